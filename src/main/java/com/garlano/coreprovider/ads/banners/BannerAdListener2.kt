/*
 * Receives every AdMob callback for one AdMobBanner, covering the initial load, later refreshes
 * and ad events, and keeps that banner's adState metadata current. Construction seeds adState and
 * records the start time. Load and refresh results rebuild adState with copy, and a new request
 * UUID is minted when the loaded response id differs from the last one seen. Each callback body
 * runs on the main thread through onEvent and then reports to the BannerListener2, which for
 * BannerController decides what the container shows. Paid events are also sent to IronSource Ad
 * Quality.
 */
package com.garlano.coreprovider.ads.banners

import android.os.Handler
import android.os.Looper
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.coreprovider.ads.domain.PaidAdValue
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRefreshCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.adValuePrecision
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.loadedAdapterSourceName
import com.google.android.libraries.ads.mobile.sdk.common.loadedResponseId
import com.google.android.libraries.ads.mobile.sdk.common.shouldRetryRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.metrics.Trace
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import timber.log.Timber
import java.time.Duration
import java.time.Instant
import java.util.UUID

internal class BannerAdListener2(
    private val adHolder: AdMobBanner,
    customTargeting: Pair<String, String>?,
    private val trace: Trace?,
    private val listener: BannerListener2,
) : AdLoadCallback<BannerAd>, BannerAdRefreshCallback, BannerAdEventCallback {
    /**
     * Start of the request. Every duration is measured from here, including the durations recorded
     * after refreshes.
     */
    private val startTime: Instant
    /**
     * When true, every recorded duration is zero. Nothing in this class sets it.
     */
    var skipTiming: Boolean = false
    /**
     * Response id seen at the last comparison. It starts null, so the first check after an ad has
     * loaded counts as changed.
     */
    var lastResponseId: String? = null

    init {
        val uuid = UUID.randomUUID().toString()
        startTime = Instant.now()
        adHolder.adState = AdRequestLoadMetadata(
            requestUuid = uuid,
            initialized = false,
            success = false,
            errorCause = 0,
            shouldRetryRequest = false,
            requestStarted = startTime,
            requestDuration = Duration.ZERO,
            requestedNetwork = AdNetwork2.ADMOB,
            fillNetworkAdapter = "",
            admobKvpFloorParameters = customTargeting,
            paidAdValue = null
        )
    }

    /**
     * Helper function to detect if the loaded ad response has changed
     * by comparing the current loaded responseId with the last one seen.
     */
    private fun hasResponseChanged(): Boolean {
        // Reads lastResponseId and then overwrites it, so two calls in a row for the same ad
        // return true and then false.
        val currentResponseId = adHolder.bannerAd?.loadedResponseId
        val isNew = (currentResponseId != lastResponseId)
        lastResponseId = currentResponseId
        return isNew
    }

    override fun onAdFailedToLoad(e: LoadAdError) {
        Timber.e("CorePro AdMob banner Ad failed to load: ${e.code} - ${e.message}")
        onEvent {
            handleFailure(e)
        }
    }

    override fun onAdFailedToRefresh(error: LoadAdError) {
        Timber.e("CorePro AdMob banner Ad failed to refresh: ${error.code} - ${error.message}")
        onEvent {
            handleFailure(error)
        }
    }

    /**
     * The ad is stored before updateState so the fill adapter name is read from it.
     * updateState(true) always mints a new UUID, replacing the one created in init, and keeps any
     * earlier paid value.
     */
    override fun onAdLoaded(ad: BannerAd) {
        onEvent {
            adHolder.bannerAd = ad
            // This listener also takes the ad's events (impression, paid, click) and refreshes.
            ad.adEventCallback = this
            ad.bannerAdRefreshCallback = this
            updateState(true, null)
            listener.onLoaded()
            // Event type 1 is also what handleFailure sends, together with the failed state.
            listener.onEvent(1, adHolder.adState)
            trace?.stop()
        }
    }

    /**
     * The state update and the listener call go through onEvent. The IronSource report below runs
     * at once on the calling thread and is not skipped after destroy.
     */
    override fun onAdPaid(adValue: AdValue) {
        onEvent {
            val paidValue = PaidAdValue(
                valueMicros = adValue.valueMicros,
                currencyCode = adValue.currencyCode,
                precision = adValue.adValuePrecision
            )
            val newState = adHolder.adState.copy(
                fillNetworkAdapter = adHolder.bannerAd?.loadedAdapterSourceName ?: "unknown",
                paidAdValue = paidValue
            )
            adHolder.adState = newState
            listener.onLoad(paidValue)
        }
        // The ad unit id, not the nickname, is used as the placement. Revenue is converted from
        // micros, so 1,250,000 becomes 1.25.
        val placement = adHolder.config.adUnitId
        try {
            val revenue = ISAdQualityCustomMediationRevenue.Builder()
                .setMediationNetwork(ISAdQualityMediationNetwork.ADMOB)
                .setAdType(ISAdQualityAdType.BANNER)
                .setPlacement(placement)
                .setRevenue(adValue.valueMicros / 1E6)
            IronSourceAdQuality.getInstance().sendCustomMediationRevenue(revenue.build())
        } catch (e: Throwable) {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onAdImpression() {
        onEvent {
            listener.onAdImpression()
            listener.onEvent(2, adHolder.adState)
        }
    }

    override fun onAdClicked() {
        onEvent { listener.onAdClicked() }
    }

    override fun onAdRefreshed() {
        // Refreshes never notify the listener and only update adState. The UUID is kept when the
        // response id is unchanged.
        if (adHolder.isDestroyed) return
        onEvent { updateState(hasResponseChanged()) }
    }

    fun handleFailure(e: LoadAdError) {
        // getAndSet lets only the first failure of this banner reach the listener, whether it
        // comes from the first load or a refresh. After destroy, no failure reaches it.
        if (adHolder.isDestroyed || adHolder.loadStarted.getAndSet(true)) return
        // On a first-load failure, bannerAd and lastResponseId are both null, so the UUID from
        // init is kept.
        val responseChanged = hasResponseChanged()
        val duration = if (skipTiming) Duration.ZERO else Duration.between(startTime, Instant.now())
        val errorState = adHolder.adState.copy(
            requestUuid = if (responseChanged) {
                UUID.randomUUID().toString()
            } else {
                adHolder.adState.requestUuid
            },
            initialized = false,
            errorCause = 3,
            shouldRetryRequest = e.shouldRetryRequest(),
            requestDuration = duration,
            fillNetworkAdapter = "",
            paidAdValue = null
        )
        adHolder.adState = errorState
        // Passes errorCause 3 on. BannerController's listener hands it to onAdFailed while that ad
        // is still current.
        listener.onLoadFailed(errorState.errorCause, errorState.shouldRetryRequest)
        listener.onEvent(1, errorState)
    }

    /**
     * The callers shown never pass paidAdValue, so the previous paid value always carries over.
     */
    private fun updateState(responseChanged: Boolean, paidAdValue: PaidAdValue? = null) {
        val duration = if (skipTiming) Duration.ZERO else Duration.between(startTime, Instant.now())
        adHolder.adState = adHolder.adState.copy(
            requestUuid = if (responseChanged) {
                UUID.randomUUID().toString()
            } else {
                adHolder.adState.requestUuid
            },
            initialized = true,
            errorCause = 0,
            shouldRetryRequest = false,
            requestDuration = duration,
            fillNetworkAdapter = adHolder.bannerAd?.loadedAdapterSourceName ?: "unknown",
            paidAdValue = paidAdValue ?: adHolder.adState.paidAdValue
        )
    }

    /**
     * Callbacks that arrive off the main thread are posted in arrival order. On the main thread
     * they run inline, so the listener is called before the SDK callback returns.
     */
    private fun onEvent(f: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            f()
        } else {
            Handler(Looper.getMainLooper()).post(f)
        }
    }
}
