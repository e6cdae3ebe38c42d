package com.weldedor.android.xmediator.core.internal

import android.app.Application

/** The wall clock, in epoch milliseconds; as a report provider it adds the time of the report. */
open class TimeProvider : EventProvider {
    open fun millis(): Long = System.currentTimeMillis()

    override fun initialize(application: Application) = Unit

    override fun close() = Unit

    override fun collect(request: InfoRequest): Map<String, *> = mapOf("timestamp" to millis())
}
