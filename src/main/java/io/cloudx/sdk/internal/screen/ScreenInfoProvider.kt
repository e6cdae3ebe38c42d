/*
 * Measures the device screen once and exposes it as a ScreenInfo holding pixel size, dp size and
 * density. The lazy screenInfo calls computeScreenInfo on first access. That method takes the
 * modern path when buildInfo.isAtLeastR is true and the legacy display-metrics path otherwise.
 * Both paths turn pixels into dp with pxToDp and the density they read. The companion builds
 * instances through a ContextSingleton with a new BuildInfoProvider.
 */
package io.cloudx.sdk.internal.screen

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import io.cloudx.sdk.internal.buildinfo.BuildInfoProvider
import io.cloudx.sdk.internal.util.ContextSingleton
import io.cloudx.sdk.internal.util.pxToDp

/** Provides a view of the important characteristics of the hosting device. */
internal class ScreenInfoProvider(private val context: Context, private val buildInfo: BuildInfoProvider) {

    /**
     * Computed on first read and then reused for the life of this provider.
     */
    val screenInfo: ScreenInfo by lazy {
        computeScreenInfo()
    }

    private fun computeScreenInfo(): ScreenInfo {
        // The !! throws if no WindowManager service is available from this context.
        val windowManager = ContextCompat.getSystemService(context, WindowManager::class.java)!!
        return if (buildInfo.isAtLeastR) {
            getScreenInfoModernApi(windowManager, context)
        } else {
            getScreenInfoLegacyApi(windowManager)
        }
    }

    /** Logic for computing info on api level less than R (30).*/
    private fun getScreenInfoLegacyApi(windowManager: WindowManager): ScreenInfo {
        // Starts empty; one of the branches below fills it before it is read.
        val metrics = DisplayMetrics()

        // Prefer the real metrics of the default display; fall back to the resources' metrics.
        @Suppress("DEPRECATION")
        if (windowManager.defaultDisplay != null) {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealMetrics(metrics)
        } else {
            // setTo copies every field of the resources' metrics, so the dp values below use that
            // density.
            metrics.setTo(context.resources.displayMetrics)
        }

        return ScreenInfo(
            metrics.widthPixels,
            metrics.heightPixels,
            metrics.widthPixels.pxToDp(metrics.density),
            metrics.heightPixels.pxToDp(metrics.density),
            metrics.densityDpi,
            metrics.density,
        )
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private fun getScreenInfoModernApi(windowManager: WindowManager, context: Context): ScreenInfo {
        // Use the new API to get the maximum window metrics.
        val windowMetrics = windowManager.maximumWindowMetrics
        // Bounds of the largest window the system could give this context, in pixels.
        val rect = windowMetrics.bounds

        // Get density and densityDpi from resources
        val resources = context.resources
        // WindowMetrics bounds carry only size, so both density values come from the resources
        // instead.
        val densityDpi = resources.displayMetrics.densityDpi
        val density = resources.displayMetrics.density

        val widthPx = rect.width()
        val heightPx = rect.height()

        return ScreenInfo(
            widthPx,
            heightPx,
            widthPx.pxToDp(density),
            heightPx.pxToDp(density),
            densityDpi,
            density
        )
    }

    companion object {
        private val singleton = ContextSingleton {
            ScreenInfoProvider(
                context = it,
                buildInfo = BuildInfoProvider(),
            )
        }

        /**
         * Hands the context to the ContextSingleton, whose factory builds the provider.
         */
        fun instance(context: Context): ScreenInfoProvider = singleton.get(context)
    }
}
