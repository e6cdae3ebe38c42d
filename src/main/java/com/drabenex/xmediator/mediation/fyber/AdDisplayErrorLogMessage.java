/*
 * Supplies, as a Kotlin Function0, the log text for a Fyber ad display error, at one of two levels
 * of detail chosen by messageId when invoke runs.
 */
package com.drabenex.xmediator.mediation.fyber;

import com.fyber.inneractive.sdk.external.InneractiveUnitController;

public final class AdDisplayErrorLogMessage implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    public final InneractiveUnitController.AdDisplayError error;

    public AdDisplayErrorLogMessage(InneractiveUnitController.AdDisplayError adDisplayError, int i) {
        this.messageId = i;
        this.error = adDisplayError;
    }

    public final Object invoke() {
        InneractiveUnitController.AdDisplayError adDisplayError = this.error;
        switch (this.messageId) {
            // Id 0 gives only the error message; any other id also adds the localized message and
            // the result of getStackTrace, joined by slashes.
            case 0:
                return "onAdEnteredErrorState: error " + adDisplayError.getMessage();
            default:
                StringBuilder sb = new StringBuilder("onAdEnteredErrorState: error ");
                sb.append(adDisplayError.getMessage());
                sb.append("/");
                sb.append(adDisplayError.getLocalizedMessage());
                sb.append("/");
                sb.append(adDisplayError.getStackTrace());
                return sb.toString();
        }
    }
}
