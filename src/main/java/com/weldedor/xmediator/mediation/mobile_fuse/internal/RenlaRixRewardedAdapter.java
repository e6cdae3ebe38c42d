/*
 * Adapts a RenlaRix rewarded ad to the mediation rewarded contract, following the same load, show
 * and destroy steps as RenlaRixInterstitialAdapter but with its own log indices 14 to 23. onLoad
 * builds the SDK ad from the Activity in a weak reference, sets test mode, attaches
 * RewardedAdListener and starts a bidding-token or plain load. That listener maps SDK results onto
 * the load listener, show events onto the show listener and an earned reward onto the reward
 * listener. isReady, onShowed and onDestroy act on the current ad and do nothing more than log
 * when it is null.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal;

import android.app.Activity;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.domain.rewarded.RewardListener;
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.weldedor.android.xmediator.core.internal.LazyDispatchSupplier;
import com.renlarix.sdk.AdError;
import com.renlarix.sdk.RenlaRixSettings;
import com.renlarix.sdk.RenlaRixRewardedAd;
import com.renlarix.sdk.WinningBidInfo;
import com.weldedor.xmediator.mediation.mobile_fuse.LoadParams;

import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * Bridges one RenlaRix rewarded ad to the mediation listeners. ad is null until onLoad creates
 * it and again after onDestroy, so every use checks it for null.
 */
public final class RenlaRixRewardedAdapter extends RewardedAdapter {
    public RenlaRixRewardedAd ad;
    /**
     * Gives the placement id, the test flag and the optional signalData token that onLoad uses.
     */
    public final LoadParams params;
    /**
     * Weak, so a collected Activity turns onLoad into a MISSING_ACTIVITY failure instead of an ad.
     */
    public final WeakReference<Activity> activityRef;

    /**
     * Reads the adapter's fields live through the outer instance, so callbacks after onDestroy see
     * a null ad and whatever listeners are set at that time.
     */
    public final class RewardedAdListener implements RenlaRixRewardedAd.Listener {
        @Override
        public void onAdLoaded() {
            String creativeId;
            WinningBidInfo bidInfo;
            RenlaRixRewardedAd renlaRixRewardedAd = RenlaRixRewardedAdapter.this.ad;
            // Missing links anywhere in ad, bid info and creative id leave creativeId null; that
            // alone does not stop the load from succeeding.
            if (renlaRixRewardedAd == null ||
                    (bidInfo = renlaRixRewardedAd.getWinningBidInfo()) == null ||
                    (creativeId = bidInfo.getCreativeId()) == null) {
                creativeId = null;
            }
            RenlaRixRewardedAd renlaRixRewardedAd2 = RenlaRixRewardedAdapter.this.ad;
            // A missing ad means no price can be read, so the load fails with MISSING_ECPM; log
            // index 23 gives the matching text.
            if (renlaRixRewardedAd2 == null) {
                XMediatorLogger.INSTANCE.error_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(23));
                LoadableListener loadableListener = RenlaRixRewardedAdapter.this.getLoadListener();
                if (loadableListener == null) {
                    return;
                }
                loadableListener.onFailedToLoad(new AdapterLoadError.RequestFailed(null, "MISSING_ECPM", null));
                return;
            }
            WinningBidInfo winningBidInfo = renlaRixRewardedAd2.getWinningBidInfo();
            // No winning bid info also means no price, so this reports the same MISSING_ECPM
            // failure.
            if (winningBidInfo == null) {
                XMediatorLogger.INSTANCE.error_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(23));
                LoadableListener loadableListener = RenlaRixRewardedAdapter.this.getLoadListener();
                if (loadableListener == null) {
                    return;
                }
                loadableListener.onFailedToLoad(new AdapterLoadError.RequestFailed(null, "MISSING_ECPM", null));
                return;
            }
            // Example: a bid of 3.0 with creative r9 gives extras {reported_ecpm=3.0} and the kind
            // 2 log line with reportedEcpm=3.0 and creativeId=r9.
            float cpmPrice = winningBidInfo.getCpmPrice();
            AdapterLoadInfo adapterLoadInfo = new AdapterLoadInfo(creativeId, null, Collections.singletonMap("reported_ecpm", Float.valueOf(cpmPrice)));
            XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new AdLoadedLogMessage(2, creativeId, cpmPrice));

            // The success line is logged before this lookup, so it appears whether or not a load
            // listener is set.
            LoadableListener loadableListener = RenlaRixRewardedAdapter.this.getLoadListener();
            if (loadableListener != null) {
                loadableListener.onLoaded(adapterLoadInfo);
            }
        }

        @Override
        public void onAdNotFilled() {
            XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(17));

            LoadableListener loadableListener = RenlaRixRewardedAdapter.this.getLoadListener();
            if (loadableListener != null) {
                // An empty auction becomes a load failure with the reason AD_NOT_FILLED and no
                // code.
                loadableListener.onFailedToLoad(new AdapterLoadError.RequestFailed(null, "AD_NOT_FILLED", null));
            }
        }

        @Override
        public void onAdError(AdError adError) {
            XMediatorLogger.INSTANCE.error_brL6HTI(LogTag.CATEGORY, new AdErrorLogMessage(adError, 2));
            // The same error goes to both the load and the show listener when each is set, because
            // the SDK uses a single error callback for both phases; only the load error keeps the
            // message.
            LoadableListener loadableListener = RenlaRixRewardedAdapter.this.getLoadListener();
            if (loadableListener != null) {
                loadableListener.onFailedToLoad(new AdapterLoadError.RequestFailed(Integer.valueOf(adError.getErrorCode()), null, adError.getErrorMessage()));
            }
            AdapterShowListener showListener = RenlaRixRewardedAdapter.this.getShowListener();
            if (showListener != null) {
                showListener.onFailedToShow(new AdapterShowError.ShowFailed(Integer.valueOf(adError.getErrorCode()), null));
            }
        }

        @Override
        public void onAdExpired() {
            // Only logged; no listener is told, so readiness keeps following the SDK's isLoaded.
            XMediatorLogger.INSTANCE.warning_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(20));
        }

        @Override
        public void onAdClosed() {
            XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(21));
            // Closing the ad ends the show, reported to the show listener as a dismissal.
            AdapterShowListener showListener = RenlaRixRewardedAdapter.this.getShowListener();
            if (showListener != null) {
                showListener.onDismissed();
            }
        }

        @Override
        public void onAdClicked() {
            XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(22));
            AdapterShowListener showListener = RenlaRixRewardedAdapter.this.getShowListener();
            if (showListener != null) {
                showListener.onClicked();
            }
        }

        @Override
        public void onAdRendered() {
            XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(19));
            // The show listener's onShowed comes from this render callback, after onShowed on the
            // adapter has asked the SDK to show.
            AdapterShowListener showListener = RenlaRixRewardedAdapter.this.getShowListener();
            if (showListener != null) {
                showListener.onShowed();
            }
        }

        @Override
        public void onUserEarnedReward() {
            XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(18));
            // The reward goes to the reward listener, not the show listener, and is skipped when
            // no reward listener is set.
            RewardListener rewardListener = RenlaRixRewardedAdapter.this.getRewardListener();
            if (rewardListener != null) {
                rewardListener.onEarnReward();
            }
        }
    }

    public RenlaRixRewardedAdapter(LoadParams loadParams, WeakReference<Activity> activityRef) {
        this.params = loadParams;
        this.activityRef = activityRef;
    }

    @Override
    public boolean isReady() {
        RenlaRixRewardedAd renlaRixRewardedAd = this.ad;
        // Needs both an existing ad and the SDK's loaded flag; false before loading and after
        // destroy.
        return renlaRixRewardedAd != null && renlaRixRewardedAd.isLoaded();
    }

    @Override
    public void onDestroy() {
        XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(16));
        // The listener is cleared on the SDK ad before the field is nulled, and a repeated
        // onDestroy finds nothing to clear.
        RenlaRixRewardedAd renlaRixRewardedAd = this.ad;
        if (renlaRixRewardedAd != null) {
            renlaRixRewardedAd.setListener(null);
        }
        this.ad = null;
    }

    @Override
    public void onLoad() {
        XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new LazyDispatchSupplier(this, 13));
        Activity activity = this.activityRef.get();
        // The load listener hears MISSING_ACTIVITY first and the error is logged afterwards; no ad
        // is created.
        if (activity == null) {
            LoadableListener loadableListener = getLoadListener();
            if (loadableListener != null) {
                loadableListener.onFailedToLoad(new AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY", null));
            }
            XMediatorLogger.INSTANCE.error_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(14));
            return;
        }

        // The new ad is stored in the field before its listener is set, because onAdLoaded reads
        // the winning bid through this field.
        RenlaRixRewardedAd renlaRixRewardedAd = new RenlaRixRewardedAd(activity, this.params.placementId);
        this.ad = renlaRixRewardedAd;
        // Test mode is a static settings call, made before any load begins.
        RenlaRixSettings.setTestMode(this.params.isTest);
        RenlaRixRewardedAd rewardAd = this.ad;
        if (rewardAd != null) {
            rewardAd.setListener(new RewardedAdListener());
        }
        // A bidding token selects the bidding load path.
        String signalData = this.params.signalData;
        // Example: a token def loads through loadAdFromBiddingToken with def; a null token falls
        // back to loadAd.
        if (signalData != null) {
            RenlaRixRewardedAd ad2 = this.ad;
            if (ad2 != null) {
                ad2.loadAdFromBiddingToken(signalData);
            }
        } else {
            RenlaRixRewardedAd ad3 = this.ad;
            if (ad3 != null) {
                ad3.loadAd();
            }
        }
    }

    @Override
    public void onShowed(Activity activity) {
        XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(15));
        // With no ad this only logs, and no show listener is notified.
        RenlaRixRewardedAd ad = this.ad;
        if (ad != null) {
            ad.showAd();
        }
    }
}
