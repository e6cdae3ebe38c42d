package io.cloudx.sdk.internal.telemetry

import io.cloudx.sdk.internal.config.Config
import java.util.UUID
import org.json.JSONObject

/** A telemetry event kept for a later retry: where it goes and its JSON. */
data class PendingTelemetryEvent(val endpointUrl: String, val event: String) {
    fun toJsonLine(): String = JSONObject().put("endpointUrl", endpointUrl).put("event", event).toString()

    companion object {
        fun fromJsonLine(line: String): PendingTelemetryEvent? = runCatching {
            val o = JSONObject(line)
            PendingTelemetryEvent(o.getString("endpointUrl"), o.getString("event"))
        }.getOrNull()
    }
}

/** Where each telemetry event type is posted; null types are not sent. */
data class EventTelemetryEndpoints(
    val init: String?,
    val bidReq: String?,
    val click: String?,
    val impression: String?,
    val loadSuccess: String?,
    val loss: String?,
    val reward: String?,
    val error: String?,
    val adRevenue: String?,
    val gamAuctionResult: String?,
) {
    companion object {
        /** Every event type goes to the config's events endpoint with its type in the path. */
        fun create(config: Config): EventTelemetryEndpoints {
            val base = config.eventEndpointUrl?.trimEnd('/')
            fun at(type: String) = base?.let { "$it/$type" }
            return EventTelemetryEndpoints(
                init = at("init"), bidReq = at("bidReq"), click = at("click"), impression = at("impression"),
                loadSuccess = at("loadSuccess"), loss = at("loss"), reward = at("reward"), error = at("error"),
                adRevenue = config.sdkAdRevenueEndpointUrl ?: at("adRevenue"), gamAuctionResult = at("integration"),
            )
        }
    }
}

/** The auction an event belongs to. */
data class TelemetryAuctionContext(
    val auctionId: String,
    val adUnitId: String,
    val adType: String,
) {
    fun toJson(): JSONObject = JSONObject().put("auctionId", auctionId).put("adUnitId", adUnitId).put("adType", adType)
}

/** What became of one bid of an auction, sent with the impression. */
data class TelemetryBidOutcome(val bidPayload: String, val outcome: Outcome) {
    enum class Outcome(val wire: String) { SERVED("served"), LOST("lost"), FAILED("failed") }
}

/** Why a bid did not serve. */
enum class LossReason(val code: Int) {
    LOST_TO_HIGHER_BID(1),
    LOAD_FAILED(2),
    LOAD_TIMEOUT(3),
    EXPIRED(4),
    DESTROYED(5),
}

/** The "header" block of an event: a fresh id and the trusted client time. */
fun newTelemetryHeader(clientTrustedTimestamp: Long): JSONObject =
    JSONObject().put("eventId", UUID.randomUUID().toString()).put("clientTimestamp", clientTrustedTimestamp)
