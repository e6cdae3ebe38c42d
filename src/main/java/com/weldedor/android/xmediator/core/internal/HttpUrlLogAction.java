/*
 * Produces a MainHostPinger log message for a URL only when invoked. Selector 0 gives the
 * successful-ping message and every other value gives the bad-ping message.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

import okhttp3.HttpUrl;

public final class HttpUrlLogAction implements Function0 {
    public final int selector;
    public final HttpUrl url;

    public HttpUrlLogAction(HttpUrl obj, int i) {
        this.selector = i;
        this.url = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MainHostPinger.successfulPingMessage(this.url);
            default:
                return MainHostPinger.badPingMessage(this.url);
        }
    }
}
