/*
 * Builds telemetry events as JSON and posts them in the background, storing failed ones so they
 * can be retried later. Each public track call picks an endpoint and adds its own fields through a
 * builder lambda. postAsync reads the trusted time on the calling thread. Then, inside the scope,
 * it adds the header, sdk block and config payload, runs the lambda and sends. Events for auctions
 * go through postAuctionEvent, which lets each auction and event type in oncePerAuctionEvents
 * through once until clearAuctionDedup resets that auction. Bid outcomes saved by setBidOutcomes
 * are taken by trackImpression, and both maps are guarded by the lock on sentAuctionEvents.
 */
package io.cloudx.sdk.internal.telemetry

import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.isNonRetryableClientError
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.store.CXPendingEventStore
import io.cloudx.sdk.internal.time.TrustedClock
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import io.cloudx.sdk.internal.wire.v2.SDKBlockProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * With the default empty oncePerAuctionEvents, no event is deduplicated. With the default scope,
 * all sends and retries run on an IO scope owned by this tracker.
 */
internal class EventTelemetryTracker(
    private val sdkBlockProvider: SDKBlockProvider,
    private val configPayload: String,
    private val endpoints: EventTelemetryEndpoints,
    private val api: EventTelemetryApi,
    private val pendingEventStore: CXPendingEventStore<PendingTelemetryEvent>,
    private val trustedClock: TrustedClock,
    private val oncePerAuctionEvents: Set<String> = emptySet(),
    private val scope: CoroutineScope = ThreadUtils.createIOScope("EventTelemetryTracker"),
) {
    private val logger = CXLogger.forComponent("EventTelemetryTracker")

    /**
     * Data class equality makes two keys with the same auction id and event type count as one
     * entry in the dedup set.
     */
    data class AuctionEventKey(val auctionId: String, val eventType: String)

    /**
     * Also serves as the lock for auctionBidOutcomes. Entries stay until clearAuctionDedup removes
     * the auction.
     */
    private val sentAuctionEvents = mutableSetOf<AuctionEventKey>()
    /**
     * Filled by setBidOutcomes and emptied by trackImpression or clearAuctionDedup, so outcomes
     * for an auction that never shows an impression stay here until it is cleared.
     */
    private val auctionBidOutcomes = LinkedHashMap<String, List<TelemetryBidOutcome>>()

    /**
     * Entries with an empty bidPayload are dropped before counting. For example, one SERVED entry
     * with an empty payload plus two LOST entries leaves zero SERVED, so the result is null and
     * the impression has no bidOutcomes.
     */
    private fun bidOutcomesJson(outcomes: List<TelemetryBidOutcome>?): JSONArray? {
        if (outcomes == null) return null
        val entries = outcomes.filter { it.bidPayload.isNotEmpty() }
        // Omit the block unless exactly one entry is SERVED.
        if (entries.count { it.outcome == TelemetryBidOutcome.Outcome.SERVED } != 1) return null
        return JSONArray().apply {
            entries.forEach { entry ->
                put(
                    JSONObject()
                        .put("bidTelemetryPayload", entry.bidPayload)
                        .put("outcome", entry.outcome.wire)
                )
            }
        }
    }

    /**
     * A null endpoint sends nothing and stores nothing. The timestamp is read before launch, so it
     * reflects when the call was made, not when the coroutine runs.
     */
    private fun postAsync(endpointUrl: String?, block: JSONObject.() -> Unit) {
        if (endpointUrl == null) return
        val clientTrustedTimestamp = trustedClock.now()
        scope.launch {
            val event = JSONObject().apply {
                put("header", newTelemetryHeader(clientTrustedTimestamp = clientTrustedTimestamp))
                put("sdk", sdkBlockProvider.create().toJson())
                if (configPayload.isNotEmpty()) {
                    put("configTelemetryPayload", configPayload)
                }
                // The builder runs last, so any key it puts replaces a common field with the same
                // name.
                apply(block)
            }
            // The pending copy is the serialized event, so a retry resends the same header and
            // timestamp.
            sendAndPersistOnFailure(endpointUrl, listOf(event), listOf(PendingTelemetryEvent(endpointUrl = endpointUrl, event = event.toString())))
        }
    }

    private fun postAuctionEvent(
        endpointUrl: String?,
        eventType: String,
        auction: TelemetryAuctionContext,
        block: JSONObject.() -> Unit,
    ) {
        // Types outside the set are never deduplicated.
        if (eventType in oncePerAuctionEvents) {
            val key = AuctionEventKey(auction.auctionId, eventType)
            synchronized(sentAuctionEvents) {
                // add returns false when the key is already present. The key is recorded before
                // posting, so a later failure or a null endpoint still counts as sent.
                if (!sentAuctionEvents.add(key)) {
                    logger.d("Suppressing duplicate $eventType for auction ${auction.auctionId}")
                    return
                }
            }
        }
        postAsync(endpointUrl, block)
    }

    /**
     * The bid object is added only when it holds at least one field. A blank creativeId is
     * skipped.
     */
    private fun JSONObject.putClientBidFields(
        creativeId: String? = null,
        realizedRevenueUsd: Double? = null,
    ) {
        val clientBid = JSONObject().apply {
            if (!creativeId.isNullOrBlank()) put("creativeId", creativeId)
            if (realizedRevenueUsd != null) put("realizedRevenueUsd", realizedRevenueUsd)
        }
        if (clientBid.length() > 0) {
            put("bid", clientBid)
        }
    }

    /**
     * Success does nothing further. Non-retryable client errors are dropped. Any other failure
     * appends every pending event back to the store.
     */
    private suspend fun sendAndPersistOnFailure(
        endpointUrl: String,
        payloads: List<JSONObject>,
        pendingEvents: List<PendingTelemetryEvent>,
    ) {
        val result = api.post(endpointUrl, payloads)
        if (result is CXResult.Failure) {
            if (result.error.code.isNonRetryableClientError) {
                logger.w("Discarding ${pendingEvents.size} telemetry events after client error")
            } else {
                logger.d("Persisting ${pendingEvents.size} failed telemetry events for retry")
                pendingEvents.forEach { pendingEventStore.append(it) }
            }
        }
    }

    fun clearAuctionDedup(auctionId: String) {
        synchronized(sentAuctionEvents) {
            sentAuctionEvents.removeAll { it.auctionId == auctionId }
            auctionBidOutcomes.remove(auctionId)
        }
    }

    /**
     * The store is drained first, so events that fail again are re-appended by
     * sendAndPersistOnFailure rather than duplicated. Events are grouped to send one batch per
     * endpoint. Strings that fail to parse are left out of the batch but stay in the pending list
     * passed along.
     */
    fun retryPendingEvents() {
        scope.launch {
            val pending = pendingEventStore.readAllAndClear()
            if (pending.isEmpty()) return@launch
            logger.d("Retrying ${pending.size} pending telemetry events")
            pending.groupBy { it.endpointUrl }.forEach { (endpointUrl, events) ->
                val payloads = events.mapNotNull { pe ->
                    runCatching { JSONObject(pe.event) }.getOrNull()
                }
                sendAndPersistOnFailure(endpointUrl, payloads, events)
            }
        }
    }

    /**
     * Replaces any earlier outcomes for the same auction with a copy of the list.
     */
    fun setBidOutcomes(auctionId: String, outcomes: List<TelemetryBidOutcome>) {
        synchronized(sentAuctionEvents) {
            auctionBidOutcomes[auctionId] = outcomes.toList()
        }
    }

    /**
     * Not deduplicated. The auction payload is omitted when null or empty.
     */
    fun trackAdRevenue(adRevenue: JSONObject, auctionPayload: String? = null) = postAsync(endpoints.adRevenue) {
        put("adRevenue", adRevenue)
        if (!auctionPayload.isNullOrEmpty()) {
            put("auctionTelemetryPayload", auctionPayload)
        }
    }

    /**
     * Counts as an auction event, so it is deduplicated only if "bidReq" is in
     * oncePerAuctionEvents.
     */
    fun trackBidRequest(auction: TelemetryAuctionContext, auctionPayload: String = "") =
        postAuctionEvent(endpoints.bidReq, "bidReq", auction) {
            put("auction", auction.toJson())
            if (auctionPayload.isNotEmpty()) put("auctionTelemetryPayload", auctionPayload)
        }

    /**
     * clickCount is always sent, while creativeId is sent only when not blank.
     */
    fun trackClick(
        auction: TelemetryAuctionContext,
        auctionPayload: String,
        bidPayload: String,
        clickCount: Int,
        creativeId: String? = null,
    ) = postAuctionEvent(endpoints.click, "click", auction) {
        put("auction", auction.toJson())
        if (auctionPayload.isNotEmpty()) {
            put("auctionTelemetryPayload", auctionPayload)
        }
        if (bidPayload.isNotEmpty()) {
            put("bidTelemetryPayload", bidPayload)
        }
        put("clickCount", clickCount)
        putClientBidFields(creativeId = creativeId)
    }

    /**
     * details is left out when null or blank.
     */
    fun trackError(message: String, details: String?) = postAsync(endpoints.error) {
        put("message", message)
        if (!details.isNullOrBlank()) put("details", details)
    }

    fun trackImpression(
        auction: TelemetryAuctionContext,
        auctionPayload: String,
        bidPayload: String,
        creativeId: String? = null,
        realizedRevenueUsd: Double? = null,
    ) {
        // Outcomes are removed before the dedup check, so they are used up even if this impression
        // is suppressed as a duplicate, and they never go out twice.
        val outcomes = synchronized(sentAuctionEvents) {
            auctionBidOutcomes.remove(auction.auctionId)
        }
        postAuctionEvent(endpoints.impression, "impression", auction) {
            put("auction", auction.toJson())
            if (auctionPayload.isNotEmpty()) {
                put("auctionTelemetryPayload", auctionPayload)
            }
            if (bidPayload.isNotEmpty()) {
                put("bidTelemetryPayload", bidPayload)
            }
            putClientBidFields(creativeId = creativeId, realizedRevenueUsd = realizedRevenueUsd)
            bidOutcomesJson(outcomes)?.let { put("bidOutcomes", it) }
        }
    }

    /**
     * Sends only the common header, sdk and config fields.
     */
    fun trackInit() = postAsync(endpoints.init) { }

    /**
     * Posted to the gamAuctionResult endpoint. If payloadJson is not valid JSON, only source and
     * event are sent. For example, {"event":"x","price":1} keeps the event argument and adds
     * price.
     */
    fun trackIntegrationEvent(source: String, event: String, payloadJson: String) =
        postAsync(endpoints.gamAuctionResult) {
            put("source", source)
            put("event", event)
            val extra = runCatching { JSONObject(payloadJson) }.getOrNull()
            if (extra != null) {
                extra.keys().forEach { key ->
                    if (key !in reservedIntegrationKeys && !has(key)) {
                        put(key, extra.get(key))
                    } else {
                        logger.w("Dropping reserved key '$key' from integration payload")
                    }
                }
            }
        }

    /**
     * configTelemetryPayload is listed because it is missing from the event when configPayload is
     * empty, so has() alone would not stop it.
     */
    private val reservedIntegrationKeys = setOf("header", "sdk", "configTelemetryPayload", "source", "event")

    /**
     * Deduplicated only when "loadSuccess" is in oncePerAuctionEvents.
     */
    fun trackLoadSuccess(
        auction: TelemetryAuctionContext,
        auctionPayload: String,
        bidPayload: String,
    ) = postAuctionEvent(endpoints.loadSuccess, "loadSuccess", auction) {
        put("auction", auction.toJson())
        if (auctionPayload.isNotEmpty()) {
            put("auctionTelemetryPayload", auctionPayload)
        }
        if (bidPayload.isNotEmpty()) {
            put("bidTelemetryPayload", bidPayload)
        }
    }

    /**
     * errorCode and errorMessage are added only when an error is given. lossReason is always sent
     * as its code.
     */
    fun trackLoss(
        auction: TelemetryAuctionContext,
        auctionPayload: String,
        bidPayload: String,
        lossReason: LossReason,
        error: CloudXError? = null,
    ) = postAuctionEvent(endpoints.loss, "loss", auction) {
        put("auction", auction.toJson())
        if (auctionPayload.isNotEmpty()) {
            put("auctionTelemetryPayload", auctionPayload)
        }
        if (bidPayload.isNotEmpty()) {
            put("bidTelemetryPayload", bidPayload)
        }
        put("lossReason", lossReason.code)
        if (error != null) {
            put("errorCode", error.code.code)
            put("errorMessage", error.message)
        }
    }

    /**
     * rewardAmount and rewardLabel are always sent. creativeId is sent only when not blank.
     */
    fun trackReward(
        auction: TelemetryAuctionContext,
        auctionPayload: String,
        bidPayload: String,
        rewardAmount: Int,
        rewardLabel: String,
        creativeId: String? = null,
    ) = postAuctionEvent(endpoints.reward, "reward", auction) {
        put("auction", auction.toJson())
        if (auctionPayload.isNotEmpty()) {
            put("auctionTelemetryPayload", auctionPayload)
        }
        if (bidPayload.isNotEmpty()) {
            put("bidTelemetryPayload", bidPayload)
        }
        put("rewardAmount", rewardAmount)
        put("rewardLabel", rewardLabel)
        putClientBidFields(creativeId = creativeId)
    }
}
