/*
 * One-argument Kotlin function that casts its input to RewardedManager and returns
 * CXRewardedAd$load$3.a's result for it.
 */
package io.cloudx.sdk.internal.ads.fullscreen.rewarded;

import kotlin.jvm.functions.Function1;

public final class RewardedManagerCallback implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return CXRewardedAd$load$3.a((RewardedManager) obj);
    }
}
