package com.drabenex.xmediator.core.domain.rewarded

import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable

abstract class RewardedAdapter : FullscreenAdapter(), Rewardable {
    override var rewardListener: RewardListener? = null
}
