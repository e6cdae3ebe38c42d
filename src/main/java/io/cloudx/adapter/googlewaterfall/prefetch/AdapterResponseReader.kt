/*
 * Turns the ad SDK's ResponseInfo into a LoadedAdResponse snapshot that is reported with a load
 * success or failure, with missing and blank values turned into null.
 */
package io.cloudx.adapter.googlewaterfall.prefetch

import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import io.cloudx.adapter.googlecommon.LoadedAdResponse

/** Reads the winning ad source, mediation group, creative id and response id from the SDK's [ResponseInfo]. */
object AdapterResponseReader {

    /**
     * A null info yields all-null fields. Otherwise each value is read on its own and any blank
     * string becomes null, so an empty creative_id extra is reported the same as an absent one.
     */
    fun extract(info: ResponseInfo?): ExtractedFill {
        if (info == null) {
            return ExtractedFill(null, null, null, null, null)
        }
        val source = info.loadedAdSourceResponseInfo
        val winnerSource = source?.name?.takeIf { it.isNotBlank() }
        val winnerInstance = source?.instanceName?.takeIf { it.isNotBlank() }
        val extras = info.responseExtras
        val mediationGroup = extras?.getString("mediation_group_name")?.takeIf { it.isNotBlank() }
        val creativeId = extras?.getString("creative_id")?.takeIf { it.isNotBlank() }
        val responseId = info.responseId?.takeIf { it.isNotBlank() }
        return ExtractedFill(winnerSource, winnerInstance, mediationGroup, creativeId, responseId)
    }

    /**
     * extract never sets adUnitId, so it stays null.
     */
    data class ExtractedFill(
        override val winnerSourceName: String?,
        override val winnerInstanceName: String?,
        override val mediationGroupName: String?,
        override val creativeId: String?,
        override val responseId: String?,
        override val adUnitId: String? = null,
    ) : LoadedAdResponse
}
