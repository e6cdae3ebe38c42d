// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served on Maven Central): only the members
// the CloudX Mintegral app-open adapter calls.
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void onLoadSuccessed(MBridgeIds ids, int requestId);

    void onLoadFailed(MBridgeIds ids, String message, int requestId);

    void isSupportZoomOut(MBridgeIds ids, boolean isSupportZoomOut);
}
