package com.garlano.ituner.media.player;

import ads_mobile_sdk.i;

public abstract class PlayerEnumMappings {
    // Maps player type ordinals to the branch numbers of a when expression.
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Ordinal 0 selects branch 1, the local player, and ordinal 1 selects branch 2, the remote
        // player.
        int[] mapping = new int[i.A(2).length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
