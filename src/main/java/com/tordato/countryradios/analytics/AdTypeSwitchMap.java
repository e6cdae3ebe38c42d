/*
 * Lookup table for a switch, mapping the first four ordinal positions to case numbers 1 to 4. Each
 * write sits in its own try that catches NoSuchFieldError, and the array length comes from i.A(4).
 */
package com.tordato.countryradios.analytics;

import ads_mobile_sdk.i;

public abstract class AdTypeSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[i.A(4).length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
