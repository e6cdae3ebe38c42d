package com.weldedor.android.xmediator.core.internal

import java.util.Date
import kotlin.time.Duration

/** Context for an evaluation. */
internal data class EvaluationContext(
    val now: Date,
    val sessionId: String,
    val rollingWindowLimit: Duration,
)
