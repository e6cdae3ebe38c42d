package io.cloudx.sdk.internal.bid

import android.os.Bundle
import io.cloudx.sdk.internal.AdNetwork
import org.json.JSONObject

/** How a CloudX bid's video is played: the app card shown after it. */
data class PlayerConfig(val doubleEndCard: DoubleEndCardConfig?)

/** One bid of an auction response. */
data class Bid(
    val id: String,
    val adNetwork: AdNetwork,
    val networkNameRaw: String,
    val networkPlacement: String?,
    val price: Double,
    val adm: String,
    val adapterExtras: Bundle,
    val creativeType: String?,
    val playerConfig: PlayerConfig?,
    val adomain: List<String>,
    val width: Int?,
    val height: Int?,
    val bidPayload: String,
) {
    companion object {
        /** A bid from the auction JSON; a CloudX bid without a creative type is dropped (null). */
        fun fromJson(o: JSONObject): Bid? {
            val network = o.optString("adNetwork").ifEmpty { return null }
            val adNetwork = AdNetwork.from(network)
            val creativeType = o.optString("creativeType").ifEmpty { null }
            if (adNetwork == AdNetwork.CloudX && creativeType == null) return null
            val extras = Bundle()
            o.optJSONObject("adapterExtras")?.let { e -> e.keys().forEach { extras.putString(it, e.optString(it)) } }
            val dec = o.optJSONObject("playerConfig")?.optJSONObject("doubleEndCard")
            return Bid(
                id = o.optString("id"),
                adNetwork = adNetwork,
                networkNameRaw = network,
                networkPlacement = o.optString("networkPlacement").ifEmpty { null },
                price = o.optDouble("price", 0.0),
                adm = o.optString("adm"),
                adapterExtras = extras,
                creativeType = creativeType,
                playerConfig = dec?.let {
                    PlayerConfig(
                        DoubleEndCardConfig(
                            it.optString("appName").ifEmpty { null }, it.optString("appIconUrl").ifEmpty { null },
                            it.optString("ctaText").ifEmpty { null }, it.optString("clickThrough").ifEmpty { null },
                        )
                    )
                },
                adomain = o.optJSONArray("adomain")?.let { a -> (0 until a.length()).map { a.optString(it) } }.orEmpty(),
                width = if (o.has("w") && !o.isNull("w")) o.optInt("w") else null,
                height = if (o.has("h") && !o.isNull("h")) o.optInt("h") else null,
                bidPayload = o.optString("bidPayload"),
            )
        }
    }
}

/** A bid with its auction: what an adapter wrapper is built from. */
data class BidContext(
    val adUnitId: String,
    val auctionId: String,
    val auctionPayload: String,
    val bidPayload: String,
    val arbiterAuctionPayload: String?,
    val arbiterBidPayload: String?,
    /** Per-impression USD (the bid's CPM price / 1000). */
    val revenue: Double,
    val bid: Bid,
)
