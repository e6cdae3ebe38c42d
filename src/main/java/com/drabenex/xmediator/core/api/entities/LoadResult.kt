package com.drabenex.xmediator.core.api.entities

/**
 * The outcome of one ad load: the waterfall that ran, what each instance did, the kind of result
 * and its extras.
 */
data class LoadResult @JvmOverloads constructor(
    val waterfallId: String,
    val instanceResults: List<InstanceResult>,
    val type: String? = null,
    val extras: Map<String, Any?>? = null,
) {
    /** The instance that gave the ad, if any. */
    val successResult: InstanceResult.Success?
        get() = instanceResults.firstOrNull { it is InstanceResult.Success } as InstanceResult.Success?

    val adNetwork: String? get() = successResult?.instance?.name
    val networkName: String? get() = successResult?.networkName ?: adNetwork
    val subNetworkName: String? get() = successResult?.subNetworkName
}
