// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads-kotlin, not served): only the members
// the InMobi adapter and init provider call. Ads fill after a short delay; placement id 0 never fills.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.Collections;

import standin.ads.StandInAd;

public class InMobiInterstitial {
    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private AdMetaInfo info;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        StandInAd.later(() -> {
            if (!InMobiSdk.isSDKInitialized() || placementId == 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
                return;
            }
            info = new AdMetaInfo("inmobi-" + placementId, StandInAd.price(String.valueOf(placementId)));
            ready = true;
            listener.onAdFetchSuccessful(this, info);
            listener.onAdLoadSucceeded(this, info);
        });
    }

    public void load(byte[] bidResponse) {
        load();
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            listener.onAdDisplayFailed(this);
            return;
        }
        ready = false;
        listener.onAdWillDisplay(this);
        StandInAd.showFullscreen(context, "InMobi ad",
                () -> {
                    listener.onAdDisplayed(this, info);
                    listener.onAdImpression(this);
                },
                () -> listener.onAdClicked(this, Collections.emptyMap()),
                () -> {
                    listener.onRewardsUnlocked(this, Collections.emptyMap());
                    listener.onAdDismissed(this);
                });
    }
}
