/*
 * Turns one ad-quality event result and its origin into a WaterfallEvent for mediation reporting.
 * toAdInfo reads the result and its metadata, including the lifecycle source and the optional swap
 * info. From these it builds nested pieces: show details with a string error code, load timing,
 * lifecycle scope and filter settings. It then puts them all into one event. The object keeps no
 * state, so each call depends only on its two arguments and the lifecycle's time provider.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.ShowError

@SuppressWarnings("LongParameterList", "CyclomaticComplexMethod")
internal object AdInfoMapper {

    fun toAdInfo(
        origin: EventOrigin,
        result: AdQualityEventResult,
    ): MediationEvent.WaterfallEvent {
        val metadata = result.metadata
        val placementId = result.placementId
        val requestId = metadata.source.lifecycleId
        val waterfallId = metadata.waterfallId
        // Only matched and unmatched request origins carry the per-instance waterfall results;
        // every other origin sends null here.
        val waterfallResults = when (origin) {
            EventOrigin.MatchedRequest, EventOrigin.UnmatchedRequest -> {
                metadata.results.toAdResults()
            }

            else -> null
        }
        // The position is reported only when the result has no success.
        val position = if (result.success == null) {
            metadata.position
        } else {
            null
        }
        // If result.success is null, metadata.fallbackSuccess is used instead; when both are null
        // there is no winning instance.
        val winningResult = (result.success ?: metadata.fallbackSuccess)?.toAdResult()
        val reason = WaterfallDefaults.resultType
        val priority = WaterfallDefaults.extraInstances
        val priorityName = WaterfallDefaults.extraInstanceType
        val customEventProperties = result.discarded?.map { discardedInstance ->
            CachedBidInstance(
                id = discardedInstance.id,
                lossEcpm = discardedInstance.lossEcpm,
                customEventParams = discardedInstance.notifyParams,
            )
        }
        val waterfall = WaterfallInfo(name = metadata.waterfall.name)
        // When appSpace is set it is added under "app_ad_space". Map plus replaces an existing
        // entry with that key rather than keeping both.
        val customParams = metadata.customProperties.getAll()
            .let { props ->
                result.appSpace?.let { appSpace -> props + ("app_ad_space" to appSpace) } ?: props
            }
        val impressionId = result.opportunity.value
        val customOpaqueViews = metadata.stats ?: emptyMap()
        val showDetails = result.showDetails
        // Each ShowError subtype becomes a fixed string. For example, Capped with ruleId 7 becomes
        // "capped_7".
        val errorCode = when (val error = showDetails?.showError) {
            null -> null
            is ShowError.Loading -> "loading"
            is ShowError.NoLongerAvailable -> "no_longer_available"
            is ShowError.NotRequested -> "not_requested"
            is ShowError.AlreadyUsed -> "already_used"
            is ShowError.Capped -> "capped_${error.ruleId}"
            is ShowError.ShowFailed -> {
                // With adapterCode 3 and errorName "timeout" this gives "show_failed_3_timeout".
                // If only one is present, only that one is used, and if neither is present the
                // result is "show_failed_null".
                val primaryPart = when {
                    error.adapterCode != null && error.errorName != null -> "${error.adapterCode}_${error.errorName}"
                    error.adapterCode != null -> error.adapterCode.toString()
                    error.errorName != null -> error.errorName
                    else -> "null"
                }
                "show_failed_$primaryPart"
            }
        }
        val adDetails = showDetails?.let {
            ShowDetailsDto(
                closeForced = it.closeForced,
                secondsBeforeShow = it.showDelay,
                timeToShow = it.timeToShow,
                timeToClose = it.timeToClose,
                errorCode = errorCode,
                creativeType = it.creativeType,
            )
        }
        // Delay and timeout durations are cut down to whole milliseconds; a missing duration stays
        // null instead of becoming zero.
        val loadTimingInfo = result.loadTiming?.let {
            LoadTimingDto(
                waterfallCount = it.count,
                maxTries = it.limit,
                lifecycleIndex = it.index,
                secondsBeforeLoad = it.delay?.inWholeMilliseconds,
                waitTime = it.timeout?.inWholeMilliseconds,
            )
        }
        // overallTime uses the snapshot when one exists; otherwise it is measured live as now
        // minus the lifecycle's creation time.
        val lifecycleInfo = metadata.source.let { lifecycle ->
            LifecycleScope(
                loadTime = loadTimingInfo,
                showTime = showDetails?.timeToLoad,
                overallTime = lifecycle.snapshotOverallTime ?: (lifecycle.timeProvider.now() - lifecycle.creationTime),
                lifecycleCount = lifecycle.lifecycleCount,
            )
        }

        val swapName = metadata.swapInfo?.swapName
        // Each configured cache type is mapped to a short code. mapNotNull drops any type with no
        // code, such as a native size other than the two listed.
        val iafSettings = metadata.swapInfo?.let { swap ->
            IafInfo(
                eventTypes = swap.iafSettings.types.mapNotNull { adCacheType ->
                    when (adCacheType) {
                        AdCacheType.ITT -> "itt"
                        AdCacheType.REW -> "rew"
                        AdCacheType.APP_OPEN -> "apo"
                        AdCacheType.BAN_PHONE -> "ban_p"
                        AdCacheType.BAN_TABLET -> "ban_t"
                        AdCacheType.BAN_MREC -> "ban_m"
                        is AdCacheType.Banner -> "ban_a"
                        // These branches compare by equality, so only NativeAd values with exactly
                        // these sizes match.
                        AdCacheType.NativeAd(Native.Size.STANDARD) -> "nat_s"
                        AdCacheType.NativeAd(Native.Size.COMPACT) -> "nat_c"
                        else -> null
                    }
                },
                samplingValue = swap.iafSettings.ratio,
                appSpaceWaterfalls = swap.count,
            )
        }

        return MediationEvent.WaterfallEvent(
            placementId = placementId,
            requestId = requestId,
            waterfallId = waterfallId,
            mediation = waterfallResults,
            position = position,
            successInstance = winningResult,
            reason = reason,
            priority = priority,
            priorityName = priorityName,
            discardedInstances = customEventProperties,
            waterfall = waterfall,
            adParams = customParams,
            impressionId = impressionId,
            adOpaqueViews = result.extras,
            customOpaqueViews = customOpaqueViews,
            adDetails = adDetails,
            lifecycleScope = lifecycleInfo,
            iafFilterName = swapName,
            iafSettings = iafSettings,
        )
    }
}
