package com.weldedor.android.xmediator.core.internal

/** Which event origins are sent for an ad type (CoreServices.eventFilterFor). */
interface EventFilterResult {
    fun contains(origin: EventOrigin): Boolean
}
