package com.weldedor.android.xmediator.core.internal

/** One network instance of a waterfall, as its configuration gives it. */
internal data class AdapterConfiguration(
    val id: String,
    val name: String,
    val classname: String,
    val mediationKey: String,
    val reportSubNetwork: Boolean,
    val ecpm: Float,
    val notifyParams: Map<String, Any>?,
    val priority: Int,
    /** Whether a loaded ad of this instance may be kept in the instance cache when the waterfall discards it. */
    val cacheable: Boolean,
) {
    val instanceId: String get() = id
}
