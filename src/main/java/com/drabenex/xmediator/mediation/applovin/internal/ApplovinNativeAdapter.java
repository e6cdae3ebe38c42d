/*
 * Loads and renders a single AppLovin MAX native ad and reports each stage of its life to the
 * mediation layer. The constructor creates one MaxNativeAdLoader and attaches a NativeAdListener
 * and a NativeRevenueListener, which reach back to the adapter through a shared WeakLoadableRef.
 * load sends the parameters and starts the request; onNativeAdLoaded stores the ad and sets ready;
 * render then binds the caller's NativeView to the stored ad. The callbacks share state through
 * the adapter's public fields (loadedAd, ready, adView and the listeners), and destroy clears all
 * of them and tears the loader down.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.drabenex.xmediator.core.api.NativeView;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation;
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService;
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.domain.native_.NativeAdapter;
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView;
import com.drabenex.xmediator.core.domain.native_.NativeComponent;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.coroutines.Continuation;

/**
 * Calls are expected in the order load, then render after onLoaded, then destroy; a render before
 * a successful load returns an error instead of throwing.
 */
public final class ApplovinNativeAdapter implements NativeAdapter, Expirable {

    public final String adUnitId;
    public final Context context;
    public final String logTag;
    /**
     * When true, load asks the SDK to skip its own retries.
     */
    public final boolean disableAutoRetries;
    /**
     * Holds the constructor's map of String to String; load casts each key and value back to
     * String.
     */
    public final Object extraParameters;
    /**
     * Short random id shown in every formatLog line, which tells apart adapters that share an ad
     * unit.
     */
    public final String instanceId;
    /**
     * Keeps the expiration listener and, while none is set, the pending expiration info.
     */
    public final ExpirationHolder expirationState;
    /**
     * Created once per adapter; the same loader serves load, render, per-ad release and the final
     * destroy.
     */
    public final MaxNativeAdLoader loader;
    public LoadableListener loadListener;
    public AdapterShowListener showListener;

    /**
     * Set only after a load passes both the waterfall check and the ad quality check; render reads
     * it.
     */
    public MaxAd loadedAd;
    /**
     * The view made by the last render, kept so destroy can empty it.
     */
    public MaxNativeAdView adView;
    /**
     * Cleared by expiry, load failure and destroy; isReady also needs loadedAd to be set.
     */
    public boolean ready;

    public ApplovinNativeAdapter(String adUnitId, Context context, String logTag, boolean disableAutoRetries, Map<String, String> extraParameters) {
        this.adUnitId = adUnitId;
        this.context = context;
        this.logTag = logTag;
        this.disableAutoRetries = disableAutoRetries;
        this.extraParameters = extraParameters;

        // The adapter id is the first segment of a random UUID
        String uuid = UUID.randomUUID().toString();
        // Example: "3f2a9c1e-7b4d-..." yields "3f2a9c1e", so the id is the eight hex characters
        // before the first dash.
        this.instanceId = kotlin.collections.CollectionsKt.first(kotlin.text.StringsKt.split(uuid, new String[]{"-"}, false, 0));

        this.expirationState = new ExpirationHolder();
        MaxNativeAdLoader maxNativeAdLoader = new MaxNativeAdLoader(adUnitId, context);
        // The listeners hold the adapter strongly or weakly depending on the feature flag
        WeakLoadableRef maxAdOwnerRef;
        if (FeatureFlags.useStrongRef) {
            maxAdOwnerRef = new WeakLoadableRef<>(null, this);
        } else {
            maxAdOwnerRef = new WeakLoadableRef<>(new WeakReference<>(this), null);
        }
        // Both listeners share one reference object, so they always resolve the same way.
        maxNativeAdLoader.setRevenueListener(new NativeRevenueListener(maxAdOwnerRef, logTag));
        maxNativeAdLoader.setNativeAdListener(new NativeAdListener(maxAdOwnerRef, logTag));
        this.loader = maxNativeAdLoader;
    }

    /**
     * Example: formatLog("load") with id 3f2a9c1e and ad unit abc gives "Native { adapterId:
     * 3f2a9c1e, adUnitId: abc } - load".
     */
    public final String formatLog(String method) {
        return "Native { adapterId: " + this.instanceId + ", adUnitId: " + this.adUnitId + " } - " + method;
    }

    /**
     * Teardown runs in order: mark not ready, empty and drop the rendered view, release the loaded
     * ad through the loader, unhook both SDK listeners, destroy the loader, then drop the
     * mediation listeners. Nothing here recreates the final loader, and this method also runs from
     * the ad quality block in onNativeAdLoaded.
     */
    @Override
    public void destroy() {
        XMediatorLogger.INSTANCE.info_brL6HTI(this.logTag, new NativeAdapterLogMessage(this, 0));
        this.ready = false;
        MaxNativeAdView currentView = this.adView;
        if (currentView != null) {
            currentView.removeAllViews();
        }
        this.adView = null;
        MaxAd maxAd = this.loadedAd;
        if (maxAd != null) {
            this.loader.destroy(maxAd);
        }
        this.loadedAd = null;
        this.loader.setNativeAdListener(null);
        this.loader.setRevenueListener(null);
        this.loader.destroy();
        this.loadListener = null;
        this.showListener = null;
        this.expirationState.setListener(null);
    }

    @Override
    public AdapterExpirationListener getExpirationListener() {
        return this.expirationState.listener;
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
        // An expired ad keeps loadedAd but loses ready, so it reports not ready while render can
        // still use it.
        return this.ready && this.loadedAd != null;
    }

    @Override
    public void load() {
        XMediatorLogger.INSTANCE.info_brL6HTI(this.logTag, new NativeAdapterLogMessage(this, 1));
        // The retry flag is set before the extras are copied onto the loader.
        if (this.disableAutoRetries) {
            XMediatorLogger.INSTANCE.debug_brL6HTI(this.logTag, new NativeAdapterLogMessage(this, 2));
            this.loader.setExtraParameter("disable_auto_retries", "true");
        }

        // Entries must be String pairs; a non-String key or value throws ClassCastException before
        // loadAd is reached.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.extraParameters).entrySet()) {
            this.loader.setExtraParameter((String) entry.getKey(), (String) entry.getValue());
        }
        // The result arrives later through NativeAdListener, not as a return value.
        this.loader.loadAd();
    }

    @Override
    public Object render(NativeView adView, String impressionToken, Continuation continuation) {
        XMediatorLogger.INSTANCE.info_brL6HTI(this.logTag, new NativeAdapterLogMessage(this, 3));
        MaxAd loadedAd = this.loadedAd;
        // Without a loaded ad the result is ShowFailed with reason "ad_not_loaded" and no code.
        if (loadedAd == null) {
            XMediatorLogger.INSTANCE.error_brL6HTI(this.logTag, new NativeAdapterLogMessage(this, 4));
            return new Either.Error<>(new AdapterShowError.ShowFailed(null, "ad_not_loaded"));
        }
        // Any exception from binding or rendering is logged and turned into ShowFailed with code
        // 100600 instead of reaching the caller.
        try {
            return renderNativeAd(adView, loadedAd, impressionToken);
        } catch (Exception e) {
            // First commit: new DeferredLogMessage(6, this, e), held out of the build (see held-out.txt);
            // until it comes in, this lambda logs in its place.
            XMediatorLogger.INSTANCE.error_brL6HTI(this.logTag, () -> formatLog("Render view failed: Exception: " + e.getClass().getSimpleName() + " | message " + e.getMessage()));
            return EitherKt.error(new AdapterShowError.ShowFailed(Integer.valueOf(100600), null));
        }
    }

    @Override
    public void setExpirationListener(AdapterExpirationListener adapterExpirationListener) {
        this.expirationState.setListener(adapterExpirationListener);
    }

    @Override
    public void setLoadListener(LoadableListener loadableListener) {
        this.loadListener = loadableListener;
    }

    @Override
    public void setShowListener(AdapterShowListener adapterShowListener) {
        this.showListener = adapterShowListener;
    }

    /**
     * For each asset the MAX ad has, the matching component goes into the returned set and, if the
     * NativeView supplies a view for it, that view's id is bound in the builder. A component is
     * listed even when the NativeView lacks its view, so the set follows the ad, not the layout.
     * The native part is read again for each check, and a null native part leaves every component
     * out.
     */
    public final Either.Success renderNativeAd(NativeView adView, final MaxAd ad, String impressionToken) {
        // The builder is rooted at the caller's layout; the ids bound below refer to views inside
        // it.
        MaxNativeAdViewBinder.Builder builder = new MaxNativeAdViewBinder.Builder(adView.getRoot());
        LinkedHashSet supportedComponents = new LinkedHashSet();
        MaxNativeAd maxNativeAd = ad.getNativeAd();
        if ((maxNativeAd != null ? maxNativeAd.getTitle() : null) != null) {
            supportedComponents.add(NativeComponent.TITLE_LABEL);
            View title = adView.getTitle();
            if (title != null) {
                builder.setTitleTextViewId(title.getId());
            }
        }
        MaxNativeAd maxNativeAd2 = ad.getNativeAd();
        if ((maxNativeAd2 != null ? maxNativeAd2.getBody() : null) != null) {
            supportedComponents.add(NativeComponent.BODY_LABEL);
            View body = adView.getBody();
            if (body != null) {
                builder.setBodyTextViewId(body.getId());
            }
        }
        MaxNativeAd maxNativeAd3 = ad.getNativeAd();
        if ((maxNativeAd3 != null ? maxNativeAd3.getAdvertiser() : null) != null) {
            supportedComponents.add(NativeComponent.ADVERTISER_LABEL);
            View advertiser = adView.getAdvertiser();
            if (advertiser != null) {
                builder.setAdvertiserTextViewId(advertiser.getId());
            }
        }
        MaxNativeAd maxNativeAd4 = ad.getNativeAd();
        if ((maxNativeAd4 != null ? maxNativeAd4.getCallToAction() : null) != null) {
            supportedComponents.add(NativeComponent.CALL_TO_ACTION_BUTTON);
            View callToAction = adView.getCallToAction();
            if (callToAction != null) {
                builder.setCallToActionButtonId(callToAction.getId());
            }
        }
        MaxNativeAd maxNativeAd5 = ad.getNativeAd();
        if ((maxNativeAd5 != null ? maxNativeAd5.getIcon() : null) != null) {
            supportedComponents.add(NativeComponent.ICON_IMAGE_VIEW);
            View icon = adView.getIcon();
            if (icon != null) {
                builder.setIconImageViewId(icon.getId());
            }
        }
        MaxNativeAd maxNativeAd6 = ad.getNativeAd();
        if (maxNativeAd6 != null) {
            // Example: a rating of 2.9 leaves the component out, while 3.0 or 4.5 puts it in; the
            // Number is narrowed to float before the comparison.
            Number starRating = maxNativeAd6.getStarRating();
            // Only ratings of at least 3 stars are shown
            if (starRating != null && (float) starRating.doubleValue() >= 3.0F) {
                supportedComponents.add(NativeComponent.STAR_RATING_VIEW);
                View starRatingView = adView.getStarRating();
                if (starRatingView != null) {
                    builder.setStarRatingContentViewGroupId(starRatingView.getId());
                }
            }
        }
        MaxNativeAd maxNativeAd7 = ad.getNativeAd();
        if ((maxNativeAd7 != null ? maxNativeAd7.getOptionsView() : null) != null) {
            supportedComponents.add(NativeComponent.OPTIONS_VIEW);
            View options = adView.getOptions();
            if (options != null) {
                builder.setOptionsContentViewGroupId(options.getId());
            }
        }
        MaxNativeAd maxNativeAd8 = ad.getNativeAd();
        if ((maxNativeAd8 != null ? maxNativeAd8.getMediaView() : null) != null) {
            supportedComponents.add(NativeComponent.MEDIA_VIEW);
            View media = adView.getMedia();
            if (media != null) {
                builder.setMediaContentViewGroupId(media.getId());
            }
        }
        // The view is built only after every id is bound, so only assets that are present get
        // wired.
        MaxNativeAdView maxAdView = new MaxNativeAdView(builder.build(), this.context);
        // A non-null impression token becomes the loader placement before rendering; a null token
        // leaves any earlier placement in place.
        if (impressionToken != null) {
            this.loader.setPlacement(impressionToken);
        }
        this.loader.render(maxAdView, ad);
        // Storing the rendered view lets destroy empty it later.
        this.adView = maxAdView;
        // Always Success here; failures leave this method only as exceptions, which render
        // catches.
        return new Either.Success<>(new NativeAdapterView(maxAdView, supportedComponents));
    }

    /**
     * Each callback first resolves the adapter through the shared reference; when that yields
     * null, the callback does nothing.
     */
    public static final class NativeAdListener extends MaxNativeAdListener {
        public final WeakLoadableRef owner;
        public final String logTag;

        public NativeAdListener(WeakLoadableRef owner, String logTag) {
            this.owner = owner;
            this.logTag = logTag;
        }

        @Override
        public void onNativeAdClicked(final MaxAd ad) {
            // Clicks reach only the show listener and are dropped when it is null.
            ApplovinNativeAdapter nativeAdapter = (ApplovinNativeAdapter) ReferenceUtils.resolveOrWarn(this.owner, this.logTag, "onNativeAdClicked");
            if (nativeAdapter != null) {
                XMediatorLogger.INSTANCE.debug_brL6HTI(nativeAdapter.logTag, new NativeAdapterLogMessage(nativeAdapter, 5));
                AdapterShowListener showListener = nativeAdapter.showListener;
                if (showListener != null) {
                    showListener.onClicked();
                }
            }
        }

        /**
         * Expiry clears ready but keeps loadedAd; the time-based expiration info goes to the
         * listener at once or waits in the holder.
         */
        @Override
        public void onNativeAdExpired(final MaxAd ad) {
            ApplovinNativeAdapter nativeAdapter = (ApplovinNativeAdapter) ReferenceUtils.resolveOrWarn(this.owner, this.logTag, "onNativeAdExpired");
            if (nativeAdapter == null) {
                return;
            }
            XMediatorLogger.INSTANCE.info_brL6HTI(nativeAdapter.logTag, new NativeAdapterLogMessage(nativeAdapter, 6));
            nativeAdapter.ready = false;
            ExpirationHolder expirationHolder = nativeAdapter.expirationState;
            AdapterExpirationInfo expirationInfo = new AdapterExpirationInfo(ExpirationReason.Time.INSTANCE, null);
            AdapterExpirationListener expirationListener = expirationHolder.listener;
            if (expirationListener == null) {
                // Kept until an expiration listener is set
                expirationHolder.pendingInfo = expirationInfo;
                return;
            }
            expirationListener.onExpired(expirationInfo);
        }

        @Override
        public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            ApplovinNativeAdapter nativeAdapter = (ApplovinNativeAdapter) ReferenceUtils.resolveOrWarn(this.owner, this.logTag, "onNativeAdLoadFailed");
            if (nativeAdapter != null) {
                XMediatorLogger.INSTANCE.info_brL6HTI(nativeAdapter.logTag, new NativeErrorLogMessage(nativeAdapter, error, 0));
                XMediatorLogger.INSTANCE.info_brL6HTI(LogTags.MAIN, new NativeErrorLogMessage(nativeAdapter, error, 1));
                nativeAdapter.ready = false;
                AdapterLoadError.RequestFailed requestFailed = new AdapterLoadError.RequestFailed(Integer.valueOf(error.getCode()), error.getMessage(), error.getMediatedNetworkErrorMessage());
                LoadableListener loadableListener = nativeAdapter.loadListener;
                if (loadableListener != null) {
                    loadableListener.onFailedToLoad(requestFailed);
                }
            }
        }

        @Override
        public void onNativeAdLoaded(final MaxNativeAdView maxNativeAdView, final MaxAd ad) {
            ApplovinNativeAdapter nativeAdapter = (ApplovinNativeAdapter) ReferenceUtils.resolveOrWarn(this.owner, this.logTag, "onNativeAdLoaded");
            if (nativeAdapter != null) {
                // An ad that fails the waterfall check is reported as RequestFailed with code
                // 100301 and reason "invalid_ad"; it is not stored and ready is left as it was.
                if (AdUtils.hasNoWaterfall(ad)) {
                    XMediatorLogger.INSTANCE.error_brL6HTI(nativeAdapter.logTag, new NativeAdLogMessage(nativeAdapter, ad, 0));
                    LoadableListener loadableListener = nativeAdapter.loadListener;
                    if (loadableListener != null) {
                        loadableListener.onFailedToLoad(new AdapterLoadError.RequestFailed(Integer.valueOf(100301), "invalid_ad", null));
                        return;
                    }
                    return;
                }
                XMediatorLogger.INSTANCE.info_brL6HTI(nativeAdapter.logTag, new NativeAdLogMessage(nativeAdapter, ad, 1));
                XMediatorLogger.INSTANCE.info_brL6HTI(LogTags.MAIN, new NativeAdLogMessage(nativeAdapter, ad, 2));
                // The ad quality service decides whether the loaded ad may be shown.
                AdQualityService service = AdQualityServiceProvider.INSTANCE.getService();

                if (!service.monitor(new AdQualityAdInfo(ad, ad.getAdUnitId(), AdType.NATIVE, AdQualityMediation.MAX)).canShow()) {
                    AdapterLoadError.Blocked error = new AdapterLoadError.Blocked("Blocked by ad quality");
                    // First commit: new DeferredLogMessage(7, nativeAdapter, error), held out of the build (see held-out.txt);
                    // until it comes in, this lambda logs in its place.
                    XMediatorLogger.INSTANCE.warning_brL6HTI(nativeAdapter.logTag, () -> nativeAdapter.formatLog("Failed to load native ad: " + error.getReason()));
                    // A blocked ad is reported as failed, released through the loader and never
                    // stored in loadedAd.
                    LoadableListener loadableListener = nativeAdapter.loadListener;
                    if (loadableListener != null) {
                        loadableListener.onFailedToLoad(error);
                    }
                    nativeAdapter.loader.destroy(ad);
                    // The full destroy is posted to the main looper, so it runs later on the main
                    // thread rather than inside this loader callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            nativeAdapter.destroy();
                        }
                    });
                    return;
                }
                // The ad is stored and ready set before onLoaded fires, so a listener reacting to
                // onLoaded sees isReady as true.
                nativeAdapter.loadedAd = ad;
                nativeAdapter.ready = true;
                LoadableListener loadableListener = nativeAdapter.loadListener;
                if (loadableListener != null) {
                    // The load info carries the creative id, the network name and the revenue from
                    // AdUtils.getRevenueValue under "reported_ecpm".
                    loadableListener.onLoaded(new AdapterLoadInfo(ad.getCreativeId(), ad.getNetworkName(), Collections.singletonMap("reported_ecpm", Float.valueOf(AdUtils.getRevenueValue(ad)))));
                }
            }
        }
    }

    /**
     * Forwards paid revenue for the shown ad to the show listener as a network impression.
     */
    public static final class NativeRevenueListener implements MaxAdRevenueListener {
        public final WeakLoadableRef owner;
        public final String logTag;

        public NativeRevenueListener(WeakLoadableRef ownerRef, String logTag) {
            this.owner = ownerRef;
            this.logTag = logTag;
        }

        @Override
        public void onAdRevenuePaid(final MaxAd ad) {
            ApplovinNativeAdapter nativeAdapter = (ApplovinNativeAdapter) ReferenceUtils.resolveOrWarn(this.owner, this.logTag, "onAdRevenuePaid");
            if (nativeAdapter != null) {
                XMediatorLogger.INSTANCE.info_brL6HTI(nativeAdapter.logTag, new NativeAdLogMessage(nativeAdapter, ad, 3));
                // The impression carries the revenue value and, under "reported_sub_network", the
                // name of the network that served the ad.
                AdapterImpressionInfo payload = new AdapterImpressionInfo(Float.valueOf(AdUtils.getRevenueValue(ad)), Collections.singletonMap("reported_sub_network", ad.getNetworkName()));
                AdapterShowListener showListener = nativeAdapter.showListener;
                if (showListener != null) {
                    showListener.onNetworkImpression(payload);
                }
            }
        }
    }
}
