/*
 * Shows a black full-screen activity while an IAF sequence runs and closes it once the sequence
 * signals completion. ActivityGate and the companion share static signals: prepareForLaunch resets
 * them, onPostCreate completes readySignal on a fresh start and launches a job waiting on
 * readyFlow, and signalReady sets readyFlow so that job calls finish and then sets finishFlow,
 * which awaitReady waits on. prepareForLaunch must run before each launch, since the flows stay
 * true after a finished run.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import com.weldedor.android.xmediator.core.internal.TaggedLogger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class IAFBackgroundActivity : ComponentActivity() {

    object ActivityGate {
        // Suspends until an activity instance has finished itself.
        suspend fun awaitReady() {
            TaggedLogger.debug("IAFBackgroundActivity") { "#awaitReady()" }
            // Returns at once if finishFlow is already true.
            finishFlow.first { it }
        }

        // Set "true" value.
        fun signalReady() {
            TaggedLogger.debug("IAFBackgroundActivity") { "#onSequenceFinished()" }
            readyFlow.value = true
        }

        // Reset and recreate signals for a new attempt to be started.
        fun prepareForLaunch() {
            TaggedLogger.debug("IAFBackgroundActivity") { "#prepareForLaunch()" }
            readyFlow.value = false
            finishFlow.value = false
            // A new deferred is needed because a completed one cannot be completed again for the
            // next instance.
            readySignal = CompletableDeferred()
        }

        suspend fun awaitActivityFinished() {
            TaggedLogger.debug("IAFBackgroundActivity") { "#awaitActivityFinished()" }
            // Returns at once while readySignal is still null, that is, before any
            // prepareForLaunch call.
            readySignal?.await()
        }
    }


    /**
     * Enabled from construction, it takes every back press and only logs it, so back does not
     * close the activity.
     */
    private class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            TaggedLogger.warning("IAFBackgroundActivity") { "#onBackPressed()" }
        }
    }


    companion object {
        /**
         * Static, so shared by all instances; both stay true until prepareForLaunch resets them.
         */
        private val readyFlow = MutableStateFlow(false)
        private val finishFlow = MutableStateFlow(false)

        // Completed when a freshly created activity instance is ready;
        // awaiters suspend until then.
        private var readySignal: CompletableDeferred<Unit>? = null

        fun onBackgroundClick(view: View) {
            TaggedLogger.warning("IAFBackgroundActivity") { "#onClick()" }
        }
    }

    // Each instance of this activity runs its own job, which waits until
    // the IAF sequence is finished and then closes the activity.
    private var collectJob: Job? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TaggedLogger.info("IAFBackgroundActivity") { "onCreate" }
        onBackPressedDispatcher.addCallback(BackPressCallback())

        // Just use a black, clickable background overlay.
        val root = FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            // The clickable overlay consumes touches, and its click only logs.
            isClickable = true
            isFocusable = true
            setOnClickListener { onBackgroundClick(it) }
        }

        setContentView(root)
    }


    override fun onDestroy() {
        // Cancelling stops a still-waiting job from calling finish on an activity that is already
        // being destroyed.
        collectJob?.cancel()
        collectJob = null

        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // An instance recreated from saved state does not complete readySignal again.
        if (savedInstanceState == null) {
            TaggedLogger.info("IAFBackgroundActivity") { "first time created, signal ready" }
            readySignal?.complete(Unit)
        }

        // The job runs in its own scope, not tied to the lifecycle, which is why onDestroy cancels
        // it.
        collectJob = CoroutineScope(Dispatchers.Default).launch {
            TaggedLogger.debug("IAFBackgroundActivity") { "#onPostCreate() collectJob started" }
            readyFlow.first { it }
            TaggedLogger.info("IAFBackgroundActivity") { "received sequence finished, finishing activity..." }

            // finish runs on the main thread, and finishFlow is set only after it, so awaitReady
            // resumes once finish has been requested.
            withContext(Dispatchers.Main) {
                finish()
                finishFlow.value = true
            }
        }
    }
}
