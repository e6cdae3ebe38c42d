/*
 * Adapts a RenlaRix interstitial to the mediation interstitial contract. onLoad reads the Activity
 * from a weak reference, builds the SDK ad for the configured placement, sets test mode, attaches
 * InterstitialAdListener and then starts either a bidding-token load or a plain load. The SDK
 * reports back through that listener, which turns load results into LoadableListener calls
 * carrying the winning bid's eCPM and turns show events into AdapterShowListener calls. onShowed
 * asks the SDK to display the ad, isReady reflects the SDK's loaded state and onDestroy detaches
 * the listener and drops the ad.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal;

import android.app.Activity;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.weldedor.android.xmediator.core.internal.LazyDispatchSupplier;
import com.renlarix.sdk.AdError;
import com.renlarix.sdk.RenlaRixSettings;
import com.renlarix.sdk.RenlaRixInterstitialAd;
import com.renlarix.sdk.WinningBidInfo;
import com.weldedor.xmediator.mediation.mobile_fuse.LoadParams;

import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * Bridges one RenlaRix interstitial to the mediation listeners. ad is null until onLoad creates
 * it and again after onDestroy, so every use checks it for null.
 */
public final class RenlaRixInterstitialAdapter extends InterstitialAdapter {
    public RenlaRixInterstitialAd ad;
    /**
     * Supplies placementId, isTest and the optional signalData bidding token, all read in onLoad.
     */
    public final LoadParams params;
    /**
     * Held weakly; if the Activity has been collected by the time onLoad runs, the load fails with
     * MISSING_ACTIVITY and no ad is created.
     */
    public final WeakReference<Activity> activityRef;

    /**
     * An inner class, so each callback reads the adapter's current ad and current listeners at the
     * moment it fires rather than values captured earlier.
     */
    public final class InterstitialAdListener implements RenlaRixInterstitialAd.Listener {
        @Override
        public void onAdLoaded() {
            String creativeId;
            WinningBidInfo bidInfo;
            RenlaRixInterstitialAd renlaRixInterstitialAd = RenlaRixInterstitialAdapter.this.ad;
            // The creative id is optional: a missing ad, missing bid info or missing id all
            // collapse to null here, and the load can still succeed with a null id.
            if (renlaRixInterstitialAd == null ||
                    (bidInfo = renlaRixInterstitialAd.getWinningBidInfo()) == null ||
                    (creativeId = bidInfo.getCreativeId()) == null) {
                creativeId = null;
            }
            RenlaRixInterstitialAd renlaRixInterstitialAd2 = RenlaRixInterstitialAdapter.this.ad;
            // Unlike the creative id, the price is required, so a missing ad here fails the load
            // with MISSING_ECPM and no code; log index 9 gives the matching text.
            if (renlaRixInterstitialAd2 == null) {
                XMediatorLogger.INSTANCE.error_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(9));
                LoadableListener loadListener = RenlaRixInterstitialAdapter.this
                        .getLoadListener();
                if (loadListener == null) {
                    return;
                }
                loadListener.onFailedToLoad(new AdapterLoadError.RequestFailed(null, "MISSING_ECPM", null));
                return;
            }
            WinningBidInfo winningBidInfo = renlaRixInterstitialAd2.getWinningBidInfo();
            // Bid info is fetched again rather than reused from above; without it there is no
            // price, so this is the same MISSING_ECPM failure.
            if (winningBidInfo == null) {
                XMediatorLogger.INSTANCE.error_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(9));
                LoadableListener loadListener = RenlaRixInterstitialAdapter.this
                        .getLoadListener();
                if (loadListener == null) {
                    return;
                }
                loadListener.onFailedToLoad(new AdapterLoadError.RequestFailed(null, "MISSING_ECPM", null));
                return;
            }
            // Example: a bid priced 1.5 with creative c7 gives AdapterLoadInfo(c7, null,
            // {reported_ecpm=1.5}) and a kind 1 log line with reportedEcpm=1.5.
            float cpmPrice = winningBidInfo.getCpmPrice();
            AdapterLoadInfo adapterLoadInfo = new AdapterLoadInfo(creativeId, null, Collections.singletonMap("reported_ecpm", Float.valueOf(cpmPrice)));
            XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new AdLoadedLogMessage(1, creativeId, cpmPrice));

            // The success line is logged before the listener is looked up, so it is logged even
            // when no load listener is set.
            LoadableListener loadListener = RenlaRixInterstitialAdapter.this.getLoadListener();
            if (loadListener != null) {
                loadListener.onLoaded(adapterLoadInfo);
            }
        }

        @Override
        public void onAdNotFilled() {
            XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(10));

            LoadableListener loadListener = RenlaRixInterstitialAdapter.this.getLoadListener();
            if (loadListener != null) {
                // An empty auction is reported as a load failure with the reason AD_NOT_FILLED and
                // no code.
                loadListener.onFailedToLoad(new AdapterLoadError.RequestFailed(null, "AD_NOT_FILLED", null));
            }
        }

        @Override
        public void onAdError(AdError adError) {
            XMediatorLogger.INSTANCE.error_brL6HTI(LogTag.CATEGORY, new AdErrorLogMessage(adError, 1));
            LoadableListener loadListener = RenlaRixInterstitialAdapter.this
                    .getLoadListener();
            if (loadListener != null) {
                loadListener.onFailedToLoad(new AdapterLoadError.RequestFailed(Integer.valueOf(adError.getErrorCode()), null, adError.getErrorMessage()));
            }
            AdapterShowListener showListener = RenlaRixInterstitialAdapter.this
                    .getShowListener();
            if (showListener != null) {
                showListener.onFailedToShow(new AdapterShowError.ShowFailed(Integer.valueOf(adError.getErrorCode()), null));
            }
        }

        @Override
        public void onAdExpired() {
            // Expiry is only logged; no listener hears about it, and isReady keeps following the
            // SDK's isLoaded.
            XMediatorLogger.INSTANCE.warning_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(12));
        }

        @Override
        public void onAdClosed() {
            // A close is passed on to the show listener as a dismissal.
            XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(13));
            AdapterShowListener showListener = RenlaRixInterstitialAdapter.this.getShowListener();
            if (showListener != null) {
                showListener.onDismissed();
            }
        }

        @Override
        public void onAdClicked() {
            XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(11));
            AdapterShowListener showListener = RenlaRixInterstitialAdapter.this
                    .getShowListener();
            if (showListener != null) {
                showListener.onClicked();
            }
        }

        @Override
        public void onAdRendered() {
            // The show listener learns of a successful show here, from the SDK's render callback,
            // not from onShowed.
            XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(8));
            AdapterShowListener showListener = RenlaRixInterstitialAdapter.this
                    .getShowListener();
            if (showListener != null) {
                showListener.onShowed();
            }
        }
    }

    public RenlaRixInterstitialAdapter(LoadParams loadParams, WeakReference<Activity> activityRef) {
        this.params = loadParams;
        this.activityRef = activityRef;
    }

    @Override
    public boolean isReady() {
        RenlaRixInterstitialAd ad = this.ad;
        // False before the first load, after onDestroy, and whenever the SDK reports the ad as not
        // loaded.
        return ad != null && ad.isLoaded();
    }

    @Override
    public void onDestroy() {
        XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(6));
        // The listener is cleared on the SDK ad before the reference is dropped; a second
        // onDestroy finds ad null and only logs.
        RenlaRixInterstitialAd ad = this.ad;
        if (ad != null) {
            ad.setListener(null);
        }
        this.ad = null;
    }

    @Override
    public void onLoad() {
        XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new LazyDispatchSupplier(this, 12));
        Activity activity = this.activityRef.get();
        // With no Activity the load listener hears MISSING_ACTIVITY before the error is logged,
        // and the ad field is left as it was.
        if (activity == null) {
            LoadableListener loadableListener = getLoadListener();
            if (loadableListener != null) {
                loadableListener.onFailedToLoad(new AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY", null));
            }
            XMediatorLogger.INSTANCE.error_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(5));
            return;
        }
        // A fresh SDK ad is built on each load and stored in the field before the listener is
        // attached, because onAdLoaded reads the bid info through this field.
        RenlaRixInterstitialAd renlaRixInterstitialAd = new RenlaRixInterstitialAd(activity, this.params.placementId);
        this.ad = renlaRixInterstitialAd;
        // Test mode is set through a static settings call rather than on this ad, and before the
        // load starts.
        RenlaRixSettings.setTestMode(this.params.isTest);
        RenlaRixInterstitialAd ad = this.ad;
        if (ad != null) {
            ad.setListener(new InterstitialAdListener());
        }

        // A bidding token selects the bidding load path.
        String signalData = this.params.signalData;
        // Example: signalData abc calls loadAdFromBiddingToken with abc, while a null signalData
        // calls loadAd.
        if (signalData != null) {
            RenlaRixInterstitialAd ad2 = this.ad;
            if (ad2 != null) {
                ad2.loadAdFromBiddingToken(signalData);
            }
        } else {
            RenlaRixInterstitialAd ad3 = this.ad;
            if (ad3 != null) {
                ad3.loadAd();
            }
        }
    }

    @Override
    public void onShowed(Activity activity) {
        XMediatorLogger.INSTANCE.info_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(7));
        // When no ad exists, whether never loaded or already destroyed, this only logs and no show
        // listener is notified.
        RenlaRixInterstitialAd ad = this.ad;
        if (ad != null) {
            ad.showAd();
        }
    }
}
