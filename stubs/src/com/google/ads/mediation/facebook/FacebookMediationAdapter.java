// Stand-in for Google's Meta Audience Network mediation adapter for AdMob (com.google.ads.mediation:facebook,
// not served); the debugging suite reads only its TAG, to see whether the adapter is in the app.
package com.google.ads.mediation.facebook;

public class FacebookMediationAdapter {
    public static final String TAG = "FacebookMediationAdapter";
}
