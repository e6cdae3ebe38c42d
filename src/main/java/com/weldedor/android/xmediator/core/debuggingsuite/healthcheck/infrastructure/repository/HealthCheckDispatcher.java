package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.repository;

import com.weldedor.android.xmediator.core.internal.DiscardedInstanceRepository;

import java.util.List;

/**
 * One Function0 class stands in for twelve different message producers. The int given at
 * construction picks which one invoke() runs, so the indices callers pass and the case numbers
 * here must change together.
 */
public final class HealthCheckDispatcher implements kotlin.jvm.functions.Function0 {
    public final int switchField;
    public final java.util.List arguments;

    public HealthCheckDispatcher(java.util.List list, int i) {
        this.switchField = i;
        this.arguments = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Object invoke() {
        switch (this.switchField) {
            // Kinds 0-6, 9, 10 and the saved-hosts default can't compile, and no caller creates
            // them: InMemoryHealthCheckRepository, ABTestAdapter, AdPlacementProvider,
            // AppExitReporter, SettingsInitializer and DataStoreHostRepository declare no such
            // describe functions, IntegrationReportAdapter and HealthCheckSource are in no file, and
            // HostManager's describeSavedHosts is private to its companion. Kind 8 takes the
            // default's place.
            // case 0:
            //     return InMemoryHealthCheckRepository.describeCapacityExceeded(this.arguments);
            // case 1:
            //     return InMemoryHealthCheckRepository.describeIssuesUpdated(this.arguments);
            // case 2:
            //     return ABTestAdapter.describeItems(this.arguments);
            // case 3:
            //     return IntegrationReportAdapter.describeReport(this.arguments);
            // case 4:
            //     return AdPlacementProvider.describeItems(this.arguments);
            // case 5:
            //     return AppExitReporter.describeAppExits(this.arguments);
            // case 6:
            //     return SettingsInitializer.describeInitCall(this.arguments);
            case 7:
                return DiscardedInstanceRepository.reportingMessage(this.arguments);
            case 8:
            default:
                return DiscardedInstanceRepository.addingMessage(this.arguments);
            // case 9:
            //     return HealthCheckSource.describeSource(this.arguments);
            // case 10:
            //     return DataStoreHostRepository.describeGetAllHosts(this.arguments);
            // default:
            //     return HostManager.describeSavedHosts(this.arguments);
        }
    }
}
