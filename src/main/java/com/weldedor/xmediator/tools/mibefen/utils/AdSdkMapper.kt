package com.weldedor.xmediator.tools.mibefen.utils

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.mibefen.sdk.engine.AdSdk

/** The MibeFen SDK's name for the mediation an ad came through. */
fun AdQualityMediation.toAdSdk(): AdSdk = when (this) {
    AdQualityMediation.MAX -> AdSdk.APPLOVIN
    AdQualityMediation.ADMOB -> AdSdk.ADMOB
    AdQualityMediation.ADMANAGER -> AdSdk.GAM
}
