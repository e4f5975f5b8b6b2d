package com.bririlia.business.data.model;

/**
 * A viewer link from data.links: its id, counted when shown, and its video link.
 */
public class Link {
    int id;
    String link;

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }
}
