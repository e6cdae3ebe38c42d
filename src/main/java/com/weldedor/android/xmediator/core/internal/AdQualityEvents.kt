package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties

/** The bodies of the app's events that AdEventFactory builds. */
internal object AdQualityEvents {
    data class AppEventData(val name: String, val properties: CustomProperties?, val custom: Boolean?)
}
