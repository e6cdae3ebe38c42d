/*
 * Defers building an error log value until invoke is called: the constructor only stores a
 * message, an exception and a selector, and invoke later passes the message and exception to one
 * of six static helpers chosen by that selector and returns that helper's result unchanged.
 */
package com.drabenex.xmediator.core.domain.mediation;

import com.weldedor.android.xmediator.core.internal.PurchaseStatsRepository;
import com.weldedor.android.xmediator.core.internal.SessionStatsRepository;

import kotlin.jvm.functions.Function0;

/**
 * A lambda wrapper class that holds a reference to a lazy error log message.
 */
public final class DeferredErrorLog implements Function0 {
    /**
     * Selects the helper in invoke; values 0 to 4 each pick a distinct helper, and any other
     * value, including negatives, falls to the default branch.
     */
    public final int kind;
    public final String message;
    public final Exception error;

    public DeferredErrorLog(String message, Exception error, int kind) {
        this.kind = kind;
        this.message = message;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return com.drabenex.xmediator.core.domain.mediation.MediationAdapterUtils
                        .reportError(message, error);
            case 1:
                return com.drabenex.xmediator.core.domain.mediation.MediationAdapterUtils
                        .reportFailure(message, error);
            case 2:
                return com.drabenex.xmediator.core.domain.mediation.MediationAdapterUtils
                        .reportWarning(message, error);
            case 3:
                return PurchaseStatsRepository.sessionReportErrorMessage(message, error);
            case 4:
                return PurchaseStatsRepository.updatePurchaseErrorMessage(message, error);
            default:
                return SessionStatsRepository.sessionReportErrorMessage(message, error);
        }
    }
}
