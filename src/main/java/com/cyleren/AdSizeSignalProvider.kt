/*
 * Builds the ad size signals for an ad request, and schedules alarm broadcasts that run data
 * pipelines. The ad size role reads display metrics, the optional banner and interstitial
 * requests, the ad format and flag values, and on API 35+ window insets and rounded corners; it
 * returns them wrapped in hv0. The scheduling role has createPendingIntent package a pipeline's
 * id, task and trigger info into a broadcast, then hands it to AlarmManager as an exact or inexact
 * alarm. Every method casts the shared fields to the types of one constructor, so an instance only
 * works for the role it was built for.
 */
package com.cyleren

import ads_mobile_sdk.av2
import ads_mobile_sdk.ay2
import ads_mobile_sdk.e8
import ads_mobile_sdk.fo
import ads_mobile_sdk.hv0
import ads_mobile_sdk.kj0
import ads_mobile_sdk.lw0
import ads_mobile_sdk.qr0
import ads_mobile_sdk.tg
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Insets
import android.os.Build
import android.os.Bundle
import android.view.RoundedCorner
import androidx.core.util.TypedValueCompat
import androidx.core.view.WindowInsetsCompat
import com.garlano.ituner.media.service2.ApiLevelChecker
import com.facebook.appevents.cloudbridge.f
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerRequest
import com.google.android.libraries.ads.mobile.sdk.internal.signals.AdSizeBundle
import com.google.android.libraries.ads.mobile.sdk.swipeableinterstitial.SwipeableInterstitialRequest
import java.util.Optional
import kotlin.math.ceil
import kotlin.math.max

// The fields are shared by two roles: ad size signals and alarm scheduling of pipelines.
// Each constructor fills them with the objects its role needs.
class AdSizeSignalProvider : tg {

    /**
     * Holds a kj0 for the ad size role or a ConfigRepository for scheduling; d() and
     * createPendingIntent cast it to the matching type.
     */
    @JvmField
    val signalSource: Any
    /**
     * Holds a qr0 that supplies flag values for d(), or an f in the scheduling role.
     */
    @JvmField
    val flags: Any
    /**
     * Used for display metrics, for the package name of the alarm intent, and as the PendingIntent
     * context.
     */
    @JvmField
    val context: Context
    /**
     * Holds Optional<BannerRequest>, or the ApiLevelChecker used for the API gates in
     * scheduleAlarm and createPendingIntent.
     */
    @JvmField
    val bannerRequest: Any
    /**
     * Holds Optional<SwipeableInterstitialRequest>, or the AlarmManager used by scheduleAlarm.
     */
    @JvmField
    val interstitialRequest: Any
    /**
     * Holds the av2 whose ordinal picks the fallback format string, or a PipelineBundleFactory.
     */
    @JvmField
    val adFormat: Any

    /**
     * Scheduling constructor: each argument lands in a field named for the ad size role, so
     * bannerRequest holds the ApiLevelChecker and interstitialRequest holds the AlarmManager.
     */
    constructor(
        context: Context,
        apiLevelChecker: ApiLevelChecker,
        alarmManager: AlarmManager,
        bundleFactory: PipelineBundleFactory,
        logger: f,
        configRepository: ConfigRepository
    ) {
        this.context = context
        bannerRequest = apiLevelChecker
        interstitialRequest = alarmManager
        adFormat = bundleFactory
        flags = logger
        signalSource = configRepository
    }

    /**
     * Ad size constructor: each argument goes to the field of the same name, which is what d()
     * expects.
     */
    constructor(
        bannerRequest: Optional<BannerRequest>,
        interstitialRequest: Optional<SwipeableInterstitialRequest>,
        adFormat: av2,
        context: Context,
        flags: qr0,
        signalSource: kj0
    ) {
        this.bannerRequest = bannerRequest
        this.interstitialRequest = interstitialRequest
        this.adFormat = adFormat
        this.context = context
        this.flags = flags
        this.signalSource = signalSource
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun d(): hv0 {
        // These casts assume the ad size constructor; on a scheduling instance they throw
        // ClassCastException.
        val samsungDeviceSignalsSource = signalSource as kj0
        val constant = fo.a
        val parameters = flags as qr0
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        val devicePixelRatio = displayMetrics.density
        val screenWidthPixels = displayMetrics.widthPixels
        val screenHeightPixels = displayMetrics.heightPixels
        // Dp sizes are rounded up: 1080 px at density 2.625 is 411.43, which becomes 412.
        val screenWidthDp = ceil((screenWidthPixels / devicePixelRatio)).toInt()
        val screenHeightDp = ceil((screenHeightPixels / devicePixelRatio)).toInt()
        val primaryBannerRequest: BannerRequest? = (bannerRequest as Optional<BannerRequest>).orElse(null)
        val primaryInterstitialRequest: SwipeableInterstitialRequest? =
            (interstitialRequest as Optional<SwipeableInterstitialRequest>).orElse(null)
        val primaryAdSize = primaryBannerRequest?.adSize
        val primaryInterstitialSize = primaryInterstitialRequest?.adSize
        // Non-null only when the banner request lists at least one size, so later null checks also
        // rule out an empty list.
        val adSizesFromBanner = if (!primaryBannerRequest?.adSizes.isNullOrEmpty() && primaryBannerRequest != null) {
            primaryBannerRequest.adSizes
        } else {
            null
        }
        // Fluid banners keep the default format; otherwise the ad size's own format, then one by ad format.
        var adSizeString = "320x50_mb"
        if (primaryAdSize == null || !primaryAdSize.isFluid) {
            val formatString = primaryAdSize?.formatString
            if (formatString != null) {
                adSizeString = formatString
            } else {
                // Ordinal 0 clears the string; 1, 4, 6, 7 and 8 use "interstitial_mb"; 2 clears it
                // only while the drop flag (default true) is on; 3 and 5 keep "320x50_mb".
                when ((adFormat as av2).ordinal) {
                    0 -> adSizeString = ""
                    1, 4, 6, 7, 8 -> adSizeString = "interstitial_mb"
                    2 -> {
                        if (parameters.a(true, "gads:drop_format_string_if_not_set:enabled", constant) as Boolean) {
                            adSizeString = ""
                        }
                    }
                    3, 5 -> {
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        // Checks run in order, so a size that is both large anchored and anchored adaptive reports
        // "108".
        val anchoredAdaptiveBannerSizeId = when {
            primaryAdSize != null && primaryAdSize.isLargeAnchoredAdaptiveBanner -> "108"
            primaryAdSize != null && primaryAdSize.isAnchoredAdaptiveBanner -> "102"
            primaryAdSize != null && primaryAdSize.isInlineAdaptiveBanner -> "103"
            else -> null
        }
        val isInlineBanner = primaryAdSize?.isInlineAdaptiveBanner
        // Set to "height" when the primary size or any listed size is fluid.
        val baseSizeType = when {
            (primaryAdSize != null && primaryAdSize.isFluid) ||
                    (!adSizesFromBanner.isNullOrEmpty() && adSizesFromBanner.any { it.isFluid }) -> "height"
            else -> null
        }
        // Fluid sizes have no fixed dimensions, so they are sent as 320x50 with the fluid flag
        // set.
        val additionalSizeSignals = adSizesFromBanner?.map { AdSizeBundle(if (it.isFluid) 320 else it.width, if (it.isFluid) 50 else it.height, it.isFluid) } ?: listOf()
        // True only when the first listed size exceeds the larger screen side plus one: on a
        // 412x915 dp screen the limit is 916, so a first size of 1000x50 sets it.
        val maxScreenDimension = max(screenWidthDp, screenHeightDp) + 1
        val requestedAdSizesPresent =
            additionalSizeSignals.firstOrNull()?.run { width > maxScreenDimension || height > maxScreenDimension }
                ?: false
        // A listed banner sizes string takes precedence; the interstitial size is used only when
        // there is no such list.
        val requestedAdSizesString = when {
            adSizesFromBanner != null -> formatAdSizes(adSizesFromBanner)
            primaryInterstitialSize != null -> formatAdSizes(listOf(primaryInterstitialSize))
            else -> null
        }
        val safeAreaMargin = when (Build.VERSION.SDK_INT) {
            in 35..Int.MAX_VALUE -> {
                val windowManager = samsungDeviceSignalsSource.b(context)
                val isPortrait = context.resources.displayMetrics.heightPixels >= context.resources.displayMetrics.widthPixels
                // The safe area flag (default false) covers system bars and display cutout;
                // otherwise the notch flag (default true) covers the cutout only, widened by
                // corner radii when that flag is on.
                val deviceInsets = if (parameters.t.a(false, "gads:safe_area_margin_signals:enabled", constant) as Boolean) {
                    windowManager.currentWindowMetrics.windowInsets
                        .getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                } else if (parameters.t.a(true, "gads:notch_safe_area_signals:enabled", constant) as Boolean) {
                    val insets = windowManager.currentWindowMetrics.windowInsets
                        .getInsets(WindowInsetsCompat.Type.displayCutout())
                    if (parameters.t.a(true, "gads:include_corner_in_safe_area_margin:enabled", constant) as Boolean) {
                        if (isPortrait) {
                            // Top and bottom margins grow to cover the rounded display corners.
                            val maxCornerRadiusOfTopCorner = max(
                                windowManager.currentWindowMetrics.windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT)?.radius ?: 0,
                                windowManager.currentWindowMetrics.windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT)?.radius ?: 0
                            )
                            val maxCornerRadiusOfBottomCorner = max(
                                windowManager.currentWindowMetrics.windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT)?.radius ?: 0,
                                windowManager.currentWindowMetrics.windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT)?.radius ?: 0
                            )
                            Insets.of(
                                insets.left,
                                max(insets.top, maxCornerRadiusOfTopCorner),
                                insets.right,
                                max(insets.bottom, maxCornerRadiusOfBottomCorner)
                            )
                        } else {
                            // Left and right margins grow to cover the rounded display corners.
                            val maxCornerRadiusOfLeftCorner = max(
                                windowManager.currentWindowMetrics.windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT)?.radius ?: 0,
                                windowManager.currentWindowMetrics.windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT)?.radius ?: 0
                            )
                            val maxCornerRadiusOfRightCorner = max(
                                windowManager.currentWindowMetrics.windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT)?.radius ?: 0,
                                windowManager.currentWindowMetrics.windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT)?.radius ?: 0
                            )
                            Insets.of(
                                max(insets.left, maxCornerRadiusOfLeftCorner),
                                insets.top,
                                max(insets.right, maxCornerRadiusOfRightCorner),
                                insets.bottom
                            )
                        }
                    } else {
                        insets
                    }
                } else {
                    null
                }
                // Insets come in pixels and are sent in dp; with neither flag on, no margin signal
                // is sent.
                if (deviceInsets != null) {
                    // In landscape with centering on, both sides get the larger margin: left 80 px
                    // and right 0 at density 2.0 give 40 dp on each side.
                    val selectCenteredInsetsPair = if (!isPortrait && parameters.t.a(true, "gads:center_safe_area_side_margins:enabled", constant) as Boolean) {
                        val pValue = pxToDp(max(deviceInsets.left, deviceInsets.right))
                        pValue to pValue
                    } else {
                        pxToDp(deviceInsets.left) to pxToDp(deviceInsets.right)
                    }
                    Insets.of(
                        selectCenteredInsetsPair.first,
                        pxToDp(deviceInsets.top),
                        selectCenteredInsetsPair.second,
                        pxToDp(deviceInsets.bottom)
                    )
                } else {
                    null
                }
            }
            else -> null
        }
        // Needs both its flag (default false) and API 35+; a corner the display does not report
        // counts as 0 dp.
        val cornerRadiusSignal = if ((parameters.t.a(false, "gads:rounded_corner_radii_signals:enabled", constant) as Boolean) &&
            Build.VERSION.SDK_INT in 35..Int.MAX_VALUE) {
            val windowMetrics = samsungDeviceSignalsSource.b(context).currentWindowMetrics
            val topLeft = windowMetrics.windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT)?.radius?.let { pxToDp(it) } ?: 0
            val topRight = windowMetrics.windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT)?.radius?.let { pxToDp(it) } ?: 0
            val bottomRight = windowMetrics.windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT)?.radius?.let { pxToDp(it) } ?: 0
            val bottomLeft = windowMetrics.windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT)?.radius?.let { pxToDp(it) } ?: 0
            ay2(topLeft, topRight, bottomRight, bottomLeft)
        } else {
            null
        }
        // Interstitial width and height are null when no interstitial request was given.
        return hv0(
            e8(
                adSizeString,
                devicePixelRatio,
                screenWidthPixels,
                screenHeightPixels,
                screenWidthDp,
                screenHeightDp,
                safeAreaMargin,
                anchoredAdaptiveBannerSizeId,
                isInlineBanner,
                baseSizeType,
                requestedAdSizesString,
                additionalSizeSignals,
                cornerRadiusSignal,
                requestedAdSizesPresent,
                primaryInterstitialSize?.width,
                primaryInterstitialSize?.height
            )
        )
    }

    /**
     * Identifies this provider's signals as lw0.AD_SIZE.
     */
    override fun a_5(): lw0 = lw0.AD_SIZE

    /**
     * Rounds up rather than down: 81 px at density 2.0 is 40.5, which becomes 41 dp.
     */
    fun pxToDp(value: Int): Int = ceil(TypedValueCompat.pxToDp(value.toFloat(), context.resources.displayMetrics)).toInt()

    /**
     * Below API 31 it always tries an exact alarm. From 31 it uses an exact alarm only when
     * canScheduleExactAlarms returns true; if that call throws, the flag stays false and a plain
     * set() is used.
     */
    fun scheduleAlarm(pipeline: Pipeline) {
        val connectionEstablishedReason = flags as f
        val alarmManager = interstitialRequest as AlarmManager
        var immutable = false
        // Passing false means the flags are always FLAG_UPDATE_CURRENT plus, on API 23+,
        // FLAG_IMMUTABLE.
        val pendingFlags = createPendingIntent(pipeline, false)
        val getTriggerAtMillis = pipeline.triggerInfo.scheduleExecutionTime
        pipeline.describe()
        if (!(bannerRequest as ApiLevelChecker).isAtLeastSdk31()) {
            try {
                alarmManager.setExact(1, getTriggerAtMillis, pendingFlags)
            } catch (e: Exception) {
                connectionEstablishedReason.javaClass
            }
            return
        }
        try {
            immutable = alarmManager.canScheduleExactAlarms()
            pipeline.describe()
        } catch (e: Exception) {
            connectionEstablishedReason.javaClass
        }
        // If setExact fails here the method returns without falling back to set().
        if (immutable) {
            try {
                alarmManager.setExact(1, getTriggerAtMillis, pendingFlags)
                return
            } catch (e: Exception) {
                connectionEstablishedReason.javaClass
                return
            }
        }
        try {
            alarmManager.set(1, getTriggerAtMillis, pendingFlags)
        } catch (e: Exception) {
            connectionEstablishedReason.javaClass
        }
    }

    /**
     * The request code is the task's hashCode, so pipelines sharing a task share one
     * PendingIntent, and with FLAG_UPDATE_CURRENT the newest extras replace the earlier ones.
     */
    fun createPendingIntent(pipeline: Pipeline, isBackgroundAlarm: Boolean): PendingIntent {
        val schedulePipelineId = pipeline.id
        val pipelineTask = pipeline.task
        val triggerInfo = pipeline.triggerInfo
        val allowNetwork = ((signalSource as ConfigRepository).provider as ConfigProvider).config.settings.allowNetwork
        // FLAG_CANCEL_CURRENT is chosen only for background alarms when the config disallows
        // network.
        val baseFlags = if (isBackgroundAlarm && !allowNetwork) PendingIntent.FLAG_CANCEL_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        var piFlags = baseFlags
        if ((bannerRequest as ApiLevelChecker).isAtLeastSdk23()) {
            piFlags = piFlags or PendingIntent.FLAG_IMMUTABLE
        }
        val alarmIntent = Intent("com.cyleren.sdk.data.receiver.ALARM_PIPELINE")
        // Restricting the intent to this package keeps the broadcast from reaching receivers in
        // other apps.
        alarmIntent.setPackage(context.packageName)
        (adFormat as PipelineBundleFactory).javaClass
        // Copies the pipeline's trigger info into the extras so the receiver can rebuild the
        // schedule from the intent alone.
        val pipelineData = Bundle()
        pipelineData.putLong("com.cyleren.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID", schedulePipelineId)
        pipelineData.putString("com.cyleren.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK", pipelineTask)
        pipelineData.putLong("key_initial_delay", triggerInfo.initialDelay)
        pipelineData.putLong("key_repeat_period", triggerInfo.repeatPeriod)
        pipelineData.putInt("key_repeat_count", triggerInfo.repeatCount)
        pipelineData.putLong("key_last_successful_execution_time", triggerInfo.lastSuccessfulExecutionTime)
        pipelineData.putLong("key_schedule_execution_time", triggerInfo.scheduleExecutionTime)
        pipelineData.putInt("key_current_execution_count", triggerInfo.currentExecutionCount)
        alarmIntent.putExtra("com.cyleren.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_DATA", pipelineData)
        return PendingIntent.getBroadcast(context, pipelineTask.hashCode(), alarmIntent, piFlags)
    }


    companion object {
        // Fluid sizes are not listed themselves; they add a leading "320x50" entry.
        @JvmStatic
        fun formatAdSizes(adSizes: List<AdSize>): String {
            val builder = StringBuilder()
            var includeBase = false
            for (size in adSizes) {
                when {
                    size.isFluid -> includeBase = true
                    else -> {
                        if (builder.isNotEmpty()) {
                            builder.append("|")
                        }
                        builder.append(size.width)
                        builder.append("x")
                        builder.append(size.height.toString())
                    }
                }
            }
            if (includeBase) {
                if (builder.isNotEmpty()) {
                    builder.insert(0, "|")
                }
                builder.insert(0, "320x50")
            }
            return builder.toString()
        }
    }
}
