package com.bririlia.business.data.model;

import java.util.List;

/**
 * A movie as the backend sends it in data.movies.data, filled by Gson.
 */
public class MovieModel {
    String name;
    String type;
    String images;
    Properties properties;
    List<Stream> streams;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImages() {
        return images;
    }

    public Properties getProperties() {
        return properties;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    public static class Properties {
        String actors;
        String description;

        public String getActors() {
            return actors;
        }

        public String getDescription() {
            return description;
        }
    }
}
