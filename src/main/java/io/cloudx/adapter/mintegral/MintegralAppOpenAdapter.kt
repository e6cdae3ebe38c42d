/*
 * Adapts a Mintegral splash ad, loaded from a bid token (adm), to the CloudX app-open adapter
 * contract. load checks SDK setup, server extras and token, stores the ids, and preloads by token
 * on the main thread. show checks readiness, then on the main thread adds a full-screen overlay to
 * the activity and shows the ad into it. Two inner listeners forward Mintegral load and show
 * callbacks to the CloudX listener. All of them drop callbacks once destroy has set isDestroyed,
 * and destroy also clears the listener.
 */
package io.cloudx.adapter.mintegral

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds

import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.adapter.CloudXAdapterShowParams
import io.cloudx.sdk.adapter.CloudXAppOpenAdapter
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterListener
import io.cloudx.sdk.toCloudXError

/**
 * The two factory parameters let tests replace handler and overlay creation. The default handler
 * factory picks the constructor with or without an activity. The default overlay factory adds a
 * match-parent RelativeLayout to the activity's content view.
 */
internal class MintegralAppOpenAdapter(
    private val serverExtras: Bundle,
    private val adm: String,
    private var listener: CloudXAppOpenAdapterListener?,
    private val logger: CloudXLogger,
    private val createSplashHandler: (Activity?, String, String) -> MBSplashHandler = { activity, placementId, unitId ->
        if (activity != null) {
            MBSplashHandler(activity, placementId, unitId)
        } else {
            MBSplashHandler(placementId, unitId)
        }
    },
    private val createOverlayContainer: (Activity) -> ViewGroup = { activity ->
        RelativeLayout(activity).also { layout ->
            activity.addContentView(
                layout,
                android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }
) : CloudXAppOpenAdapter() {

    // Created lazily, so it only exists once a block has to be posted from a background thread.
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    // Set by load and read by show, isAdReady and the load listener. It is cleared only by
    // destroy.
    private var preloadHandler: MBSplashHandler? = null
    private var placementId: String? = null
    private var unitId: String? = null
    private var container: ViewGroup? = null
    // Volatile because destroy, posted blocks and SDK callbacks may run on different threads, and
    // each of them reads this flag first.
    @Volatile
    private var isDestroyed = false

    // Each failed check reports exactly one error and returns before any field is written.
    override fun load(params: CloudXAdapterLoadParams) {
        if (!isMintegralSdkInitialized()) {
            logger.e("Mintegral SDK not initialized")
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_NOT_INITIALIZED.toCloudXError(
                    "Mintegral SDK not initialized"
                )
            )
            return
        }

        val placementId = getMintegralPlacementId(serverExtras)
        val unitId = getMintegralAdUnitId(serverExtras)

        if (placementId.isNullOrEmpty()) {
            logger.e("Mintegral placement ID is null or empty")
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS.toCloudXError(
                    "Mintegral placement ID is null or empty"
                )
            )
            return
        }

        if (unitId.isNullOrEmpty()) {
            logger.e("Mintegral ad unit ID is null or empty")
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS.toCloudXError(
                    "Mintegral ad unit ID is null or empty"
                )
            )
            return
        }

        if (adm.isEmpty()) {
            logger.e("Mintegral bid token (adm) is empty")
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS.toCloudXError(
                    "Mintegral bid token (adm) is empty"
                )
            )
            return
        }

        // Stored only after every check passes, so show still sees null ids when load was
        // rejected.
        this.placementId = placementId
        this.unitId = unitId

        logger.d("Loading app open ad for Mintegral placement: $placementId, adUnit: $unitId")

        // Always passes a null activity, so the handler is built without one; the activity is only
        // supplied later to show.
        val splashHandler = createSplashHandler(null, placementId, unitId)
        preloadHandler = splashHandler
        // The load listener is attached before preloading starts, so no load result can arrive
        // without it.
        splashHandler.setSplashLoadListener(SplashLoadListener(placementId))

        // If destroy runs before a posted preload executes, preloadSplashAd returns without
        // requesting anything.
        runOnMain {
            preloadSplashAd(splashHandler)
        }
    }

    override fun show(params: CloudXAdapterShowParams) {
        val splashHandler = preloadHandler
        val placementId = placementId
        val unitId = unitId

        // Readiness is checked on the calling thread against the same adm token used to preload.
        // Any missing piece reports ADAPTER_AD_NOT_READY.
        if (splashHandler == null || placementId == null || unitId == null || !splashHandler.isReady(adm)) {
            logger.w("App open ad is not loaded or ready to play")
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_AD_NOT_READY.toCloudXError(
                    "App open ad is not loaded or ready to play"
                )
            )
            return
        }

        val activity = params.activity

        // The overlay is added to the view hierarchy, so this step must run on the main thread.
        runOnMain {
            showSplashAd(activity, splashHandler, placementId)
        }
    }

    // isDestroyed is set first so that callbacks fired during teardown are ignored. The overlay is
    // removed before the handler is destroyed.
    override fun destroy() {
        logger.d("Destroying app open ad")
        isDestroyed = true
        removeContainer()
        preloadHandler?.teardown()
        preloadHandler = null
        listener = null
    }

    // After destroy this is false even if the handler object would still report ready.
    override fun isAdReady(): Boolean =
        !isDestroyed && preloadHandler?.isReady(adm) == true

    private fun showSplashAd(
        activity: Activity,
        splashHandler: MBSplashHandler,
        placementId: String
    ) {
        if (isDestroyed) return
        // Each show adds a new overlay to the activity and replaces the stored reference with it.
        val newContainer = createOverlayContainer(activity)
        container = newContainer

        val showListener = SplashShowListener(placementId)
        splashHandler.setSplashShowListener(showListener)
        logger.d("Showing app open ad for Mintegral")
        splashHandler.show(newContainer, adm)
    }

    // Detaches the overlay only if it still has a parent, and does nothing when no overlay exists.
    private fun removeContainer() {
        container?.let { viewGroup ->
            (viewGroup.parent as? ViewGroup)?.removeView(viewGroup)
        }
        container = null
    }

    private fun preloadSplashAd(splashHandler: MBSplashHandler) {
        if (isDestroyed) return
        splashHandler.preLoadByToken(adm)
    }

    // Listeners are cleared before onDestroy so the handler keeps no references to this adapter.
    private fun MBSplashHandler.teardown() {
        setSplashLoadListener(null)
        setSplashShowListener(null)
        onDestroy()
    }

    // Runs the block right away on the main thread, otherwise posts it there.
    private fun runOnMain(block: () -> Unit) {
        // Comparing the current thread's looper with the main looper avoids a post, and its delay,
        // when the caller is already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
            return
        }
        mainHandler.post { block() }
    }

    private inner class SplashLoadListener(
        private val placementId: String
    ) : MBSplashLoadListener {
        override fun onLoadSuccessed(ids: MBridgeIds?, requestId: Int) {
            if (isDestroyed) return
            // The creative id comes from the stored handler, so it is null if that handler has
            // been cleared.
            val creativeId = preloadHandler?.creativeIdWithUnitId
            logger.d("App open ad loaded for Mintegral placement: $placementId, creativeId: $creativeId")
            listener?.onAdLoaded(mintegralCreativeIdExtras(creativeId))
        }

        override fun onLoadFailed(ids: MBridgeIds?, message: String?, requestId: Int) {
            if (isDestroyed) return
            logger.e("App open ad failed to load for Mintegral placement $placementId: $message")
            listener?.onAdError(toMintegralError(message))
        }

        override fun isSupportZoomOut(ids: MBridgeIds?, isSupportZoomOut: Boolean) {
            // no-op
        }
    }

    private inner class SplashShowListener(
        private val placementId: String
    ) : MBSplashShowListener {

        /**
         * A successful show reports both display and impression at once, in that order.
         */
        override fun onShowSuccessed(ids: MBridgeIds?) {
            if (isDestroyed) return
            logger.d("App open ad displayed for Mintegral placement: $placementId")
            listener?.onAdDisplayed()
            listener?.onAdImpression()
        }

        /**
         * The overlay is removed before the error is reported, so a failed show leaves no empty
         * view over the activity.
         */
        override fun onShowFailed(ids: MBridgeIds?, message: String?) {
            if (isDestroyed) return
            logger.e("App open ad failed to show for Mintegral placement $placementId: $message")
            removeContainer()
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_DISPLAY_FAILED.toCloudXError(
                    "[Mintegral] ${message ?: "Ad display failed"}"
                )
            )
        }

        override fun onAdTick(ids: MBridgeIds?, millisUntilFinished: Long) {
            // No-op
        }

        /**
         * Dismissal is handled the same way whatever type is passed: remove the overlay, then
         * report hidden.
         */
        override fun onDismiss(ids: MBridgeIds?, type: Int) {
            if (isDestroyed) return
            logger.d("App open ad hidden for Mintegral placement: $placementId")
            removeContainer()
            listener?.onAdHidden()
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            if (isDestroyed) return
            logger.d("App open ad clicked for Mintegral placement: $placementId")
            listener?.onAdClicked()
        }

        override fun onZoomOutPlayStart(ids: MBridgeIds?) {
            // No-op
        }

        override fun onZoomOutPlayFinish(ids: MBridgeIds?) {
            // No-op
        }
    }
}
