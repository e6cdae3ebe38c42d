/*
 * Rebuilds RegionDetailArgs from a navigation Bundle, requiring both the region id and the region
 * name. A missing key or a null name stops the screen with an IllegalArgumentException instead of
 * returning partial arguments.
 */
package com.tordato.countryradios.screens.regions.detail;

import android.os.Bundle;

public final class RegionDetailArgsParser {
    public static RegionDetailArgs fromBundle(Bundle bundle) {
        // The class loader is set before any value is read from the Bundle.
        bundle.setClassLoader(RegionDetailArgs.class.getClassLoader());
        if (!bundle.containsKey("argRegionId")) {
            throw new IllegalArgumentException("Required argument \"argRegionId\" is missing and does not have an android:defaultValue");
        }
        // The key is checked first because getLong returns 0 for an absent key, which would
        // otherwise pass as a real id.
        long j = bundle.getLong("argRegionId");
        if (!bundle.containsKey("argRegionName")) {
            throw new IllegalArgumentException("Required argument \"argRegionName\" is missing and does not have an android:defaultValue");
        }
        // A key that is present but mapped to null passes the containsKey check and is caught by
        // the null test below, which gives its own message.
        String string = bundle.getString("argRegionName");
        if (string != null) {
            return new RegionDetailArgs(j, string);
        }
        throw new IllegalArgumentException("Argument \"argRegionName\" is marked as non-null but was passed a null value.");
    }
}
