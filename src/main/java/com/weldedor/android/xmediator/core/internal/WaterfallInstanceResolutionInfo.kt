/*
 * Pairs an adapter configuration with an optional waterfall origin. toResolvedInstance copies the
 * configuration's id, name, classname, mediation key, reportSubNetwork, ecpm, notify params and
 * priority into an InternalInstanceInformation tagged with that origin.
 */
package com.weldedor.android.xmediator.core.internal

internal data class WaterfallInstanceResolutionInfo(
    val adapterConfiguration: AdapterConfiguration,
    val origin: InstanceWaterfallOrigin?,
) {
    fun toResolvedInstance() = InternalInstanceInformation(
        id = adapterConfiguration.id,
        name = adapterConfiguration.name,
        classname = adapterConfiguration.classname,
        mediationKey = adapterConfiguration.mediationKey,
        reportSubNetwork = adapterConfiguration.reportSubNetwork,
        ecpm = adapterConfiguration.ecpm,
        notifyParams = adapterConfiguration.notifyParams,
        origin = origin,
        priority = adapterConfiguration.priority,
    )
}
