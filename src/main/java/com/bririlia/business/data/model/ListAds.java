package com.bririlia.business.data.model;

/**
 * An advert card: its name and avatar URL.
 */
public class ListAds {
    String name;
    String avatar;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
