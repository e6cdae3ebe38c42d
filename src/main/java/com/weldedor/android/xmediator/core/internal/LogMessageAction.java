package com.weldedor.android.xmediator.core.internal;

/**
 * Shared lambda class for messages and builders that take no argument; kind picks which one
 * invoke produces (written from its callers' kinds).
 */
public final class LogMessageAction implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public LogMessageAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ConnectivityCallback.onUnavailableMessage();
            case 12:
                return BannerShowListener.dismissedMessage();
            case 13:
                return BannerShowListener.showedMessage();
            case 27:
                return ProviderStarter.startingMessage();
            default:
                return EventRouter.createDefault();
        }
    }
}
