package com.ironsource.adqualitysdk.sdk.adapters;

import com.my.target.ads.Reward;

import java.util.ArrayList;

public final class RewardHandler implements Invocable {
    @Override
    public final Object handle(ArrayList args, CallContext ctx) {
        Reward reward = (Reward) args.get(0);
        int i = MyTargetAdapter.step + 69;
        MyTargetAdapter.seed = i % 128;
        if (i % 2 != 0) {
            MyTargetAdapter.fromReward(reward);
            throw null;
        }
        return MyTargetAdapter.fromReward(reward);
    }
}
