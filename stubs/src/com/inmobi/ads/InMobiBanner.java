// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads-kotlin, not served): only the members
// the InMobi adapter and init provider call. Ads fill after a short delay; placement id 0 never fills.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.Collections;

import standin.ads.StandInAd;

public class InMobiBanner extends RelativeLayout {
    private final long placementId;
    private BannerAdEventListener listener;
    private int widthDp = 320;
    private int heightDp = 50;
    private boolean destroyed;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setBannerSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAd.later(() -> {
            if (destroyed || listener == null) return;
            if (!InMobiSdk.isSDKInitialized() || placementId == 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
                return;
            }
            removeAllViews();
            android.view.View ad = StandInAd.bannerView(getContext(), "InMobi banner", widthDp, heightDp);
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(this, Collections.emptyMap());
            });
            addView(ad);
            AdMetaInfo info = new AdMetaInfo("inmobi-" + placementId, StandInAd.price(String.valueOf(placementId)));
            listener.onAdFetchSuccessful(this, info);
            listener.onAdLoadSucceeded(this, info);
            listener.onAdDisplayed(this);
            listener.onAdImpression(this);
        });
    }

    public void load(byte[] bidResponse) {
        load();
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
