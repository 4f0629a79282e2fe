package com.nokia.mid.sound;

/**
 * Stand-in for the handset's Nokia sound listener interface, which no registry serves.
 */
public interface SoundListener {
    void soundStateChanged(Sound sound, int event);
}
