package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity

/** The top Activity as TopActivitiesLifecycleCallbacks tracks it. */
class TopActivityProvider : ActivityProvider {
    override fun provide(): Activity? = TopActivitiesLifecycleCallbacks.findTopActivity()
}
