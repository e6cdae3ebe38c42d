// Stand-in for the Tappx SDK (com.tappx.sdk.android:tappx-sdk, not served): only the members the
// Tappx adapter calls. Ads fill after a short delay unless the app key starts with "fail".
package com.tappx.sdk.android;

public interface TappxInterstitialListener {
    void onInterstitialLoaded(TappxInterstitial interstitial);

    void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error);

    void onInterstitialShown(TappxInterstitial interstitial);

    void onInterstitialClicked(TappxInterstitial interstitial);

    void onInterstitialDismissed(TappxInterstitial interstitial);
}
