package com.bririlia.business.data.model;

/**
 * Request body for activeTvMax: the activation code and the box's MAC address.
 */
public class ActiveAppModel {
    String code;
    String mac;

    public ActiveAppModel(String code, String mac) {
        this.code = code;
        this.mac = mac;
    }
}
