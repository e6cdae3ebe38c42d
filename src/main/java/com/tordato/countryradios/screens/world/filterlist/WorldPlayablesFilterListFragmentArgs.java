/*
 * Turns a navigation Bundle into WorldPlayablesFilterListArgs. The keys argGenreId and
 * argCountryId must be present but may hold null, while argName must be present and non-null. A
 * broken bundle throws IllegalArgumentException naming the offending argument.
 */
package com.tordato.countryradios.screens.world.filterlist;

import android.os.Bundle;

public final class WorldPlayablesFilterListFragmentArgs {
    public static WorldPlayablesFilterListArgs fromBundle(Bundle bundle) {
        String str;
        // The class loader is set before any read so values in the bundle are unpacked with this
        // app's loader.
        bundle.setClassLoader(WorldPlayablesFilterListArgs.class.getClassLoader());
        String str2 = null;
        // Keys are checked in the order genre, country, name, so a bundle missing several reports
        // the first of these.
        if (bundle.containsKey("argGenreId")) {
            // A present key holding null is accepted; only a missing key fails.
            str = bundle.getString("argGenreId");
        } else {
            throw new IllegalArgumentException("Required argument \"argGenreId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("argCountryId")) {
            str2 = bundle.getString("argCountryId");
            if (bundle.containsKey("argName")) {
                String string = bundle.getString("argName");
                // Worked case: argGenreId "3", argCountryId null and argName "Rock" return args
                // with a null country id.
                if (string != null) {
                    return new WorldPlayablesFilterListArgs(str, str2, string);
                }
                throw new IllegalArgumentException("Argument \"argName\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Required argument \"argName\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"argCountryId\" is missing and does not have an android:defaultValue");
    }
}
