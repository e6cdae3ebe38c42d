/*
 * Adapts a MAX interstitial to the mediator's loadable, showable and expirable adapter contracts.
 * initializeAd must run first: it creates the MaxInterstitialAd, registers it with the ad-quality
 * monitor and attaches an InterstitialListener. For ad events that listener is wrapped by the
 * monitor; for revenue it is attached directly. initializeAd then applies extra parameters and
 * starts a load. SDK callbacks reach InterstitialListener, which resolves its owning instance
 * through a WeakLoadableRef and forwards results to loadCallback, the show listener or the
 * expiration holder. showAd displays only when the monitor allows it, and destroy clears the
 * fields those callbacks read.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.app.Activity;
import android.content.Context;
import android.app.Application;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation;
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable;
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppLovinInterstitial implements Showable, Loadable, ShowableFromAdSpace, Expirable {
    public final Context context;
    public final String adUnitId;
    public final String logTag;
    /**
     * Local extra parameters, reapplied to the SDK object on every load call before the request is
     * made.
     */
    public final Map localParams;
    /**
     * When true, initializeAd logs it and sets disable_auto_retries to true on the SDK object.
     */
    public final boolean disableAutoRetries;
    /**
     * Declared as Object, but the constructor only accepts a Map; initializeAd casts it back to
     * iterate its entries as string keys and values.
     */
    public final Object extraParams;
    /**
     * Created in initializeAd and nulled by destroy. Every use checks for null, so calls made
     * while it is null skip the SDK step.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Holds the expiration listener and, while none is set, the expiration that ad quality
     * reported.
     */
    public final ExpirationHolder expiration = new ExpirationHolder();
    public AdapterShowListener showListener;
    /**
     * Set by initializeAd. showAd treats a null monitor the same as one that refuses to show.
     */
    public AdQualityAdMonitor adQualityMonitor;
    /**
     * Only stored and returned for the framework; the SDK callbacks in this class report loads
     * through loadCallback instead.
     */
    public LoadableListener loadListener;
    /**
     * Receives load success and failure from InterstitialListener; initializeAd sets it before
     * loading starts.
     */
    public LoadCallback loadCallback;

    public AppLovinInterstitial(Context context, String adUnitId, String logTag, Map localParams, boolean disableAutoRetries, Map extraParams) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.logTag = logTag;
        this.localParams = localParams;
        this.disableAutoRetries = disableAutoRetries;
        this.extraParams = extraParams;
    }

    /**
     * Example: ad unit id "abc" yields "bid id:  abc ad type: Interstitial", with two spaces after
     * the colon. Every log message about this ad starts with it.
     */
    public final String describeBid() {
        StringBuilder sb = new StringBuilder("bid id:  ");
        sb.append(this.adUnitId);
        sb.append(" ad type: Interstitial");
        return sb.toString();
    }

    /**
     * Shows the loaded ad through the SDK once the ad-quality monitor approves, passing the
     * placement id when one is given.
     */
    public final void showAd(final Activity activity, String placementId) {
        AdQualityAdMonitor adQualityAdMonitor = this.adQualityMonitor;
        // A missing monitor and one whose canShow returns false both fall through to the Blocked
        // error below.
        if (adQualityAdMonitor != null && adQualityAdMonitor.canShow()) {
            // Tracking starts before the SDK show call; onAdHidden and onAdDisplayFailed reset it.
            if (FeatureFlags.trackingEnabled) {
                String trackerTag = describeBid().concat(" ButtonDetect");
                Application application = activity.getApplication();
                MaxAdTracker.start(application, this.logTag, trackerTag, FeatureFlags.trackingOption, new androidx.compose.runtime.y(20, this, trackerTag));
            }
            MaxInterstitialAd maxInterstitialAd = this.interstitialAd;
            // A placement id selects the placement overload; without one the plain overload is
            // used. If the SDK object is null, the method returns without calling any listener.
            if (placementId != null) {
                if (maxInterstitialAd != null) {
                    maxInterstitialAd.showAd(placementId, activity);
                    return;
                }
                return;
            }
            if (maxInterstitialAd != null) {
                maxInterstitialAd.showAd(activity);
                return;
            }
            return;
        }
        // The refusal is reported through the show listener; if no show listener is set, it goes
        // unreported.
        AdapterShowListener adapterShowListener = this.showListener;
        if (adapterShowListener != null) {
            adapterShowListener.onFailedToShow(new AdapterShowError.Blocked("Blocked by AdQuality"));
        }
    }

    /**
     * Stops tracking, detaches and destroys the SDK object when the flag allows it, then clears
     * every field that callbacks and showAd read.
     */
    @Override
    public final void destroy() {
        if (FeatureFlags.trackingEnabled) {
            MaxAdTracker.reset();
        }
        // The SDK listeners are removed and the SDK object destroyed only when this flag is set;
        // otherwise the object is just dereferenced at the end.
        boolean clearListenersOnDestroy = FeatureFlags.clearListenersOnDestroy;
        MaxInterstitialAd maxInterstitialAd = this.interstitialAd;
        if (clearListenersOnDestroy) {
            if (maxInterstitialAd != null) {
                maxInterstitialAd.setListener((MaxAdListener) null);
            }
            MaxInterstitialAd maxInterstitialAd2 = this.interstitialAd;
            if (maxInterstitialAd2 != null) {
                maxInterstitialAd2.setRevenueListener((MaxAdRevenueListener) null);
            }
            MaxInterstitialAd maxInterstitialAd3 = this.interstitialAd;
            if (maxInterstitialAd3 != null) {
                maxInterstitialAd3.destroy();
            }
        }
        // Once these are cleared, callbacks that still reach this instance find no load callback,
        // show listener or expiration listener to call. showAd then reports Blocked because the
        // monitor is gone.
        this.loadCallback = null;
        this.showListener = null;
        this.expiration.setListener(null);
        this.adQualityMonitor = null;
        this.interstitialAd = null;
    }

    @Override
    public final AdapterExpirationListener getExpirationListener() {
        return this.expiration.listener;
    }

    @Override
    public final LoadableListener getLoadListener() {
        return this.loadListener;
    }

    @Override
    public final AdapterShowListener getShowListener() {
        return this.showListener;
    }

    /**
     * Must run before load, show or isReady can act, since it creates the SDK object; it ends by
     * starting the first load.
     */
    public final void initializeAd(final LoadCallback loadCallback) {
        // Set before the SDK object exists, so no load result can arrive without a callback to
        // receive it.
        this.loadCallback = loadCallback;
        final String tag = this.logTag;
        // The listener holds the interstitial either strongly or through a weak reference, depending on the flag.
        InterstitialListener interstitialListener = new InterstitialListener(FeatureFlags.useStrongRef
                ? new WeakLoadableRef<>(null, this)
                : new WeakLoadableRef<>(new WeakReference<>(this), null), tag);
        MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(this.adUnitId, this.context);
        this.interstitialAd = maxInterstitialAd;
        // The monitor is keyed by the SDK object, its ad unit id, the interstitial ad type and MAX
        // mediation. requireNonNull throws if the SDK reports no ad unit id.
        AdQualityAdMonitor adQualityAdMonitor = AdQualityServiceProvider.INSTANCE.getService()
                .monitor(new AdQualityAdInfo(maxInterstitialAd, Objects.requireNonNull(maxInterstitialAd.getAdUnitId()),
                        AdType.INTERSTITIAL, AdQualityMediation.MAX));
        this.adQualityMonitor = adQualityAdMonitor;
        // The monitor wraps the listener so ad events pass through ad quality first; the revenue
        // listener below is attached unwrapped.
        Object wrappedListener = adQualityAdMonitor != null ? adQualityAdMonitor.start(interstitialListener, interstitialListener) : null;
        // Throws NullPointerException when there is no monitor, so initialization stops before any
        // listener is attached or a load is started.
        wrappedListener.getClass();
        MaxAdListener maxAdListener = (MaxAdListener) wrappedListener;
        MaxInterstitialAd maxInterstitialAd2 = this.interstitialAd;
        if (maxInterstitialAd2 != null) {
            maxInterstitialAd2.setListener(maxAdListener);
        }
        MaxInterstitialAd maxInterstitialAd3 = this.interstitialAd;
        if (maxInterstitialAd3 != null) {
            maxInterstitialAd3.setRevenueListener(interstitialListener);
        }
        // Both the auto-retry setting and the caller's extra parameters are applied before loadAd,
        // so they hold for the first request.
        if (this.disableAutoRetries) {
            XMediatorLogger.INSTANCE.debug_brL6HTI(tag, new InterstitialStateLogSupplier(this, 0));
            MaxInterstitialAd maxInterstitialAd4 = this.interstitialAd;
            if (maxInterstitialAd4 != null) {
                maxInterstitialAd4.setExtraParameter("disable_auto_retries", "true");
            }
        }
        // Entries are cast to String, so a key or value of another type raises ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.extraParams).entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            MaxInterstitialAd maxInterstitialAd5 = this.interstitialAd;
            if (maxInterstitialAd5 != null) {
                maxInterstitialAd5.setExtraParameter(key, value);
            }
        }
        load();
    }

    /**
     * Returns false before initializeAd has created the SDK object and after destroy; otherwise
     * the SDK decides.
     */
    @Override
    public final boolean isReady() {
        MaxInterstitialAd maxInterstitialAd = this.interstitialAd;
        if (maxInterstitialAd != null) {
            return maxInterstitialAd.isReady();
        }
        return false;
    }

    /**
     * Reapplies every local parameter, then asks the SDK to load. The result arrives later on
     * InterstitialListener, not as a return value.
     */
    @Override
    public final void load() {
        for (Map.Entry entry : (Set<Map.Entry>) this.localParams.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            MaxInterstitialAd maxInterstitialAd = this.interstitialAd;
            if (maxInterstitialAd != null) {
                maxInterstitialAd.setLocalExtraParameter(key, value);
            }
        }
        MaxInterstitialAd maxInterstitialAd = this.interstitialAd;
        if (maxInterstitialAd != null) {
            maxInterstitialAd.loadAd();
        }
    }

    /**
     * The ad-space show path passes its placement id here; show(Activity) passes null instead.
     */
    @Override
    public final void onShowed(Activity activity, String placementId) {
        showAd(activity, placementId);
    }

    /**
     * Delegated to the holder, which also owns any expiration recorded while no listener was set.
     */
    @Override
    public final void setExpirationListener(AdapterExpirationListener adapterExpirationListener) {
        this.expiration.setListener(adapterExpirationListener);
    }

    @Override
    public final void setLoadListener(LoadableListener loadableListener) {
        this.loadListener = loadableListener;
    }

    @Override
    public final void setShowListener(AdapterShowListener adapterShowListener) {
        this.showListener = adapterShowListener;
    }

    @Override
    public final void show(Activity activity) {
        showAd(activity, null);
    }

    /**
     * Receives the outcome of each SDK load from InterstitialListener. onLoaded gets the MAX ad;
     * onLoadFailed covers both SDK errors and loads that come back with no waterfall.
     */
    public interface LoadCallback {
        void onLoadFailed(AdapterLoadError.RequestFailed requestFailed);

        void onLoaded(MaxAd maxAd);
    }

    /**
     * Receives every MAX SDK callback for one interstitial. Each callback first resolves its owner
     * from the reference and drops the event if that yields null; otherwise it logs and forwards
     * to the owner's callback or listeners.
     */
    public static final class InterstitialListener implements MaxAdListener, MaxAdRevenueListener, AdQualityAdMonitorListener {
        public final WeakLoadableRef owner;
        public final String logTag;

        public InterstitialListener(WeakLoadableRef owner, String logTag) {
            this.owner = owner;
            this.logTag = logTag;
        }

        /**
         * Only the two-argument overload acts on a block; this one ignores it.
         */
        @Override
        public final void onAdBlocked(AdQualityAdInfo adQualityAdInfo) {
        }

        @Override
        public final void onAdBlocked(AdQualityAdInfo adQualityAdInfo, AdQualityAdBlockedInfo adQualityAdBlockedInfo) {
            AppLovinInterstitial interstitial = (AppLovinInterstitial) ReferenceUtils.resolveOrWarn(this.owner, this.logTag, "onAdBlocked");
            if (interstitial == null) {
                return;
            }
            XMediatorLogger.INSTANCE.info_brL6HTI(interstitial.logTag, new androidx.compose.runtime.changelist.b(interstitial, adQualityAdInfo, adQualityAdBlockedInfo, 9));
            // Extras are copied into a new HashMap, and null extras stay null.
            ExpirationHolder expiration = interstitial.expiration;
            Map<String, Object> extras = adQualityAdBlockedInfo.getExtras();
            AdapterExpirationInfo expirationInfo = new AdapterExpirationInfo(new ExpirationReason.BlockedByAdQuality(adQualityAdBlockedInfo.getReason()),
                    extras != null ? new HashMap<>(extras) : null);
            AdapterExpirationListener expirationListener = expiration.listener;
            if (expirationListener == null) {
                // No listener yet: keep the expiration until one is set.
                expiration.pendingInfo = expirationInfo;
                return;
            }
            expirationListener.onExpired(expirationInfo);
        }

        /**
         * A click is only logged and passed to the show listener; tracking is left as it is.
         */
        @Override
        public final void onAdClicked(MaxAd maxAd) {
            AppLovinInterstitial interstitial = (AppLovinInterstitial) ReferenceUtils.resolveOrWarn(this.owner, this.logTag, "onAdClicked");
            if (interstitial != null) {
                XMediatorLogger.INSTANCE.debug_brL6HTI(interstitial.logTag, new InterstitialStateLogSupplier(interstitial, 3));
                AdapterShowListener showListener = interstitial.getShowListener();
                if (showListener != null) {
                    showListener.onClicked();
                }
            }
        }

        @Override
        public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            AppLovinInterstitial interstitial = (AppLovinInterstitial) ReferenceUtils.resolveOrWarn(this.owner, this.logTag, "onAdDisplayFailed");
            if (interstitial != null) {
                XMediatorLogger.INSTANCE.error_brL6HTI(interstitial.logTag, new ErrorLogMessage(interstitial, maxError, 0));
                if (FeatureFlags.trackingEnabled) {
                    MaxAdTracker.reset();
                }
                AdapterShowListener showListener = interstitial.getShowListener();
                if (showListener != null) {
                    showListener.onFailedToShow(new AdapterShowError.ShowFailed(Integer.valueOf(maxError.getCode()), maxError.getMessage()));
                }
            }
        }

        /**
         * Display is forwarded as onShowed; tracking keeps running until the ad is hidden or fails
         * to display.
         */
        @Override
        public final void onAdDisplayed(MaxAd maxAd) {
            AppLovinInterstitial interstitial = (AppLovinInterstitial) ReferenceUtils.resolveOrWarn(this.owner, this.logTag, "onAdDisplayed");
            if (interstitial != null) {
                XMediatorLogger.INSTANCE.debug_brL6HTI(interstitial.logTag, new InterstitialStateLogSupplier(interstitial, 2));
                AdapterShowListener showListener = interstitial.getShowListener();
                if (showListener != null) {
                    showListener.onShowed();
                }
            }
        }

        /**
         * Dismissal ends tracking before notifying, like the display-failure path.
         */
        @Override
        public final void onAdHidden(MaxAd maxAd) {
            AppLovinInterstitial interstitial = (AppLovinInterstitial) ReferenceUtils.resolveOrWarn(this.owner, this.logTag, "onAdHidden");
            if (interstitial != null) {
                XMediatorLogger.INSTANCE.debug_brL6HTI(interstitial.logTag, new InterstitialStateLogSupplier(interstitial, 1));
                if (FeatureFlags.trackingEnabled) {
                    MaxAdTracker.reset();
                }
                AdapterShowListener showListener = interstitial.getShowListener();
                if (showListener != null) {
                    showListener.onDismissed();
                }
            }
        }

        /**
         * The failure is logged under this ad's tag and under the main tag. It then goes to
         * loadCallback with the SDK code, message and mediated network message; loadListener is
         * not called here.
         */
        @Override
        public final void onAdLoadFailed(String adUnitId, MaxError maxError) {
            AppLovinInterstitial interstitial = (AppLovinInterstitial) ReferenceUtils.resolveOrWarn(this.owner, this.logTag, "onAdLoadFailed");
            if (interstitial != null) {
                XMediatorLogger.INSTANCE.info_brL6HTI(interstitial.logTag, new ErrorLogMessage(interstitial, maxError, 1));
                XMediatorLogger.INSTANCE.info_brL6HTI(LogTags.MAIN, new FailedLogMessage(maxError, 0));
                LoadCallback loadCallback = interstitial.loadCallback;
                if (loadCallback != null) {
                    loadCallback.onLoadFailed(new AdapterLoadError.RequestFailed(Integer.valueOf(maxError.getCode()), maxError.getMessage(), maxError.getMediatedNetworkErrorMessage()));
                }
            }
        }

        @Override
        public final void onAdLoaded(MaxAd maxAd) {
            AppLovinInterstitial interstitial = (AppLovinInterstitial) ReferenceUtils.resolveOrWarn(this.owner, this.logTag, "onAdLoaded");
            if (interstitial != null) {
                String tag = interstitial.logTag;
                // A load with no waterfall is reported as a failure with a fixed code and the
                // message invalid_ad, and onLoaded is never called for it.
                if (AdUtils.hasNoWaterfall(maxAd)) {
                    XMediatorLogger.INSTANCE.error_brL6HTI(tag, new AdEventMessage(interstitial, maxAd, 1));
                    LoadCallback loadCallback = interstitial.loadCallback;
                    if (loadCallback != null) {
                        loadCallback.onLoadFailed(new AdapterLoadError.RequestFailed(Integer.valueOf(100301), "invalid_ad", null));
                        return;
                    }
                    return;
                }
                // Kind 2 falls to the default branch of AdEventMessage, which builds the loaded
                // text.
                XMediatorLogger.INSTANCE.info_brL6HTI(tag, new AdEventMessage(interstitial, maxAd, 2));
                XMediatorLogger.INSTANCE.info_brL6HTI(LogTags.MAIN, new LoadWaterfallLogMessage(maxAd, 0));
                LoadCallback loadCallback = interstitial.loadCallback;
                if (loadCallback != null) {
                    loadCallback.onLoaded(maxAd);
                }
            }
        }

        @Override
        public final void onAdRevenuePaid(MaxAd maxAd) {
            AppLovinInterstitial interstitial = (AppLovinInterstitial) ReferenceUtils.resolveOrWarn(this.owner, this.logTag, "onAdRevenuePaid");
            if (interstitial != null) {
                XMediatorLogger.INSTANCE.info_brL6HTI(interstitial.logTag, new AdEventMessage(interstitial, maxAd, 0));
                // The revenue becomes the impression value as a Float, and the network name goes
                // into the extras under reported_sub_network.
                AdapterImpressionInfo adapterImpressionInfo = new AdapterImpressionInfo(Float.valueOf(AdUtils.getRevenueValue(maxAd)),
                        Collections.singletonMap("reported_sub_network", maxAd.getNetworkName()));
                if (!FeatureFlags.trackingEnabled) {
                    AdapterShowListener showListener = interstitial.getShowListener();
                    if (showListener != null) {
                        showListener.onNetworkImpression(adapterImpressionInfo);
                        return;
                    }
                    return;
                }
                // The singleton map built above cannot be modified, so its entries are copied into
                // a HashMap before creative_type is added.
                HashMap hashMap = new HashMap<>(adapterImpressionInfo.getExtras());
                int ordinal = AdState.state.ordinal();
                // Ordinal 0 gives cta, 1 gives nxt, and any later constant gives unk. The ecpm is
                // carried over unchanged.
                hashMap.put("creative_type", ordinal != 0 ? ordinal != 1 ? "unk" : "nxt" : "cta");
                AdapterImpressionInfo taggedImpressionInfo = new AdapterImpressionInfo(adapterImpressionInfo.getEcpm(), hashMap);
                AdapterShowListener showListener = interstitial.getShowListener();
                if (showListener != null) {
                    showListener.onNetworkImpression(taggedImpressionInfo);
                }
            }
        }
    }
}
