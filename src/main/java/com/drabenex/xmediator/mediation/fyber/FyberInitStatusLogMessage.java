/*
 * Supplies, as a Kotlin Function0, an initialization log line naming the given FyberInitStatus
 * constant, with an "error" marker for any messageId other than 0.
 */
package com.drabenex.xmediator.mediation.fyber;

import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

public final class FyberInitStatusLogMessage implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    public final OnFyberMarketplaceInitializedListener.FyberInitStatus status;

    public FyberInitStatusLogMessage(OnFyberMarketplaceInitializedListener.FyberInitStatus fyberInitStatus, int i) {
        this.messageId = i;
        this.status = fyberInitStatus;
    }

    public final Object invoke() {
        // Only name() is used, so the text carries the enum constant's declared name, not any
        // toString override.
        OnFyberMarketplaceInitializedListener.FyberInitStatus fyberInitStatus = this.status;
        switch (this.messageId) {
            case 0:
                return "Initialization: " + fyberInitStatus.name();
            default:
                return "Initialization: error " + fyberInitStatus.name();
        }
    }
}
