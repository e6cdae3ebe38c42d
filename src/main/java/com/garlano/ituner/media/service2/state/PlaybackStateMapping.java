/*
 * Holds a lookup table, built once when the class loads, that maps positions 0 to 5 to the values
 * 1 to 6.
 */
package com.garlano.ituner.media.service2.state;

import ads_mobile_sdk.i;

/**
 * Switch lookup table for the six playback state values.
 */
public abstract class PlaybackStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The table length comes from the array returned by i.A(6). That array must hold at least
        // six entries, since only NoSuchFieldError is caught below.
        int[] mapping = new int[i.A(6).length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
