/*
 * Turns instance load attempts into WaterfallInstance report records. A success supplies the
 * price, network name, reward and creative id, and a failure supplies its error duration and a
 * short error code. Anything the attempt lacks falls back to the instance's own ecpm and name, or
 * stays null. errorCode maps each InstanceError to a string tag.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.weldedor.android.xmediator.core.internal.InstanceLoadResult.AdLoadAttempt
import com.weldedor.android.xmediator.core.internal.InstanceLoadResult.AdLoadFailure
import com.weldedor.android.xmediator.core.internal.InstanceLoadResult.AdLoadSuccess

internal object AdResultMapper {
    /**
     * The list is already typed as non-null AdLoadAttempt, so the filter drops nothing and each
     * attempt yields one record, in input order.
     */
    fun List<AdLoadAttempt>.toAdResults(): List<WaterfallInstance> = filterIsInstance<AdLoadAttempt>().map { it.toAdResult() }

    fun AdLoadAttempt.toAdResult(): WaterfallInstance {
        // An attempt that is neither subtype leaves both null, so all success and error fields
        // come out null.
        val s = this as? AdLoadSuccess
        val f = this as? AdLoadFailure

        val reward = s?.reward

        val creativeId = s?.creativeId

        // A success with ecpm 2.5 reports 2.5 even if the instance is configured at 1.0.
        val price = if (s != null) s.ecpm else instance.ecpm
        val networkName = if (s != null) s.networkName() else instance.name

        return WaterfallInstance(
            instanceId = instance.id,
            instanceName = instance.name,
            reward = reward,
            unitId = instance.unit.id,
            networkName = networkName,
            price = price,
            creativeId = creativeId,
            waterfallLoadTimeMs = loadDuration.inWholeMilliseconds,
            errorLoadTimeMs = f?.errorDuration?.inWholeMilliseconds,
            errorCode = f?.let { errorCode(it.error) },
            placementInfo = instance.placementInfo,
            bidInfo = instance.bid?.let { BidInfo(it.unit.id, it.payload, it.source, it.id) }
        )
    }

    fun errorCode(e: InstanceError): String = when (e) {
        InstanceError.Timeout -> "timeout"
        InstanceError.Unexpected -> "unexpected"
        InstanceError.InitializationFailed -> "init"
        InstanceError.InitTimeout -> "init_timeout"
        InstanceError.ReinitializationUnsupported -> "reinit"
        InstanceError.InvalidClassname -> "classname"
        InstanceError.UnsupportedType -> "unsupported"
        is InstanceError.InvalidConfiguration -> "config"
        is InstanceError.LoadFailed -> {
            val code = e.adapterCode
            val name = e.errorName

            // Joins whichever parts exist: adapterCode 3 with errorName "no_fill" gives
            // "3_no_fill", 3 alone gives "3", and neither gives "network".
            when {
                code != null && name != null -> code.toString() + "_" + name
                code != null -> code.toString()
                name != null -> name
                else -> "network"
            }
        }

        is InstanceError.Skipped -> if (e.reason == "low_memory") e.reason else "skipped"
    }
}
