package com.garlano.coreprovider.ads.domain;

/**
 * Maps the ordinal of a frequency cap period unit to the case used by
 * {@link FrequencyCapFactory#createCounter}.
 */
public abstract class FrequencyUnitMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Every slot from index 4 upward stays 0, and so does any of the first four whose
        // assignment fails.
        int[] mapping = new int[4];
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
        $EnumSwitchMapping$0 = mapping;
    }
}
