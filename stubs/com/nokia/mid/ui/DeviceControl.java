package com.nokia.mid.ui;

/**
 * Stand-in for the handset's Nokia UI DeviceControl, which no registry serves: the device's
 * lights and vibrator are not rebuilt, so both calls do nothing.
 */
public class DeviceControl {
    public static void setLights(int num, int level) {
    }

    public static void startVibra(int freq, long duration) {
    }
}
