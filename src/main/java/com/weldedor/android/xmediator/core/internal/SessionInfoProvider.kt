package com.weldedor.android.xmediator.core.internal

/** The running session's id and the clock, for crash and ANR reports. */
class SessionInfoProvider(val clock: SystemClock2) {
    fun sessionId(): String = SessionRegistry.instance?.sessionId() ?: ""
}
