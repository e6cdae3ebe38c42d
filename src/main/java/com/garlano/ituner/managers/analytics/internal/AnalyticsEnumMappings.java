/*
 * Builds once, when the class loads, a lookup from enum ordinals to when-branch numbers, mapping
 * ordinal k to branch k+1.
 */
package com.garlano.ituner.managers.analytics.internal;

import ads_mobile_sdk.i;

public abstract class AnalyticsEnumMappings {
    // Maps enum ordinals to the branch numbers of a when expression.
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array length follows the result of i.A(4); any slots past index 3 stay 0.
        int[] mapping = new int[i.A(4).length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
