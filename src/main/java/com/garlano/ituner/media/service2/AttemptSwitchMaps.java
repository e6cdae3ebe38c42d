/*
 * Builds a lookup table once, at class load, that ApiLevelChecker.isRetryable uses to pick its
 * branch: index 1 gives case 1, index 2 gives case 2 and index 0 gives case 3.
 */
package com.garlano.ituner.media.service2;

public abstract class AttemptSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] map = new int[ads_mobile_sdk.i.A(3).length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[0] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = map;
    }
}
