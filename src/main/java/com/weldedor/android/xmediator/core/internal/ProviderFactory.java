package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Initializer of ServiceLocator's Retrofit, HTTP client and API holders, by kind; each invoke
 * calls the ServiceLocator builder for its kind again.
 */
public final class ProviderFactory implements Function0 {
    public final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ServiceLocator.createPrimaryRetrofit();
            case 1:
                return ServiceLocator.createHealthCheckGateResolver();
            case 2:
                return ServiceLocator.createSecondaryPlainRetrofit();
            case 3:
                return ServiceLocator.createSecondaryRetrofit();
            case 4:
                return ServiceLocator.createInitConfigApi();
            case 5:
                return ServiceLocator.createConfigApi();
            case 6:
                return ServiceLocator.createShortTimeoutHttpClient();
            case 7:
                return ServiceLocator.createEventsApi();
            case 8:
                return ServiceLocator.createDiagnosticsApi();
            case 9:
                return ServiceLocator.createHostPingApi();
            case 10:
                return ServiceLocator.createDebuggingSuiteInitApi();
            case 11:
                return ServiceLocator.createLogsApi();
            case 12:
                return ServiceLocator.createXifaAdapter();
            default:
                return ServiceLocator.createHealthCheckRepository();
        }
    }
}
