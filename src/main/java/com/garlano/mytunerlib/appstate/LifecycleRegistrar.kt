package com.garlano.mytunerlib.appstate

import android.app.Application
import com.garlano.mytunerlib.async.ServiceHolder
import com.garlano.mytunerlib.collectSafely
import com.garlano.mytunerlib.flow.bridge.SessionFlowState
import com.garlano.mytunerlib.ads.http.coroutines.DispatchLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

class LifecycleRegistrar(val registrar: AppStateMonitor) {
    suspend fun CoroutineScope.registerActivityCallbacks() {
        // onForeground runs in a separate child coroutine, so registration below does not wait for
        // it.
        launch { registrar.onForeground() }
        // Returns without registering when applicationContext is not an Application or reading it
        // throws.
        val application = runCatching {
            registrar.context.applicationContext as? Application
        }.getOrNull() ?: return
        // callbacks stay registered until the surrounding scope is cancelled
        try {
            registrar.startTask(application)
            awaitCancellation()
        } catch (e: Throwable) {
            // awaitCancellation only ends by throwing, so stopTask always runs; rethrowing keeps
            // cancellation propagating.
            registrar.stopTask(application)
            throw e
        }
    }
    
    suspend fun ProducerScope<Any?>.observeChannel() {
        val sessionState = SessionFlowState(this, 2)
        val serviceHolder = ServiceHolder(sessionState)
        // A failed add closes the channel with that cause, yet collection below still starts.
        runCatching {
            registrar.listeners.add(serviceHolder)
        }.exceptionOrNull()?.let { close(it) }
        collectSafely(
            DispatchLambda(12, registrar,
                serviceHolder))
    }
}
