package io.cloudx.sdk.internal.adapter

import android.content.Context
import android.os.Bundle
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterListener
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterParams
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterListener
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterParams
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterListener
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterParams
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.CloudXReward
import io.cloudx.sdk.adapter.CloudXRewardedAdapterListener
import io.cloudx.sdk.adapter.CloudXRewardedAdapterParams

/** Builds what a network's adapter factory gets; the adapter logs under its own name and ad unit. */
internal object AdapterParamsFactory {
    fun createInterstitialParams(
        context: Context,
        adUnitId: String,
        adm: String,
        adapterExtras: Bundle,
        pricePoints: List<Double>,
        listener: CloudXInterstitialAdapterListener,
        adapterName: String,
    ) = CloudXInterstitialAdapterParams(
        context, adUnitId, adm, withPricePoints(adapterExtras, pricePoints), listener, CXLogger.forAdUnit(adapterName, adUnitId),
    )

    fun createAppOpenParams(
        context: Context,
        adUnitId: String,
        adm: String,
        adapterExtras: Bundle,
        pricePoints: List<Double>,
        listener: CloudXAppOpenAdapterListener,
        adapterName: String,
    ) = CloudXAppOpenAdapterParams(
        context, adUnitId, adm, withPricePoints(adapterExtras, pricePoints), listener, CXLogger.forAdUnit(adapterName, adUnitId),
    )

    fun createRewardedParams(
        context: Context,
        adUnitId: String,
        adm: String,
        adapterExtras: Bundle,
        pricePoints: List<Double>,
        reward: CloudXReward,
        listener: CloudXRewardedAdapterListener,
        adapterName: String,
    ) = CloudXRewardedAdapterParams(
        context, adUnitId, adm, withPricePoints(adapterExtras, pricePoints), listener, CXLogger.forAdUnit(adapterName, adUnitId), reward,
    )

    fun createNativeParams(
        context: Context,
        adUnitId: String,
        adm: String,
        adapterExtras: Bundle,
        listener: CloudXNativeAdAdapterListener,
        adapterName: String,
    ) = CloudXNativeAdAdapterParams(context, adUnitId, adm, adapterExtras, listener, CXLogger.forAdUnit(adapterName, adUnitId))

    private fun withPricePoints(extras: Bundle, pricePoints: List<Double>): Bundle =
        if (pricePoints.isEmpty()) extras else Bundle(extras).apply { putDoubleArray("price_points", pricePoints.toDoubleArray()) }
}
