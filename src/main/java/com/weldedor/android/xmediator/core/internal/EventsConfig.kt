/*
 * Pairs an optional sampling setting with a required batch setting.
 */
package com.weldedor.android.xmediator.core.internal

internal data class EventsConfig(val sampling: SamplingConfig?, val batch: BatchConfig)
