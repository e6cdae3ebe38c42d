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
            // Kinds 12 and 13 can't compile: BannerShowListener, which alone creates them, is held
            // (it needs BannerAd, AdNotifier and more that no file defines).
            // case 12:
            //     return BannerShowListener.dismissedMessage();
            // case 13:
            //     return BannerShowListener.showedMessage();
            // Kind 29 can't compile: EventRouter, which alone creates it, is held (it needs
            // EventTracker as an interface and LegacyEventTracker, which no file defines).
            // case 29:
            //     return EventRouter.createDefault();
            default:
                // Kind 27
                return ProviderStarter.startingMessage();
        }
    }
}
