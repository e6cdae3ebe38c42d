/*
 * Holds two static lookup tables that turn enum ordinals into switch case numbers; both are filled
 * once in the static initializer.
 */
package com.garlano.ituner;

import com.garlano.coreprovider.ads.domain.AdFormat2;

public abstract /* synthetic */ class WhenMappings {
    /**
     * Example: ordinal 2 yields case 1, ordinal 0 yields case 2 and ordinal 6 yields case 4.
     */
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;
    public static final /* synthetic */ int[] $EnumSwitchMapping$1;

    static {
        // Indexed by AdFormat2 ordinal. Any slot left unset stays 0, which matches no case.
        int[] iArr = new int[AdFormat2.values().length];
        // Each write has its own try, so a NoSuchFieldError on one entry leaves only that slot at
        // 0 while the others are still filled.
        try {
            iArr[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[0] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[1] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[6] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[3] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[4] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[5] = 7;
        } catch (NoSuchFieldError unused) {
        }
        // The writes reach index 6, so AdFormat2 must have at least seven constants for this
        // initializer to finish.
        $EnumSwitchMapping$0 = iArr;
        // Sized for the five ad event types. Cases 1 to 5 go to indexes 1, 0, 3, 2 and 4.
        int[] iArr2 = new int[5];
        try {
            iArr2[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[0] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[3] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[2] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$1 = iArr2;
    }
}
