package com.drabenex.xmediator.core.api.entities

/** What one waterfall instance did in a load. */
sealed class InstanceResult {
    abstract val instance: InstanceInformation

    data class Success @JvmOverloads constructor(
        override val instance: InstanceInformation,
        val latency: Long,
        val subNetworkName: String? = null,
        val creativeId: String? = null,
        val ecpm: Double? = null,
        val type: String? = null,
        val networkName: String? = null,
        val extras: Map<String, Any?>? = null,
    ) : InstanceResult()

    data class Failure @JvmOverloads constructor(
        override val instance: InstanceInformation,
        val latency: Long,
        val error: InstanceError,
        val extras: Map<String, Any?>? = null,
    ) : InstanceResult()

    data class Unused(override val instance: InstanceInformation) : InstanceResult()
}
