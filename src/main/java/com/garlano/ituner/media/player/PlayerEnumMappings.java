package com.garlano.ituner.media.player;

public abstract class PlayerEnumMappings {
    // Maps player type ordinals to the branch numbers of a when expression.
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Ordinal 0 selects branch 1, the local player, and ordinal 1 selects branch 2, the remote
        // player.
        // Two player types: 1 local and 2 remote.
        int[] mapping = new int[2];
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
