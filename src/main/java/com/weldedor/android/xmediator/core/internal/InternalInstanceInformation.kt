/*
 * Immutable record of one instance's identity, class name, mediation key, eCPM, priority and
 * origin; @JvmField exposes each property to Java as a public field with no getter.
 */
package com.weldedor.android.xmediator.core.internal

internal data class InternalInstanceInformation (
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val classname: String,
    @JvmField val mediationKey: String,
    @JvmField val reportSubNetwork: Boolean,
    @JvmField val ecpm: Float,
    @JvmField val notifyParams: Map<String, Any>?,
    @JvmField val origin: InstanceWaterfallOrigin?,
    @JvmField val priority: Int,
)
