package com.bririlia.business.data.model;

/**
 * One playable episode of a movie: its number and its HLS link.
 */
public class Stream {
    int episode;
    String link;

    public int getEpisode() {
        return episode;
    }

    public String getLink() {
        return link;
    }
}
