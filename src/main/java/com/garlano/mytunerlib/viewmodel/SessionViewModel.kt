/*
 * Holds the session's collaborators and a set of lazily built dependencies, each made by a
 * SingletonProvider given this view model and a number, and hands two of them out through typed
 * getters. Kotlin's default lazy is synchronized, so each provider runs at most once even under
 * concurrent first access, and runs again only if it threw. collectSession runs a CoroutineTask
 * built from the session, this view model and the IO dispatcher inside coroutineScope, so it
 * returns only after that body and any children it launched have finished.
 */
package com.garlano.mytunerlib.viewmodel

import android.content.Context
import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder
import com.garlano.mytunerlib.analytics.sources.media.MediaRepository
import com.garlano.mytunerlib.startup.StartupTask
import com.garlano.mytunerlib.config.LazyValueProvider
import com.garlano.mytunerlib.core.AppDispatchers
import com.garlano.mytunerlib.measurement.cell.network.NetworkFlowSource
import com.garlano.mytunerlib.suspendable.ListDelayLambda
import com.garlano.mytunerlib.suspendable.SessionState
import com.garlano.mytunerlib.appstate.ItemResolver
import com.garlano.mytunerlib.telephony.TelephonyProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import org.greenrobot.eventbus.g

class SessionViewModel(
    val context: Context,
    val repository: MediaRepository,
    val adsManager: InterstitialAdHolder,
    val settings: TelephonyProvider,
    val eventBus: g,
    val stickyBus: g,
    val preferences: StartupTask,
    val config: ListDelayLambda
) {
    val started = AtomicBoolean(false)

    // Each provider builds its dependency on first use.
    val lazyDefault: Lazy<Any?> = lazy(LazyValueProvider.glideContext)
    val lazyKey0: Lazy<Any?> = lazy(SingletonProvider(this, 0))
    val lazyNetworkFlow: Lazy<Any?> = lazy(SingletonProvider(this, 8))
    val lazyItemResolver: Lazy<Any?> = lazy(SingletonProvider(this, 11))
    val lazyKey4: Lazy<Any?> = lazy(SingletonProvider(this, 4))
    val lazyKey12: Lazy<Any?> = lazy(SingletonProvider(this, 12))
    val lazyKey14: Lazy<Any?> = lazy(SingletonProvider(this, 14))
    val lazyKey15: Lazy<Any?> = lazy(SingletonProvider(this, 15))
    val lazyKey3: Lazy<Any?> = lazy(SingletonProvider(this, 3))
    val lazyKey9: Lazy<Any?> = lazy(SingletonProvider(this, 9))
    val lazyKey1: Lazy<Any?> = lazy(SingletonProvider(this, 1))
    val lazyKey2: Lazy<Any?> = lazy(SingletonProvider(this, 2))
    val lazyKey13: Lazy<Any?> = lazy(SingletonProvider(this, 13))

    fun getPlayerService(): ItemResolver {
        // The cast throws ClassCastException if provider 11 builds something other than an
        // ItemResolver.
        return lazyItemResolver.value as ItemResolver
    }

    fun getMediaRepository(): NetworkFlowSource {
        // Despite the getter's name, this returns the key-8 dependency cast to NetworkFlowSource.
        return lazyNetworkFlow.value as NetworkFlowSource
    }

    suspend fun collectSession(session: SessionState) {
        coroutineScope(CoroutineTask(session, this, AppDispatchers.io, null) as suspend CoroutineScope.() -> Unit)
    }
}
