/*
 * Interstitial load callback with no overrides; load results go to the inherited default handlers.
 */
package com.tappx.internal.sdk.android.mediation.google;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
}
