/*
 * Builds the log text for a Mintegral rewarded step: the message id picks onShowed, onLoad or
 * onDestroy under the MintegralRewardedAdapter# label, and the unit id is read from the adapter's
 * load parameters each time invoke runs.
 */
package com.drabenex.xmediator.mediation.mintegral;

/**
 * Builds the log message of a Mintegral rewarded step, chosen by the message id.
 */
public final class MintegralRewardedLogSupplier implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    /**
     * This adapter and its loadParams must be non-null when invoke runs, or the field read throws.
     */
    public final MintegralRewardedAdapter adapter;

    public MintegralRewardedLogSupplier(MintegralRewardedAdapter mintegralRewardedAdapter, int messageId) {
        this.messageId = messageId;
        this.adapter = mintegralRewardedAdapter;
    }

    @Override
    public final Object invoke() {
        int id = this.messageId;
        MintegralRewardedAdapter adapter = this.adapter;
        switch (id) {
            case 0:
                MintegralRewardedAdapter.Companion companion = MintegralRewardedAdapter.Companion;
                return "MintegralRewardedAdapter#onShowed unitId: " + adapter.loadParams.unitId;
            case 1:
                MintegralRewardedAdapter.Companion companion2 = MintegralRewardedAdapter.Companion;
                return "MintegralRewardedAdapter#onLoad unitId: " + adapter.loadParams.unitId;
            // Id 2 and every id other than 0 or 1, negatives included, give the onDestroy text.
            default:
                MintegralRewardedAdapter.Companion companion3 = MintegralRewardedAdapter.Companion;
                return "MintegralRewardedAdapter#onDestroy unitId: " + adapter.loadParams.unitId;
        }
    }
}
