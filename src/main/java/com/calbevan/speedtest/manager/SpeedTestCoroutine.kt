/*
 * Runs a full speed test: a time-boxed download phase, a half-second pause, a time-boxed upload
 * phase, then a result built from measurements left in the session and posted on the main thread.
 * One Cronet engine and one fixed thread pool serve both phases, and the finally block shuts them
 * down whatever happens.
 */
package com.calbevan.speedtest.manager

import com.garlano.ituner.ad.TaskCoroutine
import com.garlano.mytunerlib.models.measurement.MeasurementState
import com.calbevan.background_service_plugin.BackgroundService
import com.calbevan.background_service_plugin.handler.ProviderHandler
import com.calbevan.speedtest.models.SpeedTestResult2
import com.calbevan.speedtest.models.TransferResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.jvm.internal.Ref
import org.chromium.net.CronetEngine
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class SpeedTestCoroutine(
    private val service: BackgroundService,
    private val session: MeasurementState,
    private val handler: ProviderHandler
) {
    suspend fun run() {
        // The HTTP cache is disabled so repeated transfers go over the network rather than to a
        // local copy.
        val engine = CronetEngine.Builder(service).enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISABLED, 0).build()
        // The first commit's thread factory (com.bytedance.ycx.ycx.zb.a, kind 2) is in no file and no caller shows how
        // it makes its threads, so the JDK's default factory makes them.
        val executor = Executors.newFixedThreadPool(32, Executors.defaultThreadFactory())

        try {
            try {
                // Clearing results and resetting the start time makes each phase measure only its
                // own transfers.
                session.results.clear()
                session.startTime = System.currentTimeMillis()
                withTimeout(4000L) {
                    val downloadCoroutine = ParallelTransferCoroutine(0, handler, engine, session, executor)
                    // Passing this scope makes the transfers children of withTimeout, so after
                    // 4000 ms they are cancelled and the timeout exception is caught below,
                    // letting upload still run.
                    downloadCoroutine.run(this)
                }
            } catch (e: Exception) {
                println("Download test timed out: ${e.message}")
            }

            delay(500L)

            try {
                session.results.clear()
                session.startTime = System.currentTimeMillis()
                withTimeout(4000L) {
                    val uploadCoroutine = ParallelTransferCoroutine(1, handler, engine, session, executor)
                    uploadCoroutine.run(this)
                }
            } catch (e: Exception) {
                println("Upload test timed out: ${e.message}")
            }

            // Download and upload measurements collected by the transfer tasks
            val pair = session.listener as Pair<*, *>
            // A listener that is not a Pair of Ref.ObjectRef holding TransferResult throws
            // ClassCastException, which skips the result but still runs cleanup.
            val r = (pair.first as Ref.ObjectRef<*>).element as TransferResult
            // The second element holds the upload figures; status is true only if both totals are
            // above zero, so a download total of 0 marks the result failed.
            val s = (pair.second as Ref.ObjectRef<*>).element as TransferResult

            // Build the result and hand it over on the main thread
            val result = SpeedTestResult2(
                downloadDetails = r.details,
                internetSpeed = r.rate / 1000.0,
                megabytes = r.total.toDouble(),
                speedValue = r.value,
                dn = s.details,
                upload = s.rate / 1000.0,
                uploadBytes = s.total.toDouble(),
                upSpeedValue = s.value,

                status = r.total > 0 && s.total > 0
            )

            // This scope is not tied to the caller, so delivery may run after run() returns.
            CoroutineScope(Dispatchers.Main).launch {
                TaskCoroutine(17, result).run()
            }

        } finally {
            try {
                engine.shutdown()
            } catch (e: Exception) {
                println("Error during CronetEngine shutdown: ${e.message}")
            }

            try {
                executor.shutdown()
                // Waits up to 5 seconds for pool work to end, then interrupts what remains; an
                // interrupt during the wait also falls to the catch, which forces shutdown.
                if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                    println("Executor did not terminate. Forcing shutdown...")
                    executor.shutdownNow()
                }
            } catch (e: Exception) {
                println("Error during executor shutdown: ${e.message}")
                executor.shutdownNow()
            }
        }
    }
}
