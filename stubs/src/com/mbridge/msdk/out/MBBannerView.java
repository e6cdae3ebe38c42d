// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served on Maven Central): only the members
// the Mintegral adapter calls. The banner loads after a short delay unless the SDK is not initialized or the
// unit id (or bid token) starts with "fail"; it logs its impression once loaded and on screen.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

import standin.ads.StandInAd;

public class MBBannerView extends FrameLayout {
    private BannerSize size;
    private String placementId;
    private String unitId;
    private String bidToken;
    private BannerAdWithCodeListener listener;
    private boolean loaded;
    private boolean impressionLogged;
    private boolean released;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null && loaded) {
                listener.onClick(ids());
                listener.onLeaveApp(ids());
            }
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setBannerAdListener(BannerAdWithCodeListener listener) {
        this.listener = listener;
    }

    private MBridgeIds ids() {
        return new MBridgeIds(placementId, unitId, bidToken);
    }

    public void load() {
        startLoad(null);
    }

    public void loadFromBid(String bidToken) {
        startLoad(bidToken);
    }

    private void startLoad(String token) {
        bidToken = token;
        StandInAd.later(() -> {
            if (released || listener == null) return;
            if (!MBridgeSDKFactory.getMBridgeSDK().isInitialized()) {
                listener.onLoadFailedWithCode(ids(), -1, "SDK not initialized");
            } else if (StandInAd.shouldFail(unitId) || (token != null && token.startsWith("fail"))) {
                listener.onLoadFailedWithCode(ids(), 3, "EXCEPTION_RETURN_EMPTY");
            } else {
                removeAllViews();
                BannerSize s = size == null ? new BannerSize(BannerSize.SMART_TYPE, 0, 0) : size;
                addView(StandInAd.bannerView(getContext(), "Mintegral banner", s.getWidth(), s.getHeight()));
                loaded = true;
                listener.onLoadSuccessed(ids());
                if (isAttachedToWindow()) logImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logImpression();
    }

    private void logImpression() {
        if (!loaded || impressionLogged || listener == null) return;
        impressionLogged = true;
        listener.onLogImpression(ids());
    }

    public String getCreativeIdWithUnitId() {
        return loaded ? "creative-" + unitId : null;
    }

    public void release() {
        released = true;
        listener = null;
        removeAllViews();
    }
}
