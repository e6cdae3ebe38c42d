/*
 * Produces, on each invoke, a value about one successful network status, picked by a kind fixed at
 * construction: kind 0 builds a message here, and every other kind defers to
 * IntegrationReportActivity.describeNetwork.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation;

public final class InAppNetworkMessageProvider implements kotlin.jvm.functions.Function0 {
    public final int switchField;
    public final com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus.Successful network;

    public InAppNetworkMessageProvider(com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus.Successful successful, int i) {
        this.switchField = i;
        this.network = successful;
    }

    @Override // kotlin.jvm.functions.Function0
    public final java.lang.Object invoke() {
        switch (this.switchField) {
            case 0:
                // The concatenation renders the status through its toString, so the message text
                // follows however that type prints itself, and a null network shows as the word
                // null.
                return "In-App Network Test: Selected network " + this.network;
            default:
                return com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity.describeNetwork(this.network);
        }
    }
}
