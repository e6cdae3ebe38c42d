package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.weldedor.android.xmediator.core.internal.RetryPolicy

/**
 * The auto-loading ads of one format, one per placement id. show without a placement id shows the
 * ready placement with the highest eCPM.
 */
internal class FullscreenAds<T>(
    private val adFactory: AutoLoadingAdFactory<T>,
    val retryPolicy: RetryPolicy,
) {
    private val ads = mutableMapOf<String, AutoLoadingFullscreen<T>>()

    fun load(placementId: String) = ads.getOrPut(placementId) { adFactory.create(placementId) }.load()

    fun isReady(placementId: String): Boolean = ads[placementId]?.isReady() ?: false

    fun isReady(): Boolean = ads.values.any { it.isReady() }

    fun show(placementId: String, activity: Activity, adSpace: String?) = ads[placementId]?.show(activity, adSpace)

    fun show(activity: Activity, adSpace: String?) =
        ads.values.filter { it.isReady() }.maxByOrNull { it.ecpm }?.show(activity, adSpace)
}
