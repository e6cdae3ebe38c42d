package androidx.navigation.internal

import android.content.Context

import com.garlano.coreprovider.ads.natives.admob.AdMobNativeLoadErrorHandler
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.garlano.ituner.ad.TaskCoroutine
import com.garlano.ituner.managers.analytics.events.AnalyticsEvents
import com.tordato.countryradios.screens.splash.SplashDelayHelper
import com.google.firebase.perf.metrics.Trace
import com.ironsource.adqualitysdk.sdk.adapters.ic

import io.reactivex.Maybe
import io.reactivex.Observable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Function object that dispatches on a: 1 builds the AdMob native ad observable, 2 ends the splash
 * remote-config fetch. Fields b to e must have the types the chosen branch casts them to. (The
 * other kinds of the merged class were Navigation, Magnite and CloudX renderer insides that no
 * caller passes; those libraries run their own.)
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
            1 -> {
                val provider = b as org.greenrobot.eventbus.g
                val context = c as Context
                val isCoppa = d as Boolean?
                val viewInflater = e as NativeAdViewInflater
                val key = input as String
                // onErrorResumeNext below takes this initial value, not the observable assigned
                // to result later.
                var result: Observable<Any?> = Observable.empty()
                try {
                    // If the lookup returns another type, the ClassCastException is caught and the
                    // initial result is returned.
                    val handler = (provider.b_3 as ic).j(key) as AdMobNativeLoadErrorHandler
                    // Argument order must match the casts in the track-selection c's a(emitter):
                    // handler, context, inflater, then the nullable flag.
                    val onSubscribe = androidx.media3.exoplayer.trackselection.AdMobNativeLoadSubscriber(handler, context, viewInflater, isCoppa, 1)
                    val maybe = Maybe.create<Any?>(onSubscribe)
                    // an error turns into the initial (empty) observable
                    result = maybe.toObservable().onErrorResumeNext(result)
                } catch (ignored: Exception) {
                    // on failure the empty observable is returned
                }
                result
            }
            2 -> {
                val trace = b as Trace
                val autoLoadScope = c as CoroutineScope
                val splashDelayHelper = d as SplashDelayHelper
                val channel = e as kotlinx.coroutines.channels.Channel<*>
                val succeeded = input as Boolean
                // The trace is stopped before the scope check, so it ends even when the scope is
                // no longer active.
                trace.stop()

                // only while the scope is still active
                if (autoLoadScope.isActive) {
                    // Only the analytics event depends on succeeded. The task below is launched
                    // either way.
                    if (succeeded) {
                        val analyticsManager = splashDelayHelper.navigator.analyticsManager
                        // A null analytics manager throws here, and the task is then never
                        // launched.
                        analyticsManager!!.track(AnalyticsEvents)
                    }
                    val task = TaskCoroutine(12, channel, null) as suspend CoroutineScope.() -> Unit
                    // launched in the global scope
                    GlobalScope.launch(block = task)
                }
                // This branch always returns Unit.
                Unit
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
