/*
 * Builds, when invoked, short app-open event log lines: the adapter's bid description followed by
 * the event name chosen by kind.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AppOpenLogMessage implements Function0 {
    public final int kind;
    public final AppLovinAppOpenAdapter adapter;

    public AppOpenLogMessage(AppLovinAppOpenAdapter appLovinAppOpenAdapter, int i) {
        this.kind = i;
        this.adapter = appLovinAppOpenAdapter;
    }

    @Override
    public final String invoke() {
        // The listener passes 1 for hidden, 2 for clicked and 3 for displayed. Any value other
        // than 0, 1 or 2 reaches the default branch, the displayed text.
        switch (this.kind) {
            case 0:
                return this.adapter.describeBid().concat(" - disable auto retry");
            case 1:
                return this.adapter.describeBid().concat(" onAdHidden");
            case 2:
                return this.adapter.describeBid().concat(" onAdClicked");
            default:
                return this.adapter.describeBid().concat(" onAdDisplayed");
        }
    }
}
