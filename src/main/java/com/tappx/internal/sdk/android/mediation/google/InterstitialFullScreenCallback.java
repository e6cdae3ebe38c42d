/*
 * Full-screen callback with no overrides, so interstitial display events use the default handlers.
 */
package com.tappx.internal.sdk.android.mediation.google;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {
}
