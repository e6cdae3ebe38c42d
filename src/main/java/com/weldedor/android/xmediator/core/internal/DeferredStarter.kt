/*
 * Watches this app's own process for a not-responding state and saves one crash report for each
 * ANR episode. start runs once: it logs, then collects visibility changes on the main dispatcher
 * into AnrStateCollector, which runs checkForAnr on the single-thread executor while the app is in
 * the foreground. Each check reads the ActivityManager error list, samples the main thread's
 * stack, and saves a report only when the classifier matches that stack.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Looper
import android.os.Process
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeferredStarter(
    context: Application,
    private val detector: ErrorClassifier,
    private val reporter: ErrorContextProvider
) {
    private val context: Context = context.applicationContext
    private val uid = Process.myUid()
    /**
     * A single thread means scheduled runs of checkForAnr never overlap.
     */
    internal val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val visibility = AppVisibilityTracker()
    /**
     * Set and cleared only by AnrStateCollector; null means no check is scheduled.
     */
    internal var scheduledCheck: ScheduledFuture<*>? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    private val started = AtomicBoolean(false)
    /**
     * Latches after a report, so an ANR that lasts across many checks gives one report; it resets
     * once the process is no longer flagged.
     */
    private var reported = false
    private var lastStackTrace: Array<StackTraceElement>? = null

    // Run periodically by AnrStateCollector while checks are scheduled
    internal val checkTask = Runnable { checkForAnr() }

    fun start() {
        // getAndSet turns repeated calls into no-ops, so only one collector is ever attached to
        // the visibility flow.
        if (started.getAndSet(true)) return

        XMediatorLogger.info(InitLogCategory.tag) { describeInstallation() }

        scope.launch {
            visibility.visibilityFlow.collect(AnrStateCollector(this@DeferredStarter))
        }
    }

    private fun checkForAnr() {
        // Every exception is swallowed because an exception escaping a fixed-delay task would
        // cancel its later runs.
        try {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val errors = manager.processesInErrorState
            // Only the error entry for this app's uid counts; a null list means no process is in
            // an error state.
            val anr = errors?.firstOrNull { it.uid == uid }

            if (anr != null && anr.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                val stackTrace = Looper.getMainLooper().thread.stackTrace
                val throwableType = detector.findMatchingError(stackTrace)

                // Skips a stack identical to the last matched one, and any stack the classifier
                // does not attribute; neither case resets reported.
                if (stackTrace.contentEquals(lastStackTrace) || throwableType == null) {
                    return
                }

                lastStackTrace = stackTrace

                if (!reported) {
                    reported = true

                    // now() is divided by 1_000 into whole seconds, so 12_345 becomes 12, and the
                    // stack frames are joined with '|' into one string.
                    reporter.errorStore.save(
                        CrashReport(
                            id = reporter.sessionInfo.sessionId(),
                            type = "anr",
                            timestampSeconds = reporter.sessionInfo.clock.now() / 1_000,
                            component = throwableType.name,
                            message = anr.shortMsg,
                            threadsCount = Thread.activeCount(),
                            stacktrace = stackTrace.joinToString("|"),
                            toggles = XMediatorToggles.all,
                            abTests = CoreServices.experiments
                        )
                    )
                }
            } else {
                // No ANR for this uid, so rearm to let the next episode be reported.
                reported = false
            }
        } catch (ignore: Exception) {
            // Ignore
        }
    }

    private companion object {
        private fun describeInstallation(): String = "Installed anr tracker"
    }
}
