package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.repository;

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.adapter.IntegrationReportAdapter;
import com.weldedor.android.xmediator.core.internal.AdPlacementProvider;
import com.weldedor.android.xmediator.core.internal.AppExitReporter;
import com.weldedor.android.xmediator.core.internal.DiscardedInstanceRepository;
import com.weldedor.android.xmediator.core.internal.HealthCheckSource;
import com.weldedor.android.xmediator.core.internal.HostManager;
import com.weldedor.android.xmediator.core.internal.DataStoreHostRepository;
import com.weldedor.android.xmediator.core.internal.SettingsInitializer;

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
        // Every index outside 0 to 10, negatives included, falls through to the saved-hosts
        // description. A wrong index therefore yields the wrong message instead of an error.
        switch (this.switchField) {
            case 0:
                return InMemoryHealthCheckRepository.describeCapacityExceeded(this.arguments);
            case 1:
                return InMemoryHealthCheckRepository.describeIssuesUpdated(this.arguments);
            case 2:
                return ABTestAdapter.describeItems(this.arguments);
            case 3:
                return IntegrationReportAdapter.describeReport(this.arguments);
            case 4:
                return AdPlacementProvider.describeItems(this.arguments);
            case 5:
                return AppExitReporter.describeAppExits(this.arguments);
            case 6:
                return SettingsInitializer.describeInitCall(this.arguments);
            case 7:
                return DiscardedInstanceRepository.describeSetFailure(this.arguments);
            case 8:
                return DiscardedInstanceRepository.describeAdded(this.arguments);
            case 9:
                return HealthCheckSource.describeSource(this.arguments);
            case 10:
                return DataStoreHostRepository.describeGetAllHosts(this.arguments);
            default:
                return HostManager.describeSavedHosts(this.arguments);
        }
    }
}
