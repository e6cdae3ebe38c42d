/*
 * Wraps a call to one of many no-argument static helpers as a Function0, so the helper runs only
 * when invoke is called. The helper is picked by an index fixed at construction.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitch implements Function0 {
    /**
     * The case number is chosen by the creator. Renumbering a case changes what every caller built
     * with that number receives, so new helpers need an unused number.
     */
    public final int index;

    public ProviderSwitch(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // The result type depends on the index, not only String, so each caller must expect what
        // its own case returns. Any index outside 0 to 28, negatives included, falls to the
        // default and returns CoroutineContextProvider.createUnconfinedDispatcher().
        switch (this.index) {
            case 0:
                // No result is cached: each invoke re-runs the helper, so a helper that builds an
                // object or reads live state gives a new result each time.
                return WaterfallCache.cleanMessage();
            case 1:
                return WaterfallCache.saveErrorMessage();
            case 2:
                return MediationInitializer.reinitMessage();
            case 3:
                return MediationInitializer.appDisabledMessage();
            case 4:
                return MediationInitializer.preInitLogMessage();
            case 5:
                return MediationInitializer.inProgressMessage();
            case 6:
                return SdkLogMessages.pendingMessage();
            case 7:
                return SdkLogMessages.completedMessage();
            case 8:
                return SdkLogMessages.initialMessage();
            case 9:
                return LocaleReader.languageMessage();
            case 10:
                return LocaleReader.countryMessage();
            case 11:
                return InitRetryPolicy.retryMessage();
            case 12:
                return InitRetryPolicy.togglesSummary();
            case 13:
                return AdRepositoryFillerServiceDefault.isDeferredStartEnabled();
            case 14:
                return ConnectionMonitor.connectionMessage();
            case 15:
                return ConnectionMonitor.Callback.callbackMessage();
            case 16:
                return DefaultConsentReader.logInitMessage();
            case 17:
                return DefaultConsentReader.logPreferencesCleared();
            case 18:
                return ElapsedClock.elapsedRealtime();
            case 19:
                return EmbeddableAdapter.describeEmbeddableAttempt();
            case 20:
                return TimeUtils.createClockSource();
            case 21:
                return AutoRefreshBannerListener.previousNullFailureMessage();
            case 22:
                return AutoRefreshBannerListener.previousNullMessage();
            case 23:
                return AutoRefreshBannerListener.autoRefreshSuccessMessage();
            case 24:
                return RuleSelector.targetNullMessage();
            case 25:
                return StateLogMessages.enteredMessage();
            case 26:
                return StateLogMessages.exitedMessage();
            case 27:
                return CachedLoadablePromise.describeEmptyCache();
            case 28:
                return PropertiesMetricsCollector.emptyAdTypesMessage();
            default:
                // A mistyped index does not raise an error; the caller silently gets this result
                // instead.
                return CoroutineContextProvider.createUnconfinedDispatcher();
        }
    }
}
