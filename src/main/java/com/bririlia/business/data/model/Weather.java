package com.bririlia.business.data.model;

/**
 * Weather for the box's place, as the weather endpoint sends it.
 */
public class Weather {
    String city;
    int temp;
    String description;

    public String getCity() {
        return city;
    }

    public int getTemp() {
        return temp;
    }

    public String getDescription() {
        return description;
    }
}
