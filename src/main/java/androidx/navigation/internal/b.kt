package androidx.navigation.internal

import android.content.Context
import android.os.Bundle

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination

import com.garlano.coreprovider.ads.natives.admob.AdMobNativeLoadErrorHandler
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.garlano.ituner.ad.TaskCoroutine
import com.garlano.ituner.managers.analytics.events.AnalyticsEvents
import com.tordato.countryradios.screens.splash.SplashDelayHelper
import com.google.firebase.perf.metrics.Trace
import com.ironsource.adqualitysdk.sdk.adapters.ic
import com.magnite.sdk.ads.banner.bannerstandard.MagniteAdView
import com.magnite.sdk.ads.external.config.AdUnitConfig
import com.magnite.sdk.adsbase.remoteconfig.MetaData
import com.magnite.sdk.internal.c9
import com.magnite.sdk.internal.t6

import io.cloudx.sdk.internal.renderer.RendererTelemetry
import io.cloudx.sdk.internal.renderer.omid.OmidCreativeInfo
import io.cloudx.sdk.internal.renderer.vast.VastFullscreenAd
import io.cloudx.sdk.internal.renderer.vast.VastWebView
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.reactivex.internal.operators.maybe.s
import io.reactivex.m

import kotlin.jvm.internal.l0

import kotlinx.coroutines.d0
import kotlinx.coroutines.d1
import kotlinx.coroutines.f0

import org.json.JSONObject

/**
 * Function object that dispatches on a. Values 0 to 4 pick a fixed branch and any other value
 * falls to EventTelemetryTracker.i. Fields b to e must have the types the chosen branch casts them
 * to.
 */
class b(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val a: Int,
): (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (a) {
            0 -> NavControllerImpl.a(
                b as l0,
                c as NavControllerImpl,
                d as NavDestination,
                e as Bundle?,
                input as NavBackStackEntry
            )
            1 -> {
                val provider = b as org.greenrobot.eventbus.g
                val context = c as Context
                val isCoppa = d as Boolean?
                val viewInflater = e as NativeAdViewInflater
                val key = input as String
                // The mapper below captures this initial value, not the observable assigned to
                // result later.
                var result: m = io.reactivex.internal.operators.observable.k.a
                try {
                    // If the lookup returns another type, the ClassCastException is caught and the
                    // initial result is returned.
                    val handler = (provider.b_3 as ic).j(key) as AdMobNativeLoadErrorHandler
                    // Argument order must match the casts in the track-selection c's a(emitter):
                    // handler, context, inflater, then the nullable flag.
                    val onSubscribe = androidx.media3.exoplayer.trackselection.c(handler, context, viewInflater, isCoppa, 1)
                    val maybe = io.reactivex.internal.operators.maybe.d(onSubscribe, 0)
                    // fused sources convert directly, others are wrapped
                    val source: Any = maybe
                    val observable: m = if (source is io.reactivex.internal.fuseable.b) source.b() else s(maybe, 0)
                    val mapper = com.bumptech.glide.disklrucache.a(result, 5)
                    result = io.reactivex.internal.operators.observable.c(observable, mapper, 4)
                } catch (ignored: Exception) {
                    // on failure the empty observable is returned
                }
                result
            }
            2 -> {
                val remoteConfig = b as Trace
                val autoLoadScope = c as d0
                val splashDelayHelper = d as SplashDelayHelper
                val channel = e as kotlinx.coroutines.channels.m
                val succeeded = input as Boolean
                // The trace is stopped before the scope check, so it ends even when the scope is
                // no longer active.
                remoteConfig.stop()

                // only while the scope is still active
                if (f0.B(autoLoadScope)) {
                    // Only the analytics event depends on succeeded. The task below is launched
                    // either way.
                    if (succeeded) {
                        val analyticsManager = splashDelayHelper.navigator.analyticsManager
                        // A null analytics manager throws here, and the task is then never
                        // launched.
                        analyticsManager!!.trackEvent(AnalyticsEvents)
                    }
                    val task = TaskCoroutine(12, channel, null)
                    // launched in the global scope
                    f0.F(d1.a, null, null, task, 3)
                }
                // This branch always returns Unit.
                Unit
            }
            3 -> MagniteAdView.c(
                b as MagniteAdView,
                c as t6,
                d as MetaData,
                e as AdUnitConfig,
                input as c9
            )
            4 -> VastFullscreenAd.b(
                b as VastWebView,
                c as OmidCreativeInfo,
                d as Context,
                e as RendererTelemetry,
                input as List<*>
            )
            else -> EventTelemetryTracker.i(
                b as String,
                c as String,
                d as String,
                e as EventTelemetryTracker,
                input as JSONObject
            )
        }
    }
}
