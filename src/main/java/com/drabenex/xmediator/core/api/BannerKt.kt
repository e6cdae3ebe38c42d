/*
 * Decides from the viewability configuration service whether a banner uses the impression
 * callback, and logs the configuration it chose.
 */
@file:JvmName("BannerKt")

package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.utils.getMediationKey
import com.drabenex.xmediator.core.utils.getNetworkName
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.AdInfoFactory
import com.weldedor.android.xmediator.core.internal.AdMetadata
import com.weldedor.android.xmediator.core.internal.ViewabilityConfiguration

internal fun describeViewabilityConfiguration(config: ViewabilityConfiguration): String =
    "ViewabilityConfiguration from service $config"

internal fun AdMetadata.useImpressionCallback(viewabilityConfigurationService: AdInfoFactory): Boolean {
    val loadSuccess = loadSuccessOrNull()
    val type = adType
    // A successful load narrows the lookup by ad type with mediation key, placement id and network
    // name.
    val config = if (loadSuccess != null) {
        val key = loadSuccess.getMediationKey()
        val id = loadSuccess.placementId()
        val networkName = loadSuccess.getNetworkName()
        viewabilityConfigurationService.getConfiguration(type, key, id, networkName)
    } else {
        // Without a successful load there is no network data, so only the ad type selects the
        // configuration.
        viewabilityConfigurationService.getConfiguration(type)
    }
    XMediatorLogger.debug(Category.banner) { describeViewabilityConfiguration(config) }
    return config.useImpressionCallback
}
