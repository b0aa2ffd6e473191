/*
 * Keeps equalizer state in static fields shared across the package: five slider positions, with
 * reverb preset and bass strength starting at -1.
 */
package com.weldator.musicplayer.screen.equalizer;

public class Settings {
    static boolean isEqualizerEnabled = true;
    static boolean isEqualizerReloaded = true;
    static int presetPos;
    static int[] seekbarpos = new int[5];
    public static double ratio = 1.0;
    static short reverbPreset = -1;
    static short bassStrength = -1;
    static EqualizerModel equalizerModel;
}
