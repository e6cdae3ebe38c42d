// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served on Maven Central): only the members
// the CloudX Mintegral app-open adapter calls.
package com.mbridge.msdk.out;

public interface MBSplashShowListener {
    void onShowSuccessed(MBridgeIds ids);

    void onShowFailed(MBridgeIds ids, String message);

    void onAdTick(MBridgeIds ids, long millisUntilFinished);

    void onDismiss(MBridgeIds ids, int type);

    void onAdClicked(MBridgeIds ids);

    void onZoomOutPlayStart(MBridgeIds ids);

    void onZoomOutPlayFinish(MBridgeIds ids);
}
