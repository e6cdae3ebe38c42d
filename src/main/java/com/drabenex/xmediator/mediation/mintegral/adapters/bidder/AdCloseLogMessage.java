/*
 * Supplies log text for ad-close callbacks on demand. The kind set at construction picks one of
 * five wordings, each joining the ids and the reward info through their string forms.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import kotlin.jvm.functions.Function0;

/** Builds the log line for an ad-close callback; {@code kind} picks the message format. */
public final class AdCloseLogMessage implements Function0 {
    /**
     * Values 0 to 3 pick fixed formats. Any other value, negative included, falls through to the
     * default format.
     */
    public final int kind;
    public final MBridgeIds ids;
    public final RewardInfo rewardInfo;

    public AdCloseLogMessage(MBridgeIds mBridgeIds, RewardInfo rewardInfo, int i) {
        this.kind = i;
        this.ids = mBridgeIds;
        this.rewardInfo = rewardInfo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // String concatenation renders a null ids or rewardInfo as the text null rather
                // than throwing.
                return "onAdClose " + this.ids + " | rewardInfo: " + this.rewardInfo;
            case 1:
                return "onAdClose mbridgeIds: " + this.ids + " rewardInfo: " + this.rewardInfo;
            case 2:
                return "onAdClose mBridgeIds: " + this.ids + " | rewardInfo: " + this.rewardInfo;
            case 3:
                return "onAdCloseWithNIReward mBridgeIds: " + this.ids + " | rewardInfo: " + this.rewardInfo;
            default:
                return "onAdClose: " + this.ids + " | " + this.rewardInfo;
        }
    }
}
