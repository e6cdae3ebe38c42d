// Stand-in for the Tappx SDK (com.tappx.sdk.android:tappx-sdk, not served): only the members the
// Tappx adapter calls. Ads fill after a short delay unless the app key starts with "fail".
package com.tappx.sdk.android;

public interface TappxRewardedVideoListener {
    void onRewardedVideoLoaded(TappxRewardedVideo video);

    void onRewardedVideoLoadFailed(TappxRewardedVideo video, TappxAdError error);

    void onRewardedVideoStart(TappxRewardedVideo video);

    void onRewardedVideoPlaybackFailed(TappxRewardedVideo video);

    void onRewardedVideoClicked(TappxRewardedVideo video);

    void onRewardedVideoCompleted(TappxRewardedVideo video);

    void onRewardedVideoClosed(TappxRewardedVideo video);
}
