package io.cloudx.sdk.internal.ads.fullscreen

import android.app.Activity
import io.cloudx.sdk.CloudXAdRevenueListener
import io.cloudx.sdk.CloudXFullscreenAd
import io.cloudx.sdk.CloudXFullscreenAdListener
import io.cloudx.sdk.internal.util.CXResult

/**
 * The fullscreen ad [io.cloudx.sdk.CloudX]'s createAppOpen, createInterstitial and createRewarded
 * hand out. Its manager is made at the first load, so an ad created before the SDK finished
 * initializing works once it has; until then load reports why it cannot run.
 */
internal abstract class CXFullscreenAd<M : CloudXFullscreenAd, L : CloudXFullscreenAdListener>(
    private val adUnitId: String,
    private val createManager: () -> CXResult<M>,
    private val setManagerListener: M.(L?) -> Unit,
) : CloudXFullscreenAd {
    protected var manager: M? = null
        private set
    private val extraParameters = mutableMapOf<String, Any?>()

    var listener: L? = null
        set(value) {
            field = value
            manager?.setManagerListener(value)
        }

    override var revenueListener: CloudXAdRevenueListener? = null
        set(value) {
            field = value
            manager?.revenueListener = value
        }

    override fun load() {
        val current = manager ?: when (val created = createManager()) {
            is CXResult.Failure -> return run { listener?.onAdLoadFailed(adUnitId, created.error) }
            is CXResult.Success -> created.value.also { m ->
                manager = m
                m.setManagerListener(listener)
                m.revenueListener = revenueListener
                extraParameters.forEach { (k, v) -> m.setExtraParameter(k, v) }
            }
        }
        current.load()
    }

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
