package com.weldedor.android.xmediator.core.internal

/** Gives the id of the session that is running. */
fun interface SessionIdProvider {
    fun currentSessionId(): String
}
