/*
 * Reward listener handed to the rewarded ad's show call; it accepts the reward item and takes no
 * action on it.
 */
package com.tappx.internal.sdk.android.mediation.google;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {

	@Override
	public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
		// Reward is not handled here
	}

}
