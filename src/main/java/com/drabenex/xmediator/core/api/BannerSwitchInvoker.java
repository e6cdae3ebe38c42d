/*
 * Defers one of four Banner messages about a banner until invoke(). Kind 0 gives load, 1 gives
 * show, 2 gives destroy, and any other kind gives refresh.
 */
package com.drabenex.xmediator.core.api;

import kotlin.jvm.functions.Function0;

public final class BannerSwitchInvoker implements Function0<Object> {
    // Selects which call invoke() makes.
    public final int classId;
    public final Banner banner;

    public BannerSwitchInvoker(Banner banner, int i) {
        this.classId = i;
        this.banner = banner;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return Banner.loadMessage(this.banner);
            case 1:
                return Banner.showMessage(this.banner);
            case 2:
                return Banner.destroyMessage(this.banner);
            // Kind 3 lands here, and so do negative or out-of-range kinds, so none of them fail;
            // they all produce the refresh message.
            default:
                return Banner.refreshMessage(this.banner);
        }
    }
}
