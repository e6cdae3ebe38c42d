package com.weldedor.android.xmediator.core.internal

import com.google.gson.Gson
import com.google.gson.JsonObject

internal class AdEventFactory(
    private val uuidGenerator: UuidGenerator,
    private val userPropertiesManager: UserPropertiesManager,
    private val pluginConfig: PluginConfig,
    private val ruleSnapshotProvider: RuleSnapshotProvider,
    private val userSegmentStore: UserSegmentStore,
    private val consentProvider: ConsentProvider,
    private val initResultHolder: InitResultHolder,
) {
    private val gson = Gson()

    /**
     * Builds the event of [origin] with [data] as its body, under [eventId] or, without one, a new
     * id. Nothing is sent here: AdSessionStatsWriter.recordAdQuality sends it.
     */
    fun sendEvent(eventId: String?, origin: EventOrigin, data: Any): AdQualityResponse {
        val id = eventId ?: uuidGenerator.generate()
        val payload = JsonObject().apply {
            addProperty("id", id)
            addProperty("name", origin.name)
            addProperty("timestamp", System.currentTimeMillis())
            add("data", gson.toJsonTree(data))
        }
        return AdQualityResponse(id, payload)
    }
}
