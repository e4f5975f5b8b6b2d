package com.bririlia.business;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric, which gives it no native library folder: Fresco's SoLoader is put in
 * test mode before App.onCreate runs unchanged.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
