package com.drabenex.xmediator.core.utils.logging

import android.util.Log

enum class Level(val priority: Int) {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
}
