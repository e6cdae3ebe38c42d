@file:JvmName("Durations")

package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Java's way to [Duration]: Java holds a Duration as its long value. */
@JvmName("of")
fun durationOf(value: Long, unit: DurationUnit): Duration = value.toDuration(unit)

@JvmName("text")
fun durationText(duration: Duration): String = duration.toString()
