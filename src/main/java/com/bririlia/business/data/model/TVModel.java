package com.bririlia.business.data.model;

/**
 * A channel card held in code: title, logo URL and playback URL.
 */
public class TVModel {
    String title;
    String imageUrl;
    String videoUrl;

    public TVModel(String title, String imageUrl, String videoUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
