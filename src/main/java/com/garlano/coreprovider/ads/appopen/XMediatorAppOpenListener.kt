/*
 * Listens to XMediator app-open events and applies those for one placement to an
 * XMediatorAppOpenAd and its AppOpenCallback. Each handler compares placementId with the
 * configured ad unit id and ignores other placements. Creating the listener resets shownAd with a
 * new id and start time; onLoaded records the result and duration, onImpression records the
 * network and paid value, and show and dismiss set isShowRequested. State is changed directly on
 * the thread the listener is called on, with no mainThread posting.
 */
package com.garlano.coreprovider.ads.appopen

import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.garlano.coreprovider.ads.network.toPaidAdValue
import timber.log.Timber
import java.time.Duration
import java.time.Instant
import java.util.UUID

class XMediatorAppOpenListener(
    val state: XMediatorAppOpenAd,
    val callback: AppOpenCallback
) : AppOpenAds.Listener {

    /**
     * Taken at construction and used both as requestStarted and as the start of requestDuration.
     */
    val loadStartTime: Instant = Instant.now()

    /**
     * Replaces the metadata of any earlier request with a fresh X3M record.
     */
    init {
        state.shownAd = AdRequestLoadMetadata(
            UUID.randomUUID().toString(),
            false,
            false,
            0,
            false,
            loadStartTime,
            Duration.ZERO,
            AdNetwork2.X3M,
            "",
            null,
            null
        )
    }

    override fun onDismissed(placementId: String) {
        if (placementId != state.adUnit.adUnitId) return
        Timber.d("$state AppOpenAd.Listener.onDismissed()")
        // Cleared on dismissal and on a failed show, and set only in onShowed.
        state.isShowRequested = false
        callback.onDismiss()
    }

    override fun onFailedToShow(placementId: String, error: ShowError) {
        if (placementId != state.adUnit.adUnitId) return
        Timber.d("$state AppOpenAd.Listener.onFailedToShow($error)")
        state.isShowRequested = false
        callback.onLoadError()
    }

    override fun onImpression(placementId: String, impressionData: ImpressionData) {
        val unit = state.adUnit
        if (placementId != unit.adUnitId) return
        Timber.d("$state AppOpenAd.Listener.onImpression($impressionData)")
        val paidAdValue = impressionData.toPaidAdValue()
        // A missing adNetwork is stored as an empty string.
        state.shownAd = state.shownAd.copy(
            fillNetworkAdapter = impressionData.adNetwork ?: "",
            paidAdValue = paidAdValue
        )
        callback.onLoad(paidAdValue)
        // Report the impression revenue to IronSource ad quality as custom mediation revenue
        val placement = unit.adUnitId
        val adType = ISAdQualityAdType.UNKNOWN
        val revenueMicros = paidAdValue.valueMicros
        val network = ISAdQualityMediationNetwork.OTHER
        try {
            val builder = ISAdQualityCustomMediationRevenue.Builder()
                .setMediationNetwork(network)
                .setAdType(adType)
                .setPlacement(placement)
                .setRevenue(revenueMicros / 1E06)
            IronSourceAdQuality.getInstance().sendCustomMediationRevenue(builder.build())
        } catch (t: Throwable) {
            Timber.e(t)
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }

    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        // Logged before the placement check, so loads for other placements appear in the log too.
        Timber.d("$state AppOpenAd.Listener.onLoaded(${loadResult.successResult != null})")
        if (placementId != state.adUnit.adUnitId) return

        // Success means a non-null successResult; errorCause becomes 0 or 3 accordingly, and
        // success stays false either way, with initialized carrying the outcome.
        val successful = loadResult.successResult != null
        state.shownAd = state.shownAd.copy(
            initialized = successful,
            errorCause = if (successful) 0 else 3,
            success = false,
            requestDuration = Duration.between(loadStartTime, Instant.now())
        )

        // initialized was just set from successful, so this branch follows the load outcome.
        if (state.shownAd.initialized) {
            callback.onLoaded()
        } else {
            callback.onLoadError()
        }
    }

    override fun onShowed(placementId: String) {
        if (placementId != state.adUnit.adUnitId) return
        Timber.d("$state AppOpenAd.Listener.onShowed()")
        // Set once the ad has appeared.
        state.isShowRequested = true
        callback.onPrepare()
    }
}
