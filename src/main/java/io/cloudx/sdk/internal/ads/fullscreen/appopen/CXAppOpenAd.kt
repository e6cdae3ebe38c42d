package io.cloudx.sdk.internal.ads.fullscreen.appopen

import android.app.Activity
import io.cloudx.sdk.CloudXAdRevenueListener
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXAppOpenAd
import io.cloudx.sdk.CloudXAppOpenListener
import io.cloudx.sdk.internal.util.CXResult

/**
 * The app-open ad [io.cloudx.sdk.CloudX.createAppOpen] hands out. Its manager is made at the
 * first load, so an ad created before the SDK finished initializing works once it has; until then
 * load reports why it cannot run.
 */
internal class CXAppOpenAd(
    private val adUnitId: String,
    private val createManager: () -> CXResult<AppOpenManager>,
) : CloudXAppOpenAd {
    private var manager: AppOpenManager? = null
    private val extraParameters = mutableMapOf<String, Any?>()

    override var listener: CloudXAppOpenListener? = null
        set(value) {
            field = value
            manager?.listener = value
        }

    override var revenueListener: CloudXAdRevenueListener? = null
        set(value) {
            field = value
            manager?.revenueListener = value
        }

    override fun load() {
        val current = manager ?: when (val created = createManager()) {
            is CXResult.Failure -> return reportLoadFailure(created.error)
            is CXResult.Success -> created.value.also { m ->
                manager = m
                m.listener = listener
                m.revenueListener = revenueListener
                extraParameters.forEach { (k, v) -> m.setExtraParameter(k, v) }
            }
        }
        current.load()
    }

    private fun reportLoadFailure(error: CloudXError) {
        listener?.onAdLoadFailed(adUnitId, error)
    }

    override fun isAdReady(): Boolean = manager?.isAdReady() == true

    override fun show(activity: Activity, placement: String?, customData: String?) {
        manager?.show(activity, placement, customData)
    }

    override fun setExtraParameter(key: String, value: Any?) {
        extraParameters[key] = value
        manager?.setExtraParameter(key, value)
    }

    override fun destroy() {
        manager?.destroy()
        manager = null
        listener = null
        revenueListener = null
    }
}
