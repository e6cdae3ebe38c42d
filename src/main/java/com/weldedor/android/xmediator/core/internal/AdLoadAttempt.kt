package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.InstanceError

/**
 * What one waterfall instance did during a load: it loaded, it failed, or it was not tried.
 */
internal sealed class AdLoadAttempt {

    fun instanceInfo(): InternalInstanceInformation = when (this) {
        is AdLoadSuccess -> instance
        is AdLoadFailure -> instance
        is AdLoadUnused -> instance
    }

    data class AdLoadSuccess(
        @JvmField val instance: InternalInstanceInformation,
        @JvmField val latency: Long,
        @JvmField val subNetwork: String?,
        @JvmField val creativeId: String?,
        @JvmField val ecpm: Double?,
        @JvmField val extras: Map<String, Any?>?,
    ) : AdLoadAttempt() {
        fun getNetworkName(): String = instance.name
    }

    /** lateLatency is set when a soft-timed-out instance fails later on. */
    data class AdLoadFailure(
        @JvmField val instance: InternalInstanceInformation,
        @JvmField val latency: Long,
        @JvmField val error: InstanceError,
        @JvmField val lateLatency: Long?,
    ) : AdLoadAttempt()

    data class AdLoadUnused(@JvmField val instance: InternalInstanceInformation) : AdLoadAttempt()
}
