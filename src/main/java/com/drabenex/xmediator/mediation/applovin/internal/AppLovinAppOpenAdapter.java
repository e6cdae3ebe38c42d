/*
 * Adapts an AppLovin MAX app-open ad to the mediator's loadable and showable interfaces. The
 * adapter drives the SDK object held in appOpenAd: load, readiness, show and destroy. The nested
 * AppOpenAdListener receives SDK callbacks, finds its adapter again through a weak reference, logs
 * each event lazily and forwards it. Show events go to this adapter's showListener, while load
 * results go to the load listener of the adapter inside adHolder, so load outcomes are reported
 * only while adHolder is set. Every SDK call is skipped while appOpenAd is null.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.content.Context;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable;
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class AppLovinAppOpenAdapter implements Showable, Loadable, ShowableFromAdSpace {
    public final String adUnitId;
    public final String logTag;
    /**
     * Key/value pairs copied onto the SDK ad as local extra parameters at the start of each load.
     */
    public final Map localExtras;
    public final boolean bidding;
    public final Object extras;
    /**
     * Returned by getLoadListener; the load callbacks instead read the listener on adHolder's
     * adapter.
     */
    public LoadableListener loadListener;
    public AdapterShowListener showListener;
    /**
     * SDK ad object, assigned from outside this class; while it is null, every method that uses it
     * does nothing.
     */
    public MaxAppOpenAd appOpenAd;
    /**
     * Source of the load listener used by the load callbacks; destroy clears it, which ends load
     * reporting.
     */
    public AppOpenAdapterHolder adHolder;

    public final Context context;

    public AppLovinAppOpenAdapter(Context context, String adUnitId, String logTag, Map localExtras, boolean bidding, Map extras) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.logTag = logTag;
        this.localExtras = localExtras;
        this.bidding = bidding;
        this.extras = extras;
    }

    /**
     * Example: ad unit id abc gives "bid id:  abc ad type: App Open", with two spaces after the
     * colon. Every log message for this adapter starts with this text.
     */
    public final String describeBid() {
        StringBuilder sb = new StringBuilder("bid id:  ");
        return sb.append(this.adUnitId).append(" ad type: App Open").toString();
    }

    @Override
    public void destroy() {
        // Only with the destroyCleanup flag are the SDK listeners detached and the SDK ad
        // destroyed. Detaching first keeps later SDK callbacks from reaching this adapter's
        // listener.
        if (FeatureFlags.destroyCleanup) {
            MaxAppOpenAd maxAppOpenAd = this.appOpenAd;
            if (maxAppOpenAd != null) {
                maxAppOpenAd.setListener(null);
            }
            MaxAppOpenAd maxAppOpenAd2 = this.appOpenAd;
            if (maxAppOpenAd2 != null) {
                maxAppOpenAd2.setRevenueListener(null);
            }
            MaxAppOpenAd maxAppOpenAd3 = this.appOpenAd;
            if (maxAppOpenAd3 != null) {
                maxAppOpenAd3.destroy();
            }
        }
        // These references are dropped whether or not the flag is on; loadListener is left as it
        // is.
        this.adHolder = null;
        this.showListener = null;
        this.appOpenAd = null;
    }

    @Override
    public LoadableListener getLoadListener() {
        return this.loadListener;
    }

    @Override
    public AdapterShowListener getShowListener() {
        return this.showListener;
    }

    @Override
    public boolean isReady() {
        // Reports false until an SDK ad object exists, and otherwise defers to the SDK's own
        // readiness.
        MaxAppOpenAd maxAppOpenAd = this.appOpenAd;
        if (maxAppOpenAd != null) {
            return maxAppOpenAd.isReady();
        }
        return false;
    }

    @Override
    public void load() {
        // Extras are applied before loadAd so the SDK sees them on this request. With no SDK ad,
        // each entry is skipped and no load starts.
        for (Map.Entry entry : (Set<Map.Entry>) this.localExtras.entrySet()) {
            String str = (String) entry.getKey();
            Object value = entry.getValue();
            MaxAppOpenAd maxAppOpenAd = this.appOpenAd;
            if (maxAppOpenAd != null) {
                maxAppOpenAd.setLocalExtraParameter(str, value);
            }
        }
        MaxAppOpenAd maxAppOpenAd = this.appOpenAd;
        if (maxAppOpenAd != null) {
            maxAppOpenAd.loadAd();
        }
    }

    @Override
    public void onShowed(Activity activity, String placement) {
        // Shows with the given placement name, unlike show, which uses the SDK's call without a
        // placement.
        MaxAppOpenAd maxAppOpenAd = this.appOpenAd;
        if (maxAppOpenAd != null) {
            maxAppOpenAd.showAd(placement);
        }
    }

    @Override
    public void setLoadListener(LoadableListener loadableListener) {
        this.loadListener = loadableListener;
    }

    @Override
    public void setShowListener(AdapterShowListener adapterShowListener) {
        this.showListener = adapterShowListener;
    }

    @Override
    public void show(Activity activity) {
        MaxAppOpenAd maxAppOpenAd = this.appOpenAd;
        if (maxAppOpenAd != null) {
            maxAppOpenAd.showAd();
        }
    }

    /**
     * Receives SDK load, display and revenue callbacks for one ad unit. It holds its adapter only
     * through a WeakLoadableRef. Each callback first resolves it through
     * ReferenceUtils.resolveOrWarn, passing the ad unit id and callback name, and does nothing
     * further when that returns null.
     */
    public static final class AppOpenAdListener implements MaxAdListener, MaxAdRevenueListener {
        public final String adUnitId;
        public final WeakLoadableRef owner;

        public AppOpenAdListener(WeakLoadableRef weakLoadableRef, String str) {
            this.owner = weakLoadableRef;
            this.adUnitId = str;
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            // Logs at debug level with message kind 2, then forwards the click if a show listener
            // is set.
            AppLovinAppOpenAdapter appLovinAppOpenAdapter = (AppLovinAppOpenAdapter) ReferenceUtils.resolveOrWarn(this.owner, this.adUnitId, "onAdClicked");
            if (appLovinAppOpenAdapter != null) {
                String logTag = appLovinAppOpenAdapter.logTag;
                AppOpenLogMessage appOpenLogMessage = new AppOpenLogMessage(appLovinAppOpenAdapter, 2);
                XMediatorLogger.INSTANCE.debug_brL6HTI(logTag, appOpenLogMessage);
                AdapterShowListener adapterShowListener = appLovinAppOpenAdapter.showListener;
                if (adapterShowListener != null) {
                    adapterShowListener.onClicked();
                }
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            AppLovinAppOpenAdapter appLovinAppOpenAdapter = (AppLovinAppOpenAdapter) ReferenceUtils.resolveOrWarn(this.owner, this.adUnitId, "onAdDisplayFailed");
            if (appLovinAppOpenAdapter != null) {
                String logTag = appLovinAppOpenAdapter.logTag;
                AdErrorLogMessage adErrorLogMessage = new AdErrorLogMessage(appLovinAppOpenAdapter, maxError, 0);
                XMediatorLogger.INSTANCE.error_brL6HTI(logTag, adErrorLogMessage);
                AdapterShowListener adapterShowListener = appLovinAppOpenAdapter.showListener;
                if (adapterShowListener != null) {
                    // The SDK error code and message become the show failure; the mediated network
                    // fields appear only in the log.
                    adapterShowListener.onFailedToShow(new AdapterShowError.ShowFailed(Integer.valueOf(maxError.getCode()), maxError.getMessage()));
                }
            }
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            AppLovinAppOpenAdapter appLovinAppOpenAdapter = (AppLovinAppOpenAdapter) ReferenceUtils.resolveOrWarn(this.owner, this.adUnitId, "onAdDisplayed");
            if (appLovinAppOpenAdapter != null) {
                String logTag = appLovinAppOpenAdapter.logTag;
                // Kind 3 falls to the default branch of AppOpenLogMessage, which gives the
                // onAdDisplayed text.
                AppOpenLogMessage appOpenLogMessage = new AppOpenLogMessage(appLovinAppOpenAdapter, 3);
                XMediatorLogger.INSTANCE.debug_brL6HTI(logTag, appOpenLogMessage);
                AdapterShowListener adapterShowListener = appLovinAppOpenAdapter.showListener;
                if (adapterShowListener != null) {
                    adapterShowListener.onShowed();
                }
            }
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            AppLovinAppOpenAdapter appLovinAppOpenAdapter = (AppLovinAppOpenAdapter) ReferenceUtils.resolveOrWarn(this.owner, this.adUnitId, "onAdHidden");
            if (appLovinAppOpenAdapter != null) {
                String logTag = appLovinAppOpenAdapter.logTag;
                // Hiding the ad is what the mediator receives as a dismissal.
                AppOpenLogMessage appOpenLogMessage = new AppOpenLogMessage(appLovinAppOpenAdapter, 1);
                XMediatorLogger.INSTANCE.debug_brL6HTI(logTag, appOpenLogMessage);
                AdapterShowListener adapterShowListener = appLovinAppOpenAdapter.showListener;
                if (adapterShowListener != null) {
                    adapterShowListener.onDismissed();
                }
            }
        }

        @Override
        public void onAdLoadFailed(String str, MaxError maxError) {
            // The failure is logged twice, once under the adapter's tag and once under
            // LogTags.MAIN. It is then reported through adHolder's adapter, not this
            // adapter's loadListener field. Nothing is reported once adHolder is null.
            AppLovinAppOpenAdapter appLovinAppOpenAdapter = (AppLovinAppOpenAdapter) ReferenceUtils.resolveOrWarn(this.owner, this.adUnitId, "onAdLoadFailed");
            if (appLovinAppOpenAdapter != null) {
                String logTag = appLovinAppOpenAdapter.logTag;
                AdErrorLogMessage adErrorLogMessage = new AdErrorLogMessage(appLovinAppOpenAdapter, maxError, 1);
                XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
                xMediatorLogger.info_brL6HTI(logTag, adErrorLogMessage);
                FailedLogMessage failedLogMessage = new FailedLogMessage(maxError, 2);
                xMediatorLogger.info_brL6HTI(LogTags.MAIN, failedLogMessage);
                AppOpenAdapterHolder appOpenAdapterHolder = appLovinAppOpenAdapter.adHolder;
                if (appOpenAdapterHolder != null) {
                    // The request failure carries the SDK code, the SDK message and the mediated
                    // network's message.
                    AdapterLoadError.RequestFailed requestFailed = new AdapterLoadError.RequestFailed(Integer.valueOf(maxError.getCode()), maxError.getMessage(), maxError.getMediatedNetworkErrorMessage());
                    LoadableListener loadListener = appOpenAdapterHolder.adapter.getLoadListener();
                    if (loadListener != null) {
                        loadListener.onFailedToLoad(requestFailed);
                    }
                }
            }
        }

        @Override
        public void onAdLoaded(MaxAd maxAd) {
            AppLovinAppOpenAdapter appLovinAppOpenAdapter = (AppLovinAppOpenAdapter) ReferenceUtils.resolveOrWarn(this.owner, this.adUnitId, "onAdLoaded");
            if (appLovinAppOpenAdapter != null) {
                String logTag = appLovinAppOpenAdapter.logTag;
                // When that check is enabled, an ad without waterfall data is treated as a failed
                // load with code 100301 and is never reported as loaded.
                if (AdUtils.hasNoWaterfall(maxAd)) {
                    AppOpenAdEventMessage appOpenAdEventMessage = new AppOpenAdEventMessage(appLovinAppOpenAdapter, maxAd, 0);
                    XMediatorLogger.INSTANCE.error_brL6HTI(logTag, appOpenAdEventMessage);
                    AppOpenAdapterHolder appOpenAdapterHolder = appLovinAppOpenAdapter.adHolder;
                    if (appOpenAdapterHolder != null) {
                        AdapterLoadError.RequestFailed requestFailed = new AdapterLoadError.RequestFailed(Integer.valueOf(100301), "invalid_ad", null);
                        LoadableListener loadListener = appOpenAdapterHolder.adapter.getLoadListener();
                        if (loadListener != null) {
                            loadListener.onFailedToLoad(requestFailed);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // A valid load is logged twice, once under the adapter's tag and once under
                // LogTags.MAIN.
                AppOpenAdEventMessage appOpenAdEventMessage = new AppOpenAdEventMessage(appLovinAppOpenAdapter, maxAd, 1);
                XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
                xMediatorLogger.info_brL6HTI(logTag, appOpenAdEventMessage);
                LoadWaterfallLogMessage loadWaterfallLogMessage = new LoadWaterfallLogMessage(maxAd, 2);
                xMediatorLogger.info_brL6HTI(LogTags.MAIN, loadWaterfallLogMessage);
                AppOpenAdapterHolder appOpenAdapterHolder = appLovinAppOpenAdapter.adHolder;
                if (appOpenAdapterHolder != null) {
                    LoadableListener loadListener = appOpenAdapterHolder.adapter.getLoadListener();
                    if (loadListener != null) {
                        // reported_ecpm carries the eCPM from AdUtils.getRevenueValue; for
                        // example, revenue 0.004 is reported as 4.0. Unlike toLoadResult, this
                        // path still reports a zero value as loaded.
                        loadListener.onLoaded(new AdapterLoadInfo(maxAd.getCreativeId(), maxAd.getNetworkName(),
                                Collections.singletonMap("reported_ecpm", Float.valueOf(AdUtils.getRevenueValue(maxAd)))));
                    }
                }
            }
        }

        @Override
        public void onAdRevenuePaid(MaxAd maxAd) {
            AppLovinAppOpenAdapter appLovinAppOpenAdapter = (AppLovinAppOpenAdapter) ReferenceUtils.resolveOrWarn(this.owner, this.adUnitId, "onAdRevenuePaid");
            if (appLovinAppOpenAdapter != null) {
                String logTag = appLovinAppOpenAdapter.logTag;
                AppOpenAdEventMessage appOpenAdEventMessage = new AppOpenAdEventMessage(appLovinAppOpenAdapter, maxAd, 2);
                XMediatorLogger.INSTANCE.info_brL6HTI(logTag, appOpenAdEventMessage);
                AdapterShowListener adapterShowListener = appLovinAppOpenAdapter.showListener;
                if (adapterShowListener != null) {
                    // Each paid impression reports the same eCPM conversion, plus the name of the
                    // network that served the ad under reported_sub_network.
                    adapterShowListener.onNetworkImpression(new AdapterImpressionInfo(Float.valueOf(AdUtils.getRevenueValue(maxAd)), Collections.singletonMap("reported_sub_network", maxAd.getNetworkName())));
                }
            }
        }
    }
}
