package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration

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
    /** The params the instance's adapter is created with: its load keys, then the app's local params and the instance's ids. */
    val localParams: Map<String, Any> = emptyMap(),
    /** How long the instance may take to start its network and load before the next one is tried. */
    val timeout: Duration = Duration.ZERO,
) {
    val instanceId: String get() = id

    /** The instance's network as the logs and the init config's network mapping name it. */
    val partnerName: String get() = name

    /** The class of the network the init started, which the instance loads on. */
    val networkKey: String get() = classname

    /** The instance's network by its name; AdapterLoader3 looks its mapping up in the init config's registry. */
    val network: NetworkMapping get() = NetworkMapping(name, emptyMap())
}
