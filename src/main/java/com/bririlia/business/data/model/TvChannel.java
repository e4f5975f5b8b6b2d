package com.bririlia.business.data.model;

/**
 * A live channel from data.chanels: its id, name and stream link.
 */
public class TvChannel {
    String id;
    String name;
    String link;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
