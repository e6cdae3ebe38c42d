package com.weldedor.android.xmediator.core.internal

/** Makes the id of a new session. */
class SessionIdGenerator(private val uuidGenerator: UuidGenerator) {
    fun newSessionId(): String = uuidGenerator.generate()
}
