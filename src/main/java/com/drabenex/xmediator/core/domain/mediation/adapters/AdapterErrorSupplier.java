/*
 * Wraps an exception and a selector in a Kotlin Function0 so that a message about that exception
 * can be built later, on demand, by one of many static helpers spread across the SDK. The
 * constructor stores both values and never changes them. invoke dispatches on the selector to the
 * matching helper and passes the stored exception through unchanged, handing back whatever the
 * helper returns as an Object. Repeated calls on one instance always go to the same helper.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters;

import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool;
import com.weldedor.android.xmediator.core.internal.AdapterLoader2;
import com.weldedor.android.xmediator.core.internal.AnalyticsRouter;
import com.weldedor.android.xmediator.core.internal.AppExitReporter;
import com.weldedor.android.xmediator.core.internal.CircuitBreakerWaterfallApi;
import com.weldedor.android.xmediator.core.internal.ConnectionMonitor;
import com.weldedor.android.xmediator.core.internal.PurchaseStatsRepository;
import com.weldedor.android.xmediator.core.internal.RemoteConfigRepository;
import com.weldedor.android.xmediator.core.internal.SaveConfigAction;
import com.weldedor.android.xmediator.core.internal.SegmentationSessionConfigRepository;
import com.weldedor.android.xmediator.core.internal.SessionStatsRepository;
import com.weldedor.android.xmediator.core.internal.SettingsInitializer;
import com.weldedor.android.xmediator.core.internal.DefaultWaterfallCache;
import com.weldedor.android.xmediator.core.internal.WebViewInfoProvider2;

/** Shared lambda class; {@code selector} picks which error message to build. */
public final class AdapterErrorSupplier implements kotlin.jvm.functions.Function0 {
    /**
     * Codes 0 to 28 each name one helper. Any other value, including a negative one or 29 and up,
     * reaches the default branch, which asks SegmentationSessionConfigRepository for its
     * config-read message.
     */
    public final int selector;
    /**
     * This class never inspects or null-checks the exception, so how a null is handled depends on
     * the helper the selector picks.
     */
    public final Exception error;

    /**
     * The selector comes first and the exception second. For example, new AdapterErrorSupplier(13,
     * e) yields a supplier whose invoke returns DefaultWaterfallCache.exceptionMessage(e).
     */
    public AdapterErrorSupplier(int selector, Exception error) {
        this.selector = selector;
        this.error = error;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Callers pick a case by number alone, so renumbering or reordering these cases would send
        // existing callers' messages to a different helper without any compile error. Cases are
        // grouped by owning class: 1 to 3 network status, 4 to 8 testing tools, 9 to 12 purchase
        // stats, 15 to 18 session stats, and 26 to 28 analytics.
        switch (this.selector) {
            case 0:
                return InterstitialAdapter.interstitialErrorMessage(this.error);
            case 1:
                return MetaViaAdMobNetworkStatusProvider.sdkVersionErrorMessage(this.error);
            case 2:
                return MetaViaAdMobNetworkStatusProvider.retrievalErrorMessage(this.error);
            case 3:
                return MetaViaAdMobNetworkStatusProvider.adapterVersionErrorMessage(this.error);
            case 4:
                return TestingTool.FairBidTestingTool.buildOpenFailureMessage(this.error);
            case 5:
                return TestingTool.GoogleTestingTool.buildFallbackFailureMessage(this.error);
            case 6:
                return TestingTool.GoogleTestingTool.buildOpenFailureMessage(this.error);
            case 7:
                return TestingTool.LevelPlayTestingTool.buildOpenFailureMessage(this.error);
            case 8:
                return TestingTool.MaxTestingTool.buildOpenFailureMessage(this.error);
            case 9:
                return PurchaseStatsRepository.lifetimeReportErrorMessage(this.error);
            case 10:
                return PurchaseStatsRepository.addPurchaseErrorMessage(this.error);
            case 11:
                return PurchaseStatsRepository.reportErrorMessage(this.error);
            case 12:
                return PurchaseStatsRepository.purchasesWithoutUsdErrorMessage(this.error);
            case 13:
                return DefaultWaterfallCache.exceptionMessage(this.error);
            case 14:
                return AdapterLoader2.reflectionErrorMessage(this.error);
            case 15:
                return SessionStatsRepository.addSessionErrorMessage(this.error);
            case 16:
                return SessionStatsRepository.lifetimeReportErrorMessage(this.error);
            case 17:
                return SessionStatsRepository.sessionUpdateErrorMessage(this.error);
            case 18:
                return SessionStatsRepository.recentSessionIdsErrorMessage(this.error);
            case 19:
                return ConnectionMonitor.connectionErrorMessage(this.error);
            case 20:
                // Nothing here logs by itself. The helper's return value is handed back as the
                // supplier's result, the same as in every other case.
                return AppExitReporter.logUnexpectedError(this.error);
            case 21:
                return WebViewInfoProvider2.formatError(this.error);
            case 22:
                return RemoteConfigRepository.logExceptionDetail(this.error);
            case 23:
                return SettingsInitializer.fetchErrorMessage(this.error);
            case 24:
                return CircuitBreakerWaterfallApi.exceptionMessage(this.error);
            case 25:
                return SaveConfigAction.buildErrorMessage(this.error);
            case 26:
                return AnalyticsRouter.purchaseErrorMessage(this.error);
            case 27:
                return AnalyticsRouter.appEventErrorMessage(this.error);
            case 28:
                return AnalyticsRouter.impressionErrorMessage(this.error);
            // Both selector 29 and selector -1 land here, because the default also catches every
            // code without its own case.
            default:
                return SegmentationSessionConfigRepository.configReadErrorMessage(this.error);
        }
    }
}
