package com.weldedor.android.xmediator.core.internal

import android.app.Application

/** Starts one session per process, with an id from [idGenerator], and adds that id to reports. */
class SessionProvider @JvmOverloads constructor(
    private val idGenerator: SessionIdGenerator = SessionIdGenerator(UuidGenerator()),
    val dispatchers: CoroutineContextProvider = CoroutineContextProvider(),
) : SessionRegistry(), EventProvider {
    private val id: String by lazy { idGenerator.newSessionId() }

    override fun sessionId(): String = id

    override fun initialize(application: Application) = Unit

    override fun close() = Unit

    override fun collect(request: InfoRequest): Map<String, *> = mapOf("session_id" to id)
}
