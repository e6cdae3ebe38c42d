// Stand-in for the Tappx SDK (com.tappx.sdk.android:tappx-sdk, not served): only the members the
// Tappx adapter calls. Ads fill after a short delay unless the app key starts with "fail".
package com.tappx.sdk.android;

public interface TappxBannerListener {
    void onBannerLoaded(TappxBanner banner);

    void onBannerLoadFailed(TappxBanner banner, TappxAdError error);

    void onBannerClicked(TappxBanner banner);

    void onBannerExpanded(TappxBanner banner);

    void onBannerCollapsed(TappxBanner banner);
}
