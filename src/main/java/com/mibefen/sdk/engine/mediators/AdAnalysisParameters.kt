/*
 * Bundles an ad object with its format, network SDK and mediation unit id, plus optional network
 * ids, bid response and extra data.
 */
package com.mibefen.sdk.engine.mediators

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

data class AdAnalysisParameters(
    val adObject: Any,
    val adFormat: AdFormat,
    val adNetworkSdk: AdSdk,
    val mediationUnitId: String,
    val adNetworkUnitId: String? = null,
    val bidResponse: String? = null,
    val mediationCid: String? = null,
    val adNetworkCid: String? = null,
    val extraData: Map<String, Any>? = null
)
