package com.bririlia.business.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bririlia.business.App;

import java.net.NetworkInterface;
import java.util.Collections;

public class Tools {

    /**
     * The box's MAC address, "AA:BB:CC:DD:EE:FF": the wired interface first, then Wi-Fi, then any
     * other with a hardware address. Android's placeholder address when none can be read.
     */
    public static String getMacAddress() {
        try {
            byte[] mac = null;
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = nif.getHardwareAddress();
                if (address == null || address.length == 0 || nif.isLoopback()) continue;
                if (nif.getName().equals("eth0")) return format(address);
                if (mac == null || nif.getName().equals("wlan0")) mac = address;
            }
            if (mac != null) return format(mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    private static String format(byte[] address) {
        StringBuilder builder = new StringBuilder();
        for (byte b : address) {
            if (builder.length() > 0) builder.append(':');
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
