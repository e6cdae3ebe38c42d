// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
// Java, so that Java implementers (as in the real SDK) get the default methods.
package com.google.android.libraries.ads.mobile.sdk.common;

public interface AdEventCallback {
    default void onAdImpression() {}

    default void onAdClicked() {}

    default void onAdPaid(AdValue value) {}
}
