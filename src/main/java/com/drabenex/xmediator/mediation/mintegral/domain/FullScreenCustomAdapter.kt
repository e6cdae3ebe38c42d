package com.drabenex.xmediator.mediation.mintegral.domain

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams

/** One Mintegral fullscreen handler (interstitial or rewarded, bid or waterfall) behind the adapters. */
internal interface FullScreenCustomAdapter {
    var loadListener: LoadableListener?
    var showListener: AdapterShowListener?

    fun load(activity: Activity, params: MintegralLoadParams)

    fun isReady(): Boolean

    fun show()

    fun destroy()

    fun setRewardListener(rewardListener: RewardListener?) {}
}
