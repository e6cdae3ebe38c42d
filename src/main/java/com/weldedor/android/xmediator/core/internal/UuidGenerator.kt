package com.weldedor.android.xmediator.core.internal

import java.util.UUID

/** Makes the random ids of sessions, requests and events. */
class UuidGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
