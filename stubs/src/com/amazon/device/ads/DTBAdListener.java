// Stand-in for the Amazon Publisher Services (DTB) SDK (com.amazon.android:aps-sdk, not served): only the
// members the APS adapter and the app call.
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdListener {
    void onAdLoaded(View view);

    void onAdFailed(View view);

    void onAdClicked(View view);

    void onAdLeftApplication(View view);

    void onAdOpen(View view);

    void onAdClosed(View view);

    default void onImpressionFired(View view) {
    }
}
