/*
 * Follows one mediated banner through loading and impressions, keeping an AdRequestLoadMetadata on
 * the shared XMediatorBanner up to date and passing each event to a BannerListener2. Construction
 * seeds the record, onLoaded sets its outcome, error code and duration, and onImpression marks it
 * successful with the paid value and also reports that revenue to IronSourceAdQuality. Each
 * callback ignores events for any ad unit other than adapterState.config.adUnitId, though onLoaded
 * logs before that check.
 */
package com.garlano.coreprovider.ads.banners

import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import com.weldedor.android.xmediator.core.api.BannerAds
import com.garlano.coreprovider.ads.network.toPaidAdValue
import timber.log.Timber
import java.time.Duration
import java.time.Instant
import java.util.UUID

class XMediatorBannerListener(val adapterState: XMediatorBanner, val callback: BannerListener2) : BannerAds.Listener {
    /**
     * Turns true on the first matching onLoaded and is never reset, so every later load gets a new
     * requestUuid and a zero requestDuration.
     */
    private var isLoaded: Boolean = false
    private val requestStarted: Instant = Instant.now()
    init {
        // Replaces any record left on adapterState, and the two trailing positional nulls leave
        // admobKvpFloorParameters and paidAdValue empty; only onImpression later sets paidAdValue.
        adapterState.adRecord = AdRequestLoadMetadata(
            requestUuid = UUID.randomUUID().toString(),
            initialized = false,
            success = false,
            errorCause = 0,
            shouldRetryRequest = false,
            requestStarted = requestStarted,
            requestDuration = Duration.ZERO,
            requestedNetwork = AdNetwork2.X3M,
            fillNetworkAdapter = "",
            null, null
        )
    }
    override fun onClicked(adUnitId: String) {
        if (adUnitId != adapterState.config.adUnitId) return
        Timber.d("xMediator banner Clicked[$adUnitId]")
        callback.onAdClicked()
    }

    override fun onImpression(adUnitId: String, impression: ImpressionData) {
        if (adUnitId != adapterState.config.adUnitId) return
        Timber.d("xMediator banner Impression[$adUnitId, ECPM ${impression.ecpm}]")
        val paidAdValue = impression.toPaidAdValue()
        // The record is forced to success with error 0 even if onLoaded reported a failure, and a
        // null impression.adNetwork is stored as an empty string.
        adapterState.adRecord = adapterState.adRecord.copy(
            initialized = true,
            success = true,
            errorCause = 0,
            fillNetworkAdapter = impression.adNetwork ?: "",
            paidAdValue = paidAdValue
        )
        // Both callbacks run before the revenue report, so a failure there cannot stop them.
        callback.onAdImpression()
        callback.onLoad(paidAdValue)
        val placement = adapterState.config.adUnitId
        try {
            // Revenue is sent in whole currency units, so valueMicros 1_500_000 becomes 1.5.
            val builder = ISAdQualityCustomMediationRevenue.Builder()
                .setMediationNetwork(ISAdQualityMediationNetwork.OTHER)
                .setAdType(ISAdQualityAdType.BANNER)
                .setPlacement(placement)
                .setRevenue(paidAdValue.valueMicros / 1E06)
            IronSourceAdQuality.getInstance().sendCustomMediationRevenue(builder.build())
        } catch (e: Throwable) {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onLoaded(adUnitId: String, result: LoadResult) {
        Timber.d("xMediator banner loaded[$adUnitId,${result.successResult != null}]")
        if (adUnitId != adapterState.config.adUnitId) return
        // 3 marks a failed network request
        val successful = result.successResult != null
        val errorCause = if (successful) 0 else 3
        // For a listener built at t whose first load ends at t + 1.2 s, the duration is PT1.2S,
        // and a second load gets a new UUID and PT0S. The retry flag is always false, and
        // paidAdValue is cleared until the next impression.
        adapterState.adRecord = adapterState.adRecord.copy(
            requestUuid = if (isLoaded) UUID.randomUUID().toString() else adapterState.adRecord.requestUuid,
            initialized = true,
            success = successful,
            errorCause = errorCause,
            shouldRetryRequest = false,
            requestDuration = if (isLoaded) Duration.ZERO else Duration.between(requestStarted, Instant.now()),
            paidAdValue = null)
        isLoaded = true
        // This branches on the record just written, so the callback reports the same error code
        // that is stored on adapterState.
        if (adapterState.adRecord.success) {
            callback.onLoaded()
        } else {
            callback.onLoadFailed(adapterState.adRecord.errorCause, adapterState.adRecord.shouldRetryRequest)
        }
    }
}
