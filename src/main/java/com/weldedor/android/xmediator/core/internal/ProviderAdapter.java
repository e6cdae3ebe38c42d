/*
 * Defers describing an ad-quality response: invoke returns the text from one of two
 * describeResponse methods, chosen by kind.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ProviderAdapter implements Function0 {
    public final int kind;
    public final AdQualityResponse response;

    public ProviderAdapter(AdQualityResponse adQualityResponse, int kind) {
        this.kind = kind;
        this.response = adQualityResponse;
    }

    @Override
    public final Object invoke() {
        // Kind 0 uses ConnectionMonitor's description; any other value uses
        // AdOpportunityTracker's, both given the same response.
        switch (this.kind) {
            case 0:
                return ConnectionMonitor.describeResponse(this.response);
            default:
                return AdOpportunityTracker.describeResponse(this.response);
        }
    }
}
