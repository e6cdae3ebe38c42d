/*
 * Builds Unity load options for one ad object, stamping each with a fixed object id and, when
 * available, ad markup. resolve picks the markup source and hands the result to its callback
 * instead of returning it. With a markup URL the callback runs whenever the ad string service
 * answers; otherwise it runs at once. release only forwards to the service, and the adapters call
 * it from their destroy paths.
 */
package com.drabenex.xmediator.mediation.unity

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.infrastructure.AdStringServiceDefault
import com.drabenex.xmediator.mediation.unity.utils.loggerCategory
import com.unity3d.ads.UnityAdsLoadOptions

internal class AdLoadOptionsResolver(
    private val adStringService: AdStringServiceDefault,
    private val loadParams: UnityLoadParams,
    private val objectId: String
) {

    internal fun release() {
        adStringService.release()
    }

    internal fun createLoadOptions() = UnityAdsLoadOptions().apply {
        setObjectId(objectId)
    }.also {
        XMediatorLogger.debug(loggerCategory) { "Load options created for objectId: $objectId" }
    }

    /**
     * A URL takes precedence over inline markup: when both are set, only the fetched markup is
     * used and adString is ignored. A failed fetch becomes RequestFailed with adapter code 100101
     * and the failure's message.
     */
    internal fun resolve(callback: (Either<AdapterLoadError, UnityAdsLoadOptions?>) -> Unit) {
        val adStringUrl = loadParams.adStringUrl
        if (adStringUrl != null) {
            // The ad markup is fetched from the given url before the options are built
            adStringService.requestAdString(adStringUrl) { result ->
                callback(
                    result.fold(
                        { adString -> createLoadOptions().apply { setAdMarkup(adString) }.success() },
                        { AdapterLoadError.RequestFailed(100101, errorMessage = it.message).error() }
                    )
                )
            }
        } else {
            val adMarkup = loadParams.adString
            if (adMarkup != null) {
                callback(
                    createLoadOptions().apply {
                        setAdMarkup(adMarkup)
                    }.success()
                )
            } else {
                // With neither markup source, the options carry only the object id.
                callback(createLoadOptions().success())
            }
        }
    }
}
