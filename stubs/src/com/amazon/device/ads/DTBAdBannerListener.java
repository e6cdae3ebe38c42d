// Stand-in for the Amazon Publisher Services (DTB) SDK (com.amazon.android:aps-sdk, not served): only the
// members the APS adapter and the app call.
package com.amazon.device.ads;

public interface DTBAdBannerListener extends DTBAdListener {
}
