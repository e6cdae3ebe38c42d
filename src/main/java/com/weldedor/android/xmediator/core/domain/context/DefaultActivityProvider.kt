package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity
import java.lang.ref.WeakReference

/** The Activity init was called with, while it is neither finishing nor destroyed. */
class DefaultActivityProvider(activity: Activity) : ActivityProvider {
    private val activityRef = WeakReference(activity)

    override fun provide(): Activity? = activityRef.get()?.takeIf { !it.isFinishing && !it.isDestroyed }
}
