package com.google.android.libraries.ads.mobile.sdk.common

import com.garlano.coreprovider.ads.domain.AdFormat2
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.AdValuePrecision
import com.garlano.coreprovider.ads.domain.PaidAdValue

/**
 * Converts the [AdFormat] to the internal [AdFormat2] type.
 */
internal fun AdFormat.toDomain(): AdFormat2? =
    when (this) {
        // This when has no else branch, so any new AdFormat constant must be mapped here before
        // the code compiles.
        AdFormat.BANNER -> AdFormat2.BANNER
        AdFormat.INTERSTITIAL -> AdFormat2.INTERSTITIAL
        AdFormat.REWARDED -> AdFormat2.REWARDED
        AdFormat.REWARDED_INTERSTITIAL -> AdFormat2.REWARDED_INTERSTITIAL
        AdFormat.NATIVE -> AdFormat2.NATIVE
        AdFormat.APP_OPEN_AD -> AdFormat2.APP_OPEN_AD
        // ICON has no AdFormat2 counterpart, so callers receive null for icon ads and must handle
        // that case.
        AdFormat.ICON -> null
    }

/**
 * Returns the AdMob network [AdValue] as the internal [PaidAdValue].
 */
internal fun AdValue.toDomain(): PaidAdValue =
    PaidAdValue(
        valueMicros = this.valueMicros,
        currencyCode = this.currencyCode,
        precision = this.adValuePrecision,
        adSdkNetwork = AdNetwork2.ADMOB,
        adSource = null,
    )

/**
 * Returns the [AdValue] precision type, as a string.
 */
internal val AdValue.precisionTypeString: String
    get() =
        when (this.precisionType) {
            // These strings are the constant names spelled out. They must stay in step with the
            // adValuePrecision mapping below.
            PrecisionType.UNKNOWN -> "UNKNOWN"
            PrecisionType.ESTIMATED -> "ESTIMATED"
            PrecisionType.PUBLISHER_PROVIDED -> "PUBLISHER_PROVIDED"
            PrecisionType.PRECISE -> "PRECISE"
        }

/**
 * Converts the admob [PrecisionType] to the internal [AdValuePrecision] type.
 */
internal val AdValue.adValuePrecision: AdValuePrecision
    get() =
        when (this.precisionType) {
            // A one-to-one mapping by name with no else branch, so a new PrecisionType constant
            // must be added here explicitly.
            PrecisionType.UNKNOWN -> AdValuePrecision.UNKNOWN
            PrecisionType.ESTIMATED -> AdValuePrecision.ESTIMATED
            PrecisionType.PUBLISHER_PROVIDED -> AdValuePrecision.PUBLISHER_PROVIDED
            PrecisionType.PRECISE -> AdValuePrecision.PRECISE
        }

/**
 * Returns whether the [LoadAdError] code indicates that the ad request should be retried.
 */
internal fun LoadAdError.shouldRetryRequest(): Boolean =
    when (this.code) {
        // Only a network error is treated as retryable; every other error code returns false, so
        // the request is not retried.
        LoadAdError.ErrorCode.NETWORK_ERROR -> true
        else -> false
    }

/**
 * Returns the mediation group name associated with the AdMob mediation response.
 */
internal val Ad.mediationGroupName: String?
    get() =
        this.responseInfo.responseExtras
            .getString("mediation_group_name")

/**
 * Returns the response id associated with the AdMob mediation response.
 */
internal val Ad.loadedResponseId: String?
    get() = this.responseInfo.responseId

/**
 * Returns the name of the loaded ad source associated with the AdMob mediation response.
 */
internal val Ad.loadedAdapterSourceName: String?
    get() = this.responseInfo.loadedAdSourceResponseInfo?.name

/**
 * Returns the name of the instance provided by the mediation provider associated with the AdMob
 * mediation response.
 */
internal val Ad.loadedAdapterSourceInstanceName: String?
    get() = this.responseInfo.loadedAdSourceResponseInfo?.instanceName

/**
 * Returns the name of the loaded mediation adapter class name.
 */
internal val Ad.loadedAdapterClassName: String?
    get() = this.responseInfo.loadedAdSourceResponseInfo?.adapterClassName

/**
 * Returns the latency of the loaded mediation adapter in milliseconds.
 */
internal val Ad.loadedAdapterLatencyMillis: Long?
    get() = this.responseInfo.loadedAdSourceResponseInfo?.latencyMillis
