package com.weldedor.android.xmediator.core.internal

/**
 * Per-instance data; notifyParams and origin are optional.
 */
internal data class InternalInstanceInformation (
    val id: String,
    val name: String,
    val classname: String,
    val mediationKey: MediationKey,
    val reportSubNetwork: Boolean,
    val ecpm: Float,
    val notifyParams: Map<String, Any>?,
    val origin: InstanceWaterfallOrigin?,
    val priority: Int,
)
