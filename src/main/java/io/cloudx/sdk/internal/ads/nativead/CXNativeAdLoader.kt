package io.cloudx.sdk.internal.ads.nativead

import io.cloudx.sdk.CloudXAdRevenueListener
import io.cloudx.sdk.CloudXNativeAdListener
import io.cloudx.sdk.CloudXNativeAdLoader
import io.cloudx.sdk.internal.util.CXResult

/**
 * The native ad loader [io.cloudx.sdk.CloudX.createNativeAdLoader] hands out. Its manager is made
 * at the first load, so a loader created before the SDK finished initializing works once it has;
 * until then load reports why it cannot run.
 */
internal class CXNativeAdLoader(
    private val adUnitId: String,
    private val createManager: () -> CXResult<NativeManager>,
) : CloudXNativeAdLoader {
    private var manager: NativeManager? = null

    override var listener: CloudXNativeAdListener? = null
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
            is CXResult.Failure -> return run { listener?.onAdLoadFailed(adUnitId, created.error) }
            is CXResult.Success -> created.value.also { m ->
                manager = m
                m.listener = listener
                m.revenueListener = revenueListener
            }
        }
        current.load()
    }

    override fun destroy() {
        manager?.destroy()
        manager = null
        listener = null
        revenueListener = null
    }
}
