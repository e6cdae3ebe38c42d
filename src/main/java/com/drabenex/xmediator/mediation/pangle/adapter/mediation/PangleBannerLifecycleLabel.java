/*
 * Returns a fixed banner log label on invoke: branch 0 gives "Banner: onDestroy" and any other
 * value gives "Banner: onLoad", with no adapter data in the text.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation;

import kotlin.jvm.functions.Function0;

public final class PangleBannerLifecycleLabel implements Function0 {
    public final int branch;
    public final PangleBannerAdapter adapter;

    public PangleBannerLifecycleLabel(PangleBannerAdapter pangleBannerAdapter, int i) {
        this.branch = i;
        this.adapter = pangleBannerAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0: {
                return "Banner: onDestroy";
            }
            default: {
                return "Banner: onLoad";
            }
        }
    }
}
