package com.weldator.musicplayer.screen.equalizer;

/**
 * The saved equalizer state: a copy of Settings taken when the user changes something. Null in
 * Settings until the first change, so the screen then starts flat.
 */
public class EqualizerModel {
    private final boolean isEqualizerEnabled;
    private final int presetPos;
    private final int[] seekbarpos;
    private final short reverbPreset;
    private final short bassStrength;

    /**
     * Copies the current Settings values.
     */
    EqualizerModel() {
        isEqualizerEnabled = Settings.isEqualizerEnabled;
        presetPos = Settings.presetPos;
        seekbarpos = Settings.seekbarpos.clone();
        reverbPreset = Settings.reverbPreset;
        bassStrength = Settings.bassStrength;
    }

    boolean isEqualizerEnabled() {
        return isEqualizerEnabled;
    }

    int getPresetPos() {
        return presetPos;
    }

    int[] getSeekbarpos() {
        return seekbarpos.clone();
    }

    short getReverbPreset() {
        return reverbPreset;
    }

    short getBassStrength() {
        return bassStrength;
    }
}
