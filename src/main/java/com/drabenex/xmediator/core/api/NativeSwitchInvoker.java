/*
 * Defers a message about a Native ad until invoke(). Kind 0 asks for the load message, 1 for the
 * render message, and every other value, 2 and negatives included, for the destroy message.
 */
package com.drabenex.xmediator.core.api;

import kotlin.jvm.functions.Function0;

public final class NativeSwitchInvoker implements Function0<Object> {
    // Selects which call invoke() makes.
    public final int classId;
    public final Native nativeAd;

    public NativeSwitchInvoker(Native nativeAd, int i) {
        this.classId = i;
        this.nativeAd = nativeAd;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return Native.loadMessage(this.nativeAd);
            case 1:
                return Native.renderMessage(this.nativeAd);
            default:
                return Native.destroyMessage(this.nativeAd);
        }
    }
}
