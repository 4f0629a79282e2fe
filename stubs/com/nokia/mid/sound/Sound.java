package com.nokia.mid.sound;

/**
 * Stand-in for the handset's Nokia tone player, which no registry serves: the device's tone
 * player is not rebuilt, so the tones are taken but not sounded.
 */
public class Sound {
    public Sound(byte[] data, int type) {
    }

    public void init(byte[] data, int type) {
    }

    public void setSoundListener(SoundListener listener) {
    }

    public void setGain(int gain) {
    }

    public void play(int loop) {
    }

    public void stop() {
    }
}
