/*
 * Builds the log text for a Mintegral interstitial step by choosing a label with the message id
 * and appending the adapter's unit id, read from its load parameters when invoke runs.
 */
package com.drabenex.xmediator.mediation.mintegral;

/**
 * Builds the log message of a Mintegral interstitial step, chosen by the message id.
 */
public final class MintegralInterstitialLogSupplier implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    public final MintegralInterstitialAdapter adapter;

    public MintegralInterstitialLogSupplier(MintegralInterstitialAdapter mintegralInterstitialAdapter, int messageId) {
        this.messageId = messageId;
        this.adapter = mintegralInterstitialAdapter;
    }

    @Override
    public final Object invoke() {
        int id = this.messageId;
        MintegralInterstitialAdapter adapter = this.adapter;
        MintegralInterstitialAdapter.Companion companion = MintegralInterstitialAdapter.Companion;
        switch (id) {
            case 0:
                return "call onLoad unitId: " + adapter.loadParams.unitId;
            case 1:
                return "MISSING_ACTIVITY unitId: " + adapter.loadParams.unitId;
            case 2:
                return "ALREADY_LOADED unitId: " + adapter.loadParams.unitId;
            case 3:
                return "call onShowed unitId: " + adapter.loadParams.unitId;
            // Id 4 and any id outside 0 to 3 give the call onDestroy text; the adapter's
            // loadParams must be non-null here, as in every case.
            default:
                return "call onDestroy unitId: " + adapter.loadParams.unitId;
        }
    }
}
