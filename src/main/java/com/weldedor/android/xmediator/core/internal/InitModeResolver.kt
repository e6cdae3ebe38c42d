package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.InitSettings
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper

/** The test and verbose modes init runs in: a test mode forced in the developer settings wins. */
internal object InitModeResolver {
    fun resolve(settings: InitSettings): InitMode =
        InitMode(DeveloperSettingsHelper.getOverrideTestMode() ?: settings.test, settings.verbose)
}

internal data class InitMode(val testMode: Boolean, val verboseMode: Boolean)
