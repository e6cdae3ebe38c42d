// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): the video audio states.
package net.pubnative.lite.sdk.vpaid.enums;

public enum AudioState {
    ON, MUTED, DEFAULT
}
