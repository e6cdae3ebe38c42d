/*
 * Builds a log line naming the destroy or show step of a rewarded adapter, with the adapter's
 * custom data appended when invoke runs.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation;

public final class RewardedAdapterEventMessage implements kotlin.jvm.functions.Function0 {
    public final RewardedMediationCustomAdapter adapter;
    public final int mode;

    public RewardedAdapterEventMessage(RewardedMediationCustomAdapter rewardedMediationCustomAdapter, int i) {
        this.mode = i;
        this.adapter = rewardedMediationCustomAdapter;
    }

    @Override
    public final Object invoke() {
        // Mode 0 selects the destroy message; every other value, negatives included, selects show.
        switch (this.mode) {
            case 0:
                return "RewardedMediationCustomAdapter#destroy: " + this.adapter.customData;
            default:
                return "RewardedMediationCustomAdapter#show: " + this.adapter.customData;
        }
    }
}
