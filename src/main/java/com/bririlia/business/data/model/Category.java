package com.bririlia.business.data.model;

/**
 * A movie category from data.categorites. A category built with no id asks for movies of every
 * category.
 */
public class Category {
    Integer id;
    String display_name;

    public Integer getId() {
        return id;
    }

    public String getDisplayName() {
        return display_name;
    }
}
