package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity

/** Switches from the init Activity to the top Activity once the init one is gone. */
class ToggleableActivityProvider(
    private val initActivity: ActivityProvider,
    private val topActivity: ActivityProvider,
) : ActivityProvider {
    override fun provide(): Activity? = initActivity.provide() ?: topActivity.provide()
}
