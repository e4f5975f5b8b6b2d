package com.bririlia.business.data.model;

/**
 * The newest release from version/pro: its version code, name and APK link.
 */
public class App {
    int version;
    String name;
    String link;

    public int getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
