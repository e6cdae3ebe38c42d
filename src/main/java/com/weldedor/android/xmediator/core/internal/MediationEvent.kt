/*
 * Defines a closed set of event payloads. Each is a data class whose properties Gson reads and
 * writes under the JSON keys given by @SerializedName, not under the property names. Several keys
 * differ from their property: placementsReady is "ready_placements", activeRuleIds is
 * "capping_rules" and lifecycleScope is "lcs". Renaming a property therefore leaves the JSON
 * unchanged, while editing an annotation changes the wire format. Because the class is sealed, a
 * when over MediationEvent can cover all four subclasses without an else.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

sealed class MediationEvent {
    data class AdOpportunity(
        @SerializedName("type")
        val type: String,
        @SerializedName("ad_space")
        val adSpace: String?,
        @SerializedName("is_ready")
        val isReady: Boolean,
        @SerializedName("is_capped")
        val isCapped: Boolean,
        @SerializedName("ready_placements")
        val placementsReady: Set<String>,
        @SerializedName("capping_rules")
        val activeRuleIds: Set<String>
    ) : MediationEvent()

    /**
     * discardedCachedInstances is keyed "discarded_bid_instances" and waterfallResultType
     * "instance_result_type". Only the fields declared nullable, such as waterfall,
     * waterfallPosition and winningInstance, are typed to hold null.
     */
    data class Waterfall(
        @SerializedName("placement_id")
        val placementId: String,
        @SerializedName("lifecycle_id")
        val lifecycleId: String,
        @SerializedName("waterfall_id")
        val waterfallId: String,
        @SerializedName("waterfall_result")
        val waterfall: List<WaterfallInstance>?,
        @SerializedName("waterfall_position")
        val waterfallPosition: Int?,
        @SerializedName("winning_instance")
        val winningInstance: WaterfallInstance?,
        @SerializedName("instance_result_type")
        val waterfallResultType: String,
        @SerializedName("extra_instances")
        val extraInstances: List<WaterfallInstance>,
        @SerializedName("extra_instances_type")
        val extraInstanceType: String,
        @SerializedName("discarded_bid_instances")
        val discardedCachedInstances: List<CachedBidInstance>?,
        @SerializedName("waterfall_info")
        val waterfallInfoDto: WaterfallInfo?,
        @SerializedName("custom_event_properties")
        val customEventProperties: Map<String, Any?>,
        @SerializedName("type")
        val type: String,
        @SerializedName("stats")
        val stats: Map<String, Any?>,
        @SerializedName("notify_params")
        val notifyParams: Map<String, Any?>,
        @SerializedName("show_details")
        val showDetails: ShowDetailsDto?,
        @SerializedName("lcs")
        val lifecycleScope: LifecycleScope,
        @SerializedName("opportunity_id")
        val opportunityId: String?,
        @SerializedName("iaf")
        val iafInfo: IafInfo?
    ) : MediationEvent()

    /**
     * lifecyclePayload nests a whole Waterfall event, so its JSON carries the full waterfall
     * object under "lifecycle_payload". properties stays an unparsed JsonElement.
     */
    data class PluginEvent(
        @SerializedName("name")
        val name: String,
        @SerializedName("source")
        val source: String,
        @SerializedName("sub_event")
        val subEvent: String,
        @SerializedName("properties")
        val properties: JsonElement?,
        @SerializedName("lifecycle_payload")
        val lifecyclePayload: Waterfall?
    ) : MediationEvent()

    /**
     * customName is written under "name", the same key PluginEvent uses for its own name.
     */
    data class AppEvent(
        @SerializedName("name")
        val customName: String,
        @SerializedName("properties")
        val properties: Map<String, Any?>?,
        @SerializedName("custom")
        val custom: Boolean?
    ) : MediationEvent()


}
