/*
 * Builds two lookup tables once at class load. $EnumSwitchMapping$0 gives a 1-based case number
 * for each PlayerState ordinal in declaration order, and $EnumSwitchMapping$1 turns an index into
 * a case number in the order set below. Each assignment sits in its own try block, so a
 * NoSuchFieldError leaves only that one slot at 0.
 */
package com.garlano.ituner.media.service2;

public abstract class PlaybackSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sized from PlayerState.values(); ordinals 0 to 4 map to cases 1 to 5, and any further
        // constants keep slot value 0.
        int[] stateMap = new int[com.garlano.ituner.media.service2.state.PlayerState.values().length];
        try {
            stateMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = stateMap;
        // Sized by ads_mobile_sdk.i.A(6); indices 2, 3 and 4 map to cases 1 to 3, indices 0 and 1
        // to cases 4 and 5, and index 5 to case 6.
        int[] typeMap = new int[ads_mobile_sdk.i.A(6).length];
        try {
            typeMap[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeMap[3] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeMap[4] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeMap[0] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeMap[1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeMap[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$1 = typeMap;
    }
}
