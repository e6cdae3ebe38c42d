/*
 * Defers building a partner log message: invoke passes the stored ActionHandler and PartnerInfo
 * together to one of two static ActionHandler message methods.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class PairedActionRunner implements Function0 {
    public final int kind;
    public final ActionHandler handler;
    public final PartnerInfo partner;

    public PairedActionRunner(ActionHandler actionHandler, PartnerInfo partnerInfo, int kind) {
        this.kind = kind;
        this.handler = actionHandler;
        this.partner = partnerInfo;
    }

    @Override
    public final Object invoke() {
        // Kind 0 selects partnerMessage; every other value, including unexpected ones, selects
        // partnerResultMessage.
        switch (this.kind) {
            case 0:
                return ActionHandler.partnerMessage(this.handler, this.partner);
            default:
                return ActionHandler.partnerResultMessage(this.handler, this.partner);
        }
    }
}
