package com.bririlia.business.data.model;

/**
 * The box's account info from data.box.
 */
public class Box {
    String name;
    String ip;
    String expired_at;

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getExpiredAt() {
        return expired_at;
    }
}
