/*
 * Supplies, as a Kotlin Function0, the log text for one of nine banner adapter events, picked by
 * messageId each time invoke runs. Every message ends with the adapter's extras field, which is
 * read when invoke runs, not when this object is built.
 */
package com.drabenex.xmediator.mediation.aps.adapter.mediation;

public final class ApsBannerLogMessage implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    public final ApsBannerAdapter adapter;

    public ApsBannerLogMessage(ApsBannerAdapter apsBannerAdapter, int i) {
        this.messageId = i;
        this.adapter = apsBannerAdapter;
    }

    public final Object invoke() {
        // Ids 0 through 7 map to fixed events; any other value, negative or above 7, yields the
        // onAdLeftApplication text.
        switch (this.messageId) {
            case 0:
                return "ApsBannerAdapter:destroy -> " + this.adapter.extras;
            case 1:
                return "ApsBannerAdapter:load -> " + this.adapter.extras;
            case 2:
                return "ApsBannerAdapter:onAdClicked -> " + this.adapter.extras;
            case 3:
                return "ApsBannerAdapter:onAdLoaded -> " + this.adapter.extras;
            case 4:
                return "ApsBannerAdapter:onImpressionFired -> " + this.adapter.extras;
            case 5:
                return "ApsBannerAdapter:onAdOpen -> " + this.adapter.extras;
            case 6:
                return "ApsBannerAdapter:onAdFailed -> " + this.adapter.extras;
            case 7:
                return "ApsBannerAdapter:onAdClosed -> " + this.adapter.extras;
            default:
                return "ApsBannerAdapter:onAdLeftApplication -> " + this.adapter.extras;
        }
    }
}
