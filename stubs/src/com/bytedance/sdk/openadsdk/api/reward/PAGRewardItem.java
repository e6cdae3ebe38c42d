// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): only the members the Pangle
// adapters call. Ads load after a short delay; a placement id starting with "fail" does not fill.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
    private final int rewardAmount;
    private final String rewardName;

    public PAGRewardItem(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }
}
