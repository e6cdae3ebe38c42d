/*
 * Turns a traffic flow status into a list of Gson-serializable entries, one per flow, each with
 * short JSON names. EntryMapper reads each flow's stats and purchases. It divides times by 1000
 * and cuts them to Int, re-keys per-type instance counts by each key's value, and drops purchase
 * prices that are not positive to null. A null status gives null rather than an empty list.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal class TrafficFlowEntry(
    @SerializedName("tf_id")
    private val tfId: Long,
    @SerializedName("sc")
    private val showCount: Int,
    @SerializedName("uat")
    private val userAvailableTime: Int,
    @SerializedName("utt")
    private val userTotalTime: Int,
    @SerializedName("by_type")
    private val instancesByType: Map<String, InstanceEntry>,
    @SerializedName("iap")
    private val iapList: List<IAP>,
) {
    /**
     * Maps [TrafficFlowStatus] to [TrafficFlowEntry] items for serialization.
     */
    object EntryMapper {
        // Convert the complete DTO with all nested structures
        fun fromResponse(status: TrafficFlowStatus?): ArrayList<TrafficFlowEntry>? =
            status?.flows?.map { (tfId, statusDetails) ->
                with(statusDetails.stats) {
                    // Division truncates, so 1999 gives 1. If two byType keys share a value,
                    // mapKeys keeps the later entry.
                    TrafficFlowEntry(
                        tfId = tfId,
                        showCount = sc,
                        userAvailableTime = (uat / 1_000).toInt(), // in seconds
                        userTotalTime = (utt / 1_000).toInt(), // in seconds
                        instancesByType = byType
                            .mapKeys { (key) -> key.value }
                            .mapValues { (_, value) ->
                                InstanceEntry(
                                    totalRequests = value.totalRequests,
                                    loadCount = value.loadCount,
                                    failCount = value.failCount,
                                    cachedCount = value.cachedCount,
                                )
                            },
                        iapList = statusDetails
                            .purchases
                            .items
                            .map {
                                // A micros value of 0 or below becomes null, and Gson's default
                                // settings leave null fields out of the JSON.
                                IAP(
                                    amountRaw = it.amountRaw,
                                    currencyCode = it.currencyCode,
                                    precision = it.precision,
                                    priceAmountMicros = it.priceAmountMicros.takeIf { micros -> micros > 0 },
                                )
                            },
                    )
                }
            }?.let(::ArrayList)
    }
}
