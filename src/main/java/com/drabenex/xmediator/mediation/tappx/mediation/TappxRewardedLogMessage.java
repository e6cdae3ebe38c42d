/*
 * Builds a rewarded event log line only when invoked, joining the adapter's logPrefix with a
 * suffix picked by type. The switch just assigns the pieces, and a single call after it turns
 * builder, prefix and suffix into the returned text.
 */
package com.drabenex.xmediator.mediation.tappx.mediation;

import ads_mobile_sdk.i;

import kotlin.jvm.functions.Function0;

/* Builds Tappx rewarded event log messages lazily; type selects the event. */
public final class TappxRewardedLogMessage implements Function0 {
    /**
     * Read at invoke time in every branch; a null adapter only fails once the message is
     * requested.
     */
    public final TappxRewardedAdapter adapter;
    /**
     * 0 is onLoad, 1 onShowed, 2 destroy, 3 reward earned, 4 ad loaded, 5 clicked and 6 show
     * failure. Any other value maps to dismissed.
     */
    public final int type;

    public TappxRewardedLogMessage(TappxRewardedAdapter tappxRewardedAdapter, int i) {
        this.type = i;
        this.adapter = tappxRewardedAdapter;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb;
        String str;
        String suffix;
        switch (this.type) {
            case 0:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onLoad";
                break;
            case 1:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onShowed";
                break;
            case 2:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onDestroy";
                break;
            case 3:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onUserEarnedReward";
                break;
            case 4:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onAdLoaded";
                break;
            case 5:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onAdClicked";
                break;
            case 6:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                // The only suffix that is not a callback name; it marks a failed show.
                suffix = ": show fail";
                break;
            // Negative or out-of-range types also end up here, so they are logged as a dismissal.
            default:
                sb = new StringBuilder();
                str = this.adapter.logPrefix;
                suffix = ": onAdDismissed";
                break;
        }
        return i.n(sb, str, suffix);
    }
}
