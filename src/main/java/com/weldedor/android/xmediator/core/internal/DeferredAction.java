package com.weldedor.android.xmediator.core.internal;

import com.mibefen.sdk.engine.AdStateResult;
import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.api.entities.ImpressionData;
import com.drabenex.xmediator.core.api.entities.LoadError;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.weldedor.xmediator.tools.mibefen.BannerAdMonitor;
import com.weldedor.xmediator.tools.mibefen.BannerMonitorLog;
import com.weldedor.xmediator.tools.mibefen.InterstitialAdMonitor;
import com.weldedor.xmediator.tools.mibefen.InterstitialMonitorLog;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Passed where a Function0 is expected, so the work or text for the chosen case is only produced
 * when invoke runs.
 */
public final class DeferredAction implements kotlin.jvm.functions.Function0 {
    public final Object subject;
    public final Object source;
    public final int target;

    /**
     * valueToReplace selects the case, context becomes subject and replacement becomes source. The
     * casts happen in invoke, so a wrong pair of types throws ClassCastException only then, not at
     * construction.
     */
    public DeferredAction(int valueToReplace, Object context, Object replacement) {
        this.target = valueToReplace;
        this.subject = context;
        this.source = replacement;
    }

    @Override
    public final Object invoke() {
        Object strA;
        // Case numbers are fixed by callers, e.g. GzipRequestInterceptor passes 1. Renumbering a
        // case silently changes what every such caller gets.
        switch (this.target) {
            // Kinds 0, 2, 3 and 6-28 can't compile, and no built caller creates them: their message
            // functions are private (DelayedTrigger, BannerImpressionTracker2, ExpirationTracker,
            // HostFailureMonitor, ImpressionRepository) or declared in no built file (LoggingAdRepository,
            // InstanceCache, ImpressionTrigger, ImpressionResultTracker, AdRequestLog, PurchaseReporter,
            // ErrorReporter, PluginInitializer, WaterfallResponseCache, FullscreenAdController), and no
            // file declares MibeFenAdQualityKt.logCategory (27, 28).
            // case 0:
                // strA = LoggingAdRepository.AdCloseCoroutine.closeLogMessage((LoggingAdRepository) this.subject, (String) this.source);
                // break;
            case 1:
                strA = GzipRequestInterceptor.describeCompression((RequestBody) this.subject, (GzipRequestBody) this.source);
                break;
            // case 2:
                // strA = DelayedTrigger.formatLog((DelayedTrigger) this.subject, (kotlin.jvm.functions.Function0) this.source);
                // break;
            // case 3:
                // strA = BannerImpressionTracker2.formatLog((BannerImpressionTracker2) this.subject, (kotlin.jvm.functions.Function0) this.source);
                // break;
            case 4:
                strA = LoadInfoMapper.describeLoadReplacement((AdLoadAttempt.AdLoadSuccess) this.subject, (AdapterLoadInfo) this.source);
                break;
            case 5:
                strA = LoadInfoMapper.describeImpressionReplacement((AdLoadAttempt.AdLoadSuccess) this.subject, (AdapterImpressionInfo) this.source);
                break;
            // case 6:
                // strA = InstanceCache.formatLogName((InstanceCache) this.subject, (String) this.source);
                // break;
            // case 7:
                // strA = ImpressionTrigger.describe((Long) this.subject, (String) this.source);
                // break;
            // case 8:
                // strA = ExpirationTracker.trackExpiredMessage((LoadedAd) this.subject, (AdapterExpirationInfo) this.source);
                // break;
            // case 9:
                // strA = ImpressionResultTracker.describeAction((ImpressionResultTracker) this.subject, (kotlin.jvm.functions.Function0) this.source);
                // break;
            // case 10:
                // strA = ImpressionResultTracker.describeResult((ImpressionResultTracker) this.subject, (ImpressionResult.Entry) this.source);
                // break;
            // case 11:
                // strA = HostFailureMonitor.noHostsHeaderMessage((HttpUrl) this.subject, (Response) this.source);
                // break;
            // case 12:
                // strA = ImpressionRepository.addImpressionErrorMessage((ImpressionEntry) this.subject, (Exception) this.source);
                // break;
            // case 13:
                // strA = AdRequestLog.describe((AdRequestLog) this.subject, (AdRequest3) this.source);
                // break;
            // case 14:
                // strA = PurchaseReporter.describeFailure((PurchaseRequestInput) this.subject, (Exception) this.source);
                // break;
            // case 15:
                // strA = ErrorReporter.describeError((kotlin.jvm.functions.k) this.subject, (Throwable) this.source);
                // break;
            // case 16:
                // // source is passed through without a cast, so any type is accepted here.
                // strA = PluginInitializer.initFailedMessage((PluginConfig2) this.subject, this.source);
                // break;
            // case 17:
                // strA = PluginInitializer.adapterNotFoundMessage((PluginConfig2) this.subject, (Exception) this.source);
                // break;
            // case 18:
                // strA = WaterfallResponseCache.describeEntry((Long) this.subject, (ConfigRequestKey) this.source);
                // break;
            // case 19:
                // strA = FullscreenAdController.describeRequestFailed((FullscreenAdController) this.subject, (HttpError) this.source);
                // break;
            // case 20:
                // strA = FullscreenAdController.describeLoadFailed((FullscreenAdController) this.subject, (LoadError) this.source);
                // break;
            // case 21:
                // strA = FullscreenAdController.describeShowCall((FullscreenAdController) this.subject, (String) this.source);
                // break;
            // case 22:
                // strA = FullscreenAdController.describeViewErrorThreshold((FullscreenAdController) this.subject, (ViewabilityConfiguration) this.source);
                // break;
            // case 23:
                // strA = FullscreenAdController.describeDismissed((AdPromise) this.subject, (Boolean) this.source);
                // break;
            // case 24:
                // strA = FullscreenAdController.AdapterShowCallback.forwardImpression((FullscreenAdController) this.subject, (ImpressionData) this.source);
                // break;
            // case 25:
                // strA = FullscreenAdController.AdapterShowCallback.dismissFromCallback((FullscreenAdController) this.subject, (FullscreenAdController.AdapterShowCallback) this.source);
                // break;
            // case 26:
                // strA = FullscreenAdController.AdapterShowCallback.describeUntrackedImpression((LoadedAd) this.subject, (String) this.source);
                // break;
            // case 27:
                // // Cases 27 and 28 log a warning as a side effect and then return subject
                // // unchanged, unlike the other cases, which return built results.
                // BannerAdMonitor bannerAdMonitor = (BannerAdMonitor) this.source;
                // XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
                // Category.Companion companion = Category.Companion;
                // xMediatorLogger.warning_brL6HTI(MibeFenAdQualityKt.logCategory, new BannerMonitorLog(bannerAdMonitor, 2));
                // strA = this.subject;
                // break;
            // case 28:
                // InterstitialAdMonitor interstitialAdMonitor = (InterstitialAdMonitor) this.source;
                // XMediatorLogger xMediatorLogger2 = XMediatorLogger.INSTANCE;
                // Category.Companion companion2 = Category.Companion;
                // xMediatorLogger2.warning_brL6HTI(MibeFenAdQualityKt.logCategory, new InterstitialMonitorLog(interstitialAdMonitor, 2));
                // strA = this.subject;
                // break;
            default:
                // Every target outside 0 to 28 lands here. It needs an InterstitialAdMonitor as
                // subject and an AdStateResult as source, and yields "canShow <adInfo>: <result>".
                strA = "canShow " + ((InterstitialAdMonitor) this.subject).adInfo + ": " + (AdStateResult) this.source;
        }
        return strA;
    }
}
