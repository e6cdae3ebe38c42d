// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served on Maven Central): only the members
// the Mintegral adapter calls. The load/show cycle shared by the stand-in handlers: a load succeeds after a short
// delay unless the SDK is not initialized or the unit id (or bid token) starts with "fail"; show opens a
// plain fullscreen dialog, and closing it counts as a complete view.
package com.mbridge.msdk.out;

import android.content.Context;

import standin.ads.StandInAd;

public abstract class StandInFullscreenAd {
    public interface Events {
        void loaded(MBridgeIds ids);

        void failedToLoad(MBridgeIds ids, int code, String message);

        void shown(MBridgeIds ids);

        void failedToShow(MBridgeIds ids, int code, String message);

        void clicked(MBridgeIds ids);

        void closed(MBridgeIds ids, RewardInfo info);
    }

    private final Context context;
    protected final String placementId;
    protected final String unitId;
    private String bidToken;
    private boolean ready;
    private boolean shown;

    protected StandInFullscreenAd(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    protected abstract Events events();

    protected abstract String label();

    private MBridgeIds ids() {
        return new MBridgeIds(placementId, unitId, bidToken);
    }

    protected void startLoad(String token) {
        bidToken = token;
        ready = false;
        StandInAd.later(() -> {
            Events events = events();
            if (events == null) return;
            if (!MBridgeSDKFactory.getMBridgeSDK().isInitialized()) {
                events.failedToLoad(ids(), -1, "SDK not initialized");
            } else if (StandInAd.shouldFail(unitId) || (token != null && token.startsWith("fail"))) {
                events.failedToLoad(ids(), 3, "EXCEPTION_RETURN_EMPTY");
            } else {
                ready = true;
                events.loaded(ids());
            }
        });
    }

    protected boolean ready() {
        return ready && !shown;
    }

    protected void startShow(String rewardId) {
        Events events = events();
        if (!ready()) {
            if (events != null) events.failedToShow(ids(), 2, "ad not ready");
            return;
        }
        shown = true;
        final boolean[] clicked = {false};
        StandInAd.showFullscreen(context, "Mintegral " + label(),
                () -> {
                    Events e = events();
                    if (e != null) e.shown(ids());
                },
                () -> {
                    clicked[0] = true;
                    Events e = events();
                    if (e != null) e.clicked(ids());
                },
                () -> {
                    Events e = events();
                    if (e != null) e.closed(ids(), new RewardInfo(true, rewardId, rewardId == null ? null : "1"));
                });
    }

    public String getCreativeIdWithUnitId() {
        return ready || shown ? "creative-" + unitId : null;
    }
}
