package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import kotlin.time.Duration

/**
 * The outcome of one waterfall load for a placement: every instance attempt, in order, and the
 * one that loaded, if any.
 */
internal data class AdapterLoadResult(
    @JvmField val id: String,
    @JvmField val placementId: String,
    @JvmField val key: String?,
    @JvmField val waterfallId: String,
    @JvmField val attempts: List<AdLoadAttempt>,
    @JvmField val resultType: String?,
    @JvmField val extras: Map<String, Any?>?,
    @JvmField val realAdType: AdType?,
) {
    fun successAttempts(): List<AdLoadAttempt.AdLoadSuccess> = attempts.filterIsInstance<AdLoadAttempt.AdLoadSuccess>()

    /** The attempt that loaded: the last success of the waterfall. */
    fun resultAttempt(): AdLoadAttempt.AdLoadSuccess? = successAttempts().lastOrNull()

    fun successOrNull(): AdLoadAttempt.AdLoadSuccess? = resultAttempt()

    fun previousSuccess(): AdLoadAttempt.AdLoadSuccess? = resultAttempt()

    fun adapterInfo(): AdLoadAttempt.AdLoadSuccess? = resultAttempt()

    fun instanceName(): String? = resultAttempt()?.instance?.name

    fun toLoadResult(): LoadResult = LoadInfoMapper.toLoadResult(this)

    /** The same result with the impression's reported price and sub-network on its loaded attempt. */
    fun impression(info: AdapterImpressionInfo?): AdapterLoadResult {
        val success = resultAttempt() ?: return this
        if (info == null) return this
        val reported = LoadInfoMapper.applyImpressionReport(success, info)
        return copy(attempts = attempts.map { if (it === success) reported else it })
    }

    /** One instance's load that failed (or timed out) after [duration]. */
    data class LoadFailure(val duration: Duration, val error: AdapterLoadError, val entry: WaterfallInstanceResolutionInfo)

    /** One instance's load that filled after [duration], with the adapter that shows it. */
    data class LoadSuccess(
        val duration: Duration,
        val loadable: Loadable,
        val loadInfo: AdapterLoadInfo,
        val entry: WaterfallInstanceResolutionInfo,
        val adapterInfo: NetworkMapping,
    )
}
