/*
 * Pairs an event name with an optional Bundle of parameters, which may be null, for logging.
 */
package com.garlano.ituner.managers.analytics.internal

import android.os.Bundle

data class AnalyticsLogPayload(
    val eventName: String,
    val parameters: Bundle?,
)
