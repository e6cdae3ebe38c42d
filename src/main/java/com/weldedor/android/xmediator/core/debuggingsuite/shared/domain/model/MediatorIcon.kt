package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/** A mediator, as shown by its icon next to a forced A/B test. */
data class MediatorIcon(val mediatorId: String)
