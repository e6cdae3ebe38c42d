/*
 * Defers a Banner message that needs a banner and an int until invoke(). The constructor that
 * built the object fixes the kind, and the kind picks between a visibility-change message and a
 * refresh-interval message.
 */
package com.drabenex.xmediator.core.api;

import kotlin.jvm.functions.Function0;

public final class BannerIntSwitchInvoker implements Function0<Object> {
    public final Banner banner;
    public final int value;
    // Selects which call invoke() makes; set by the constructor that is used.
    public final int classId;

    /**
     * Java picks the constructor by argument order, so writing (value, banner) rather than
     * (banner, value) at the call site is what selects kind 0.
     */
    public BannerIntSwitchInvoker(int i, Banner banner) {
        this.classId = 0;
        this.value = i;
        this.banner = banner;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return Banner.visibilityChangedMessage(this.value, this.banner);
            default:
                return Banner.refreshIntervalMessage(this.banner, this.value);
        }
    }

    public BannerIntSwitchInvoker(Banner banner, int i) {
        this.classId = 1;
        this.banner = banner;
        this.value = i;
    }
}
