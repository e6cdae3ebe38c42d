package com.garlano.mytunerlib.analytics

import com.garlano.ituner.ad.listener.OnAdEventMetadata
import com.tordato.countryradios.analytics.AdCounters
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by the ad event tracker for a finished ad request (kind 8): the request is counted in
 * the ad counters.
 */
class AdCountersCoroutine(
    private val event: OnAdEventMetadata,
    private val counters: AdCounters,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        8 -> counters.onLoadFinished(event.format, event.metadata)
        else -> throw IllegalStateException("no ad counter task of kind $kind")
    }
}
