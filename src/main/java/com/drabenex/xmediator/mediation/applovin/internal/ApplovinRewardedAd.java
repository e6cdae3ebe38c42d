/*
 * Wraps one MAX rewarded ad for a single bid id. initAndLoad creates the MaxRewardedAd, attaches
 * an AdQuality monitor and a RewardedAdListener2, applies extra parameters and local extras, then
 * loads. A static registry keyed by bid id holds weak references to the ads, so a second load for
 * a bid id whose ad is still reachable is refused with ALREADY_LOADED. Load failure, invalid
 * loads, display failure, dismissal and destroy call removeIfMatches for the bid id. MAX callbacks
 * reach the nested listener, which finds its owner through a WeakLoadableRef and forwards results
 * to the LoadCallback and to the show, reward and expiration listeners.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.app.Activity;
import android.content.Context;
import android.app.Application;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation;
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService;
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable;
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable;
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.domain.rewarded.RewardListener;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ApplovinRewardedAd implements Showable, Loadable, Rewardable, ShowableFromAdSpace, Expirable {
    /**
     * Shared by every instance and keyed by bid id. The entries are WeakReferences, so an ad that
     * was garbage collected without destroy no longer blocks a new load for its bid id.
     */
    public static final WeakAdRegistry registry = new WeakAdRegistry<>();
    public final String bidId;
    /**
     * Receives the load outcome. It is set only by initAndLoad and cleared by destroy, so load
     * callbacks that arrive after destroy notify nobody.
     */
    public LoadCallback adCallback;
    /**
     * Holds the expiration listener. It also holds the pending expiration info when an AdQuality
     * block arrives before any listener is set.
     */
    public final ExpirationHolder expirationHolder;
    /**
     * Null until initAndLoad gets a monitor from the AdQuality service, and null again after
     * destroy. showAd treats a null monitor as blocked.
     */
    public AdQualityAdMonitor adQualityMonitor;
    /**
     * Declared as Object, but initAndLoad iterates it as a map whose keys and values must be
     * Strings, or the casts there throw ClassCastException.
     */
    public final Object extraParams;
    public final boolean disableAutoRetries;
    public final String logTag;
    /**
     * Keys must be Strings, because load casts each key before calling setLocalExtraParameter.
     */
    public final Map localExtras;
    public LoadableListener loadListener;
    public AdapterShowListener showListener;
    public RewardListener rewardListener;
    /**
     * Null before initAndLoad and after destroy. Every use checks for null, so in those states
     * load and show do nothing and isReady returns false.
     */
    public MaxRewardedAd rewardedAd;

    public final Context context;

    public ApplovinRewardedAd(Context context, String bidId, String logTag, Map localExtras, boolean disableAutoRetries, Map extraParams) {
        this.context = context;
        this.bidId = bidId;
        this.logTag = logTag;
        this.localExtras = localExtras;
        this.disableAutoRetries = disableAutoRetries;
        this.extraParams = extraParams;
        this.expirationHolder = new ExpirationHolder();
    }

    public final String describe() {
        return "Bid id:  " + this.bidId + " ad type: Rewarded";
    }

    /**
     * Both show and onShowed take this path. The AdQuality monitor decides first: a missing
     * monitor, or canShow returning false, sends AdapterShowError.Blocked to the show listener and
     * nothing is displayed. For example, after destroy the monitor and the show listener are both
     * null, so the call does nothing at all.
     */
    public final void showAd(Activity activity, String placement) {
        AdQualityAdMonitor adQualityAdMonitor = this.adQualityMonitor;
        boolean canShow = true;
        if (adQualityAdMonitor == null || !adQualityAdMonitor.canShow()) {
            canShow = false;
        }
        if (canShow) {
            // With tracking on, the tracker is started before the ad is displayed, labelled with
            // describe() followed by " ButtonDetect".
            if (FeatureFlags.trackingEnabled) {
                String eventName = describe().concat(" ButtonDetect");
                Application application = activity.getApplication();
                MaxAdTracker.start(application, this.logTag, eventName, FeatureFlags.trackingOption, new androidx.compose.runtime.y(21, this, eventName));
            }
            // A non-null placement uses the placement overload of showAd. A null placement, which
            // is what show passes, uses the plain overload.
            if (placement != null) {
                MaxRewardedAd maxRewardedAd = this.rewardedAd;
                if (maxRewardedAd != null) {
                    maxRewardedAd.showAd(placement, activity);
                    return;
                }
                return;
            }
            MaxRewardedAd maxRewardedAd = this.rewardedAd;
            if (maxRewardedAd != null) {
                maxRewardedAd.showAd(activity);
                return;
            }
            return;
        }
        AdapterShowListener adapterShowListener = this.showListener;
        if (adapterShowListener != null) {
            adapterShowListener.onFailedToShow(new AdapterShowError.Blocked("Blocked by AdQuality"));
        }
    }

    @Override
    public final void destroy() {
        // The tracker is reset and removeIfMatches is called before the fields are cleared, while
        // bidId and this still identify the registry entry.
        if (FeatureFlags.trackingEnabled) {
            MaxAdTracker.reset();
        }
        registry.removeIfMatches(this.bidId, this);
        // MAX listeners are detached only when this flag is set. Otherwise the MAX instance keeps
        // calling RewardedAdListener2, whose callbacks then find the cleared callback and listener
        // fields and notify nobody.
        if (FeatureFlags.clearListenersOnDestroy) {
            MaxRewardedAd maxRewardedAd = this.rewardedAd;
            if (maxRewardedAd != null) {
                maxRewardedAd.setListener(null);
            }
            MaxRewardedAd maxRewardedAd2 = this.rewardedAd;
            if (maxRewardedAd2 != null) {
                maxRewardedAd2.setRevenueListener(null);
            }
        }
        // Clearing these fields makes isReady return false. A later showAd then does nothing,
        // because the monitor and the show listener are both null.
        this.adCallback = null;
        this.showListener = null;
        this.rewardListener = null;
        this.expirationHolder.setListener(null);
        this.adQualityMonitor = null;
        this.rewardedAd = null;
    }

    @Override
    public final AdapterExpirationListener getExpirationListener() {
        return this.expirationHolder.listener;
    }

    @Override
    public final LoadableListener getLoadListener() {
        return this.loadListener;
    }

    @Override
    public final RewardListener getRewardListener() {
        return this.rewardListener;
    }

    @Override
    public final AdapterShowListener getShowListener() {
        return this.showListener;
    }

    @Override
    public final boolean isReady() {
        MaxRewardedAd maxRewardedAd = this.rewardedAd;
        if (maxRewardedAd != null) {
            return maxRewardedAd.isReady();
        }
        return false;
    }

    @Override
    public final void load() {
        for (Map.Entry entry : (Set<Map.Entry>) this.localExtras.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            MaxRewardedAd maxRewardedAd = this.rewardedAd;
            if (maxRewardedAd != null) {
                maxRewardedAd.setLocalExtraParameter((String) key, value);
            }
        }
        MaxRewardedAd maxRewardedAd = this.rewardedAd;
        if (maxRewardedAd != null) {
            maxRewardedAd.loadAd();
        }
    }

    @Override
    public final void onShowed(Activity activity, String placement) {
        showAd(activity, placement);
    }

    @Override
    public final void setExpirationListener(AdapterExpirationListener adapterExpirationListener) {
        this.expirationHolder.setListener(adapterExpirationListener);
    }

    @Override
    public final void setLoadListener(LoadableListener loadableListener) {
        this.loadListener = loadableListener;
    }

    @Override
    public final void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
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
     * The steps run in this order: registry check, registration, creation of the MAX instance and
     * listeners, parameters, then load(). The listeners are in place before loadAd runs.
     */
    public final void initAndLoad(LoadCallback loadCallback) {
        this.adCallback = loadCallback;
        ConcurrentHashMap refs = registry.entries;
        // An ad for this bid id that is still alive blocks a second load
        if (refs.containsKey(this.bidId)) {
            Reference reference = (WeakReference) refs.get(this.bidId);
            if ((reference != null ? reference.get() : null) != null) {
                XMediatorLogger.INSTANCE.error_brL6HTI(this.logTag, new RewardedAdLogMessage(this, 0));
                // The failure goes straight to the given callback, and nothing is registered or
                // created. For example, calling initAndLoad twice on the same object fails the
                // second time, because the registry still refers to this instance.
                loadCallback.onLoadFailed(new AdapterLoadError.RequestFailed(null, "ALREADY_LOADED", null));
                return;
            }
        }
        XMediatorLogger.INSTANCE.debug_brL6HTI(LogTags.MAIN, new androidx.navigation.internal.LazyLogMessage(this.bidId, 16));
        // Any earlier entry for this bid id, whose referent was found to be collected, is
        // overwritten here.
        refs.put(this.bidId, new WeakReference<>(this));
        // With useStrongRef, the owner is passed as-is in the second WeakLoadableRef slot.
        // Otherwise it is wrapped in a WeakReference in the first slot, and the listener can lose
        // its owner once nothing else holds this ad.
        RewardedAdListener2 rewardedListener = new RewardedAdListener2(FeatureFlags.useStrongRef
                ? new WeakLoadableRef<>(null, this)
                : new WeakLoadableRef<>(new WeakReference<>(this), null), this.logTag);
        MaxRewardedAd instance = MaxRewardedAd.getInstance(this.bidId, this.context);
        this.rewardedAd = instance;
        AdQualityService service = AdQualityServiceProvider.INSTANCE.getService();
        // requireNonNull throws here if the MAX instance reports no ad unit id.
        AdQualityAdMonitor adQualityAdMonitor = service.monitor(new AdQualityAdInfo(instance,
                Objects.requireNonNull(instance.getAdUnitId()), AdType.REWARDED, AdQualityMediation.MAX));
        this.adQualityMonitor = adQualityAdMonitor;
        Object monitoredListener = null;
        if (adQualityAdMonitor != null) {
            // start is given the listener twice and returns the object that becomes the MAX ad
            // listener. Revenue callbacks bypass it and go straight to rewardedListener.
            monitoredListener = adQualityAdMonitor.start(rewardedListener, rewardedListener);
        }
        // If the service returned no monitor, monitoredListener is still null and requireNonNull
        // throws NullPointerException. This happens after the registry entry is made, but before
        // any MAX listener is set or a load starts.
        MaxRewardedAdListener nextAdListener = (MaxRewardedAdListener) Objects.requireNonNull(monitoredListener);
        MaxRewardedAd maxRewardedAd = this.rewardedAd;
        if (maxRewardedAd != null) {
            maxRewardedAd.setListener(nextAdListener);
        }
        MaxRewardedAd maxRewardedAd2 = this.rewardedAd;
        if (maxRewardedAd2 != null) {
            maxRewardedAd2.setRevenueListener(rewardedListener);
        }
        // Set before load() so that this request already carries the flag.
        if (this.disableAutoRetries) {
            XMediatorLogger.INSTANCE.debug_brL6HTI(this.logTag, new RewardedAdLogMessage(this, 1));
            MaxRewardedAd maxRewardedAd3 = this.rewardedAd;
            if (maxRewardedAd3 != null) {
                maxRewardedAd3.setExtraParameter("disable_auto_retries", "true");
            }
        }
        // Caller-supplied parameters are applied after disable_auto_retries and before load(), so
        // every one of them is on the instance when loadAd runs.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.extraParams).entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            MaxRewardedAd maxRewardedAd4 = this.rewardedAd;
            if (maxRewardedAd4 != null) {
                maxRewardedAd4.setExtraParameter(key, value);
            }
        }
        load();
    }

    /**
     * Receives the outcome of initAndLoad. onLoaded gets the MAX ad; onLoadFailed covers an
     * already-loaded bid id, a MAX load error and a loaded ad with no waterfall.
     */
    public interface LoadCallback {
        void onLoadFailed(AdapterLoadError.RequestFailed error);

        void onLoaded(MaxAd ad);
    }

    /**
     * Every callback first resolves its owner through resolveOrWarn and does nothing when that
     * gives null. Events for an owner that has been collected or released are therefore dropped.
     */
    public static final class RewardedAdListener2 implements MaxRewardedAdListener, MaxAdRevenueListener, AdQualityAdMonitorListener {
        public final String logTag;
        public final WeakLoadableRef ownerRef;

        public RewardedAdListener2(WeakLoadableRef ownerRef, String logTag) {
            this.ownerRef = ownerRef;
            this.logTag = logTag;
        }

        @Override
        public final void onAdBlocked(AdQualityAdInfo adQualityAdInfo) {
        }

        @Override
        public final void onAdBlocked(AdQualityAdInfo adQualityAdInfo, AdQualityAdBlockedInfo adQualityAdBlockedInfo) {
            ApplovinRewardedAd applovinRewardedAd = (ApplovinRewardedAd) ReferenceUtils.resolveOrWarn(this.ownerRef, this.logTag, "onAdBlocked");
            if (applovinRewardedAd != null) {
                XMediatorLogger.INSTANCE.info_brL6HTI(applovinRewardedAd.logTag, new androidx.compose.runtime.changelist.b(applovinRewardedAd, adQualityAdInfo, adQualityAdBlockedInfo, 10));
                ExpirationHolder expirationHolder = applovinRewardedAd.expirationHolder;
                Map<String, Object> extras = adQualityAdBlockedInfo.getExtras();
                // The block becomes an expiration with reason BlockedByAdQuality. Its extras are a
                // HashMap copy of the block's extras, or null when the block has none.
                AdapterExpirationInfo expirationInfo = new AdapterExpirationInfo(new ExpirationReason.BlockedByAdQuality(adQualityAdBlockedInfo.getReason()),
                        extras != null ? new HashMap<>(extras) : null);
                AdapterExpirationListener expirationListener = expirationHolder.listener;
                // Without a listener yet, the expiration is kept for later delivery
                if (expirationListener == null) {
                    expirationHolder.pendingInfo = expirationInfo;
                    return;
                }
                expirationListener.onExpired(expirationInfo);
            }
        }

        @Override
        public final void onAdClicked(MaxAd maxAd) {
            ApplovinRewardedAd applovinRewardedAd = (ApplovinRewardedAd) ReferenceUtils.resolveOrWarn(this.ownerRef, this.logTag, "onAdClicked");
            if (applovinRewardedAd != null) {
                XMediatorLogger.INSTANCE.debug_brL6HTI(applovinRewardedAd.logTag, new RewardedAdLogMessage(applovinRewardedAd, 2));
                AdapterShowListener showListener = applovinRewardedAd.showListener;
                if (showListener != null) {
                    showListener.onClicked();
                }
            }
        }

        @Override
        public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            ApplovinRewardedAd applovinRewardedAd = (ApplovinRewardedAd) ReferenceUtils.resolveOrWarn(this.ownerRef, this.logTag, "onAdDisplayFailed");
            if (applovinRewardedAd != null) {
                XMediatorLogger.INSTANCE.error_brL6HTI(applovinRewardedAd.logTag, new RewardedAdErrorLogMessage(applovinRewardedAd, maxError, 0));
                if (FeatureFlags.trackingEnabled) {
                    MaxAdTracker.reset();
                }
                // The tracker is reset and the registry entry released, as on dismissal, so the
                // bid id can be loaded again.
                ApplovinRewardedAd.registry.removeIfMatches(applovinRewardedAd.bidId, applovinRewardedAd);
                AdapterShowListener showListener = applovinRewardedAd.showListener;
                if (showListener != null) {
                    // The MAX error code and message are passed into ShowFailed.
                    showListener.onFailedToShow(new AdapterShowError.ShowFailed(Integer.valueOf(maxError.getCode()), maxError.getMessage()));
                }
            }
        }

        @Override
        public final void onAdDisplayed(MaxAd maxAd) {
            ApplovinRewardedAd applovinRewardedAd = (ApplovinRewardedAd) ReferenceUtils.resolveOrWarn(this.ownerRef, this.logTag, "onAdDisplayed");
            if (applovinRewardedAd != null) {
                XMediatorLogger.INSTANCE.debug_brL6HTI(applovinRewardedAd.logTag, new RewardedAdLogMessage(applovinRewardedAd, 4));
                AdapterShowListener showListener = applovinRewardedAd.showListener;
                if (showListener != null) {
                    showListener.onShowed();
                }
            }
        }

        @Override
        public final void onAdHidden(MaxAd maxAd) {
            ApplovinRewardedAd applovinRewardedAd = (ApplovinRewardedAd) ReferenceUtils.resolveOrWarn(this.ownerRef, this.logTag, "onAdHidden");
            if (applovinRewardedAd != null) {
                XMediatorLogger.INSTANCE.debug_brL6HTI(applovinRewardedAd.logTag, new RewardedAdLogMessage(applovinRewardedAd, 3));
                if (FeatureFlags.trackingEnabled) {
                    MaxAdTracker.reset();
                }
                // Dismissal releases the registry entry, the same way a failed display does.
                ApplovinRewardedAd.registry.removeIfMatches(applovinRewardedAd.bidId, applovinRewardedAd);
                AdapterShowListener showListener = applovinRewardedAd.showListener;
                if (showListener != null) {
                    showListener.onDismissed();
                }
            }
        }

        @Override
        public final void onAdLoadFailed(String adUnitId, MaxError maxError) {
            ApplovinRewardedAd applovinRewardedAd = (ApplovinRewardedAd) ReferenceUtils.resolveOrWarn(this.ownerRef, this.logTag, "onAdLoadFailed");
            if (applovinRewardedAd != null) {
                XMediatorLogger.INSTANCE.info_brL6HTI(applovinRewardedAd.logTag, new RewardedAdErrorLogMessage(applovinRewardedAd, maxError, 1));
                XMediatorLogger.INSTANCE.info_brL6HTI(LogTags.MAIN, new FailedLogMessage(maxError, 1));
                ApplovinRewardedAd.registry.removeIfMatches(applovinRewardedAd.bidId, applovinRewardedAd);
                LoadCallback adCallback = applovinRewardedAd.adCallback;
                if (adCallback != null) {
                    // The MAX code, message and mediated network message go into RequestFailed.
                    // Only adCallback is notified; the load listener is not.
                    adCallback.onLoadFailed(new AdapterLoadError.RequestFailed(Integer.valueOf(maxError.getCode()), maxError.getMessage(), maxError.getMediatedNetworkErrorMessage()));
                }
            }
        }

        @Override
        public final void onAdLoaded(MaxAd maxAd) {
            ApplovinRewardedAd applovinRewardedAd = (ApplovinRewardedAd) ReferenceUtils.resolveOrWarn(this.ownerRef, this.logTag, "onAdLoaded");
            if (applovinRewardedAd != null) {
                String ownerLogTag = applovinRewardedAd.logTag;
                // A loaded ad that has no waterfall is turned into a load failure with code 100301
                // and "invalid_ad". Its registry entry is released, as on a real failure.
                if (AdUtils.hasNoWaterfall(maxAd)) {
                    XMediatorLogger.INSTANCE.error_brL6HTI(ownerLogTag, new AdEventLogMessage(applovinRewardedAd, maxAd, 0));
                    ApplovinRewardedAd.registry.removeIfMatches(applovinRewardedAd.bidId, applovinRewardedAd);
                    LoadCallback adCallback = applovinRewardedAd.adCallback;
                    if (adCallback != null) {
                        adCallback.onLoadFailed(new AdapterLoadError.RequestFailed(Integer.valueOf(100301), "invalid_ad", null));
                        return;
                    }
                    return;
                }
                XMediatorLogger.INSTANCE.info_brL6HTI(ownerLogTag, new AdEventLogMessage(applovinRewardedAd, maxAd, 1));
                XMediatorLogger.INSTANCE.info_brL6HTI(LogTags.MAIN, new LoadWaterfallLogMessage(maxAd, 1));
                LoadCallback adCallback = applovinRewardedAd.adCallback;
                if (adCallback != null) {
                    adCallback.onLoaded(maxAd);
                }
            }
        }

        @Override
        public final void onAdRevenuePaid(MaxAd maxAd) {
            ApplovinRewardedAd applovinRewardedAd = (ApplovinRewardedAd) ReferenceUtils.resolveOrWarn(this.ownerRef, this.logTag, "onAdRevenuePaid");
            if (applovinRewardedAd != null) {
                XMediatorLogger.INSTANCE.info_brL6HTI(applovinRewardedAd.logTag, new AdEventLogMessage(applovinRewardedAd, maxAd, 2));
                // The revenue value becomes the eCPM of the impression info, and the network name
                // is added under reported_sub_network.
                AdapterImpressionInfo adapterImpressionInfo = new AdapterImpressionInfo(Float.valueOf(AdUtils.getRevenueValue(maxAd)),
                        Collections.singletonMap("reported_sub_network", maxAd.getNetworkName()));
                if (FeatureFlags.trackingEnabled) {
                    // The extras are copied into a HashMap so creative_type can be added: ordinal
                    // 0 gives "cta", ordinal 1 gives "nxt" and any other ordinal gives "unk".
                    HashMap mutableMap = new HashMap<>(adapterImpressionInfo.getExtras());
                    int ordinal = AdState.state.ordinal();
                    mutableMap.put("creative_type", ordinal != 0 ? ordinal != 1 ? "unk" : "nxt" : "cta");
                    // First commit: new DeferredLogMessage(11, applovinRewardedAd, mutableMap), held out of the build (see held-out.txt);
                    // until it comes in, this lambda logs in its place.
                    XMediatorLogger.INSTANCE.debug_brL6HTI(applovinRewardedAd.logTag, () -> applovinRewardedAd.describe() + " - impression extras " + mutableMap);
                    // With tracking on, the show listener gets a new impression info with the same
                    // eCPM and the enlarged map, instead of the original info.
                    AdapterShowListener showListener = applovinRewardedAd.showListener;
                    if (showListener != null) {
                        showListener.onNetworkImpression(new AdapterImpressionInfo(adapterImpressionInfo.getEcpm(), mutableMap));
                        return;
                    }
                    return;
                }
                AdapterShowListener showListener = applovinRewardedAd.showListener;
                if (showListener != null) {
                    showListener.onNetworkImpression(adapterImpressionInfo);
                }
            }
        }

        @Override
        public final void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
            // Only the reward listener is told. The amount and label in maxReward are not passed
            // on.
            ApplovinRewardedAd applovinRewardedAd = (ApplovinRewardedAd) ReferenceUtils.resolveOrWarn(this.ownerRef, this.logTag, "onUserRewarded");
            if (applovinRewardedAd != null) {
                XMediatorLogger.INSTANCE.debug_brL6HTI(applovinRewardedAd.logTag, new RewardedAdLogMessage(applovinRewardedAd, 5));
                RewardListener rewardListener = applovinRewardedAd.rewardListener;
                if (rewardListener != null) {
                    rewardListener.onEarnReward();
                }
            }
        }
    }
}
