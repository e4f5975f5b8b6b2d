package com.bririlia.business.data.model;

import android.graphics.drawable.Drawable;

/**
 * A home menu card: the entry's type key and its image.
 */
public class MenuModel {
    String type;
    Drawable image;

    public MenuModel(String type, Drawable image) {
        this.type = type;
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public Drawable getImage() {
        return image;
    }
}
