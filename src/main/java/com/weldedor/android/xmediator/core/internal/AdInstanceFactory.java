/*
 * Small static helpers. logFiller writes a debug line under the ad type with a "(filler)" suffix
 * and returns Unit. plainMessage returns its text unchanged. createRetryCoordinator wires a fresh
 * AppVisibilityTracker to the given connectivity observer and context provider.
 */
package com.weldedor.android.xmediator.core.internal;

public final class AdInstanceFactory {
    public static final kotlin.Unit logFiller(AdCacheType adType, String adTag) {
        // Null check: a null tag throws here before anything is logged.
        adTag.getClass();
        AdRepositoryLogger.logDebug(adType + "(filler)", new ErrorMessageSupplier(adTag, 2));
        return kotlin.Unit.INSTANCE;
    }

    public static final String plainMessage(String message) {
        return message;
    }

    public static final RetryCoordinator createRetryCoordinator(CoroutineContextProvider coroutineContextProvider, AdCacheType adType, ConnectivityObserver connectivityObserver) {
        return new RetryCoordinator(new AppVisibilityTracker(), connectivityObserver, coroutineContextProvider, (kotlin.jvm.functions.Function1) new com.moloco.sdk.internal.publisher.d0(adType, 27));
    }
}
