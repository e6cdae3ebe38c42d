// Stand-in for the BuildConfig of Google's Meta Audience Network mediation adapter (com.google.ads.mediation:facebook,
// not served); the debugging suite reads its ADAPTER_VERSION by reflection.
package com.google.ads.mediation.facebook;

public final class BuildConfig {
    public static final String ADAPTER_VERSION = "6.20.0.0";
}
