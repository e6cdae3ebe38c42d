package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID

/** What happens to one loaded fullscreen ad, from load to close, for the SDK's events. */
internal interface AdSession {
    var startTime: Long

    fun markLoaded()

    fun trackShow(adSpace: String?)

    fun markShowed()

    fun trackCapped(capped: ShowError.Capped, adSpace: String?)

    fun trackShowError(error: ShowError)

    fun trackClick()

    fun trackReward()

    fun trackDismiss(closeForced: Boolean?)

    fun stopShowTimer()

    /** Tracks the impression and gives its id. */
    fun describeImpression(impressionInfo: AdapterImpressionInfo?): String
}

/** Makes the session of each ad a fullscreen controller fills; its events go out through [events]. */
internal class SessionFactory(private val events: AdCacheController) {
    fun create(adPromise: AdPromise, timer: Timer?): AdSession = FullscreenSession(adPromise.result, timer, events)
}

/**
 * The session of one fullscreen ad: when it loaded, was shown and closed, logged under the ad's
 * load id. The show-failure count comes from the load's timer. Its impression (with the revenue),
 * clicks, reward and close are sent as events.
 */
internal class FullscreenSession(
    private val result: AdapterLoadResult,
    private val timer: Timer?,
    private val events: AdCacheController,
) : AdSession {
    private val tag = Category("AD-SESSION")
    override var startTime: Long = System.currentTimeMillis()
    private var loadedAt: Long? = null
    private var showStartedAt: Long? = null
    private var shownMillis: Long? = null
    private var adSpace: String? = null

    private fun log(message: () -> String) = XMediatorLogger.debug(tag) { "(lid:${result.id}) ${message()}" }

    private fun send(origin: EventOrigin) = events.send(
        origin, null,
        mapOf("placement_id" to result.placementId, "lifecycle_id" to result.id, "network" to result.instanceName(), "ad_space" to adSpace),
    )

    override fun markLoaded() {
        val now = System.currentTimeMillis()
        loadedAt = now
        log { "loaded in ${now - startTime} ms after ${timer?.failures ?: 0} early show attempts" }
    }

    override fun trackShow(adSpace: String?) {
        this.adSpace = adSpace
        showStartedAt = System.currentTimeMillis()
        log { "show requested for ad space $adSpace" }
    }

    override fun markShowed() = log { "showed ${showStartedAt?.let { System.currentTimeMillis() - it } ?: 0} ms after show" }

    override fun trackCapped(capped: ShowError.Capped, adSpace: String?) = log { "show capped by ${capped.ruleId} on $adSpace" }

    override fun trackShowError(error: ShowError) = log { "show failed: $error" }

    override fun trackClick() {
        log { "clicked" }
        send(EventOrigin.Click)
    }

    override fun trackReward() {
        log { "reward earned" }
        send(EventOrigin.EarnedReward)
    }

    override fun trackDismiss(closeForced: Boolean?) {
        stopShowTimer()
        log { "dismissed after $shownMillis ms" + (if (closeForced == true) " (close forced)" else "") }
        send(EventOrigin.Closed)
    }

    override fun stopShowTimer() {
        showStartedAt?.let { shownMillis = System.currentTimeMillis() - it }
        showStartedAt = null
    }

    override fun describeImpression(impressionInfo: AdapterImpressionInfo?): String {
        val impressionId = UUID.randomUUID().toString()
        log { "impression $impressionId on $adSpace ${impressionInfo ?: ""}" }
        ImpressionData.from(impressionId, result.impression(impressionInfo).toLoadResult(), result.placementId, adSpace, result.key)
            ?.let { events.send(EventOrigin.Impression, impressionId, it) }
        return impressionId
    }
}

/** Gives the viewability settings of an ad by its placement key and, when known, its network. */
internal class AdInfoFactory {
    /** No per-network viewability settings are kept by the SDK yet, so every ad gets the defaults. */
    fun config(
        key: String?,
        mediationKey: String? = null,
        instanceId: String? = null,
        networkName: String? = null,
    ): ViewabilityConfiguration = ViewabilityConfiguration.DEFAULT
}
