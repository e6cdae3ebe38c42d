/*
 * Measures download or upload throughput over a fixed window and returns the final speed in bits
 * per second, the timed progress points and the latency probe records. Worker coroutines on the IO
 * dispatcher all add to one shared byte counter. A sampling loop on the calling coroutine turns
 * the change in that counter into a speed for each interval, keeps a short sliding window of these
 * speeds, reports progress and may launch more workers. A separate probe coroutine times round
 * trips in parallel. Every worker and the probe get the same end time, and the function returns
 * only after all of them have been joined.
 */
package sdk.network

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import sdk.data.model.test.MeasurementPoint
import sdk.network.data.remote.speedtest.SpeedTestConfig
import sdk.network.data.remote.speedtest.SpeedTestEngine
import sdk.network.data.remote.speedtest.SpeedTestListener

/**
 * Measures download or upload speed using multiple worker
 * jobs that hit [downloadUrl] / [uploadUrl].
 *
 * Returns: Triple(finalTrimmedMeanBps, measurementPoints, latencySamples)
 */
internal suspend fun SpeedTestEngine.runSpeedTest(
    isDownload: Boolean,
    testId: String,
    downloadUrl: String,
    uploadUrl: String,
    config: SpeedTestConfig,
    listener: SpeedTestListener?,
    isRunning: AtomicBoolean
): Triple<Long, List<MeasurementPoint>, List<sdk.data.model.test.NetworkEvent>> = coroutineScope {
    // Workers write this counter from IO threads while the loop reads it, which is why it is
    // atomic and not a plain Long.
    val totalBytesTransferred = AtomicLong(0L)
    val startTime = System.currentTimeMillis()

    // The warm-up period only applies to upload
    val warmupTime = if (isDownload) 0L else config.warmUpMs
    // The deadline counts the warm-up as well as the measured time. For example, durationMs 10000
    // with warmUpMs 2000 ends an upload 12000 ms after start, but a download after 10000 ms.
    val testEndTime = startTime + config.durationMs + warmupTime

    // This count only ever grows, because lower targets are ignored further down.
    var currentThreadCount = config.initialThreadCount
    val measurementPoints = mutableListOf<MeasurementPoint>()
    val workerJobs = mutableListOf<Job>()
    val speedSamples = mutableListOf<Long>()

    // Keep about 2 seconds worth of samples (at least one)
    val throughputWindow = 2000
    // With updateIntervalMs 250 the window holds 8 samples. With 3000 the division gives 0, so the
    // window is clamped to 1 sample.
    val maxSamples = maxOf(1, (throughputWindow / config.updateIntervalMs).toInt())

    // Latency probes during throughput
    val latencySamples = mutableListOf<sdk.data.model.test.NetworkEvent>()
    val direction = if (isDownload) "DOWNLOAD" else "UPLOAD"
    // Only this coroutine adds to latencySamples. The list is read only after
    // latencyProbeJob.join() further down.
    val latencyProbeJob = launch(Dispatchers.IO) {
        var consecutiveErrors = 0
        val maxConsecutiveErrors = 5
        
        // Probe less often during upload
        val probeIntervalMs = if (direction == "DOWNLOAD") 200L else 1000L
        
        // The probe stops when isRunning is cleared, when the deadline passes, or after 5 failures
        // in a row. A false result and a thrown exception both count as failures.
        while (isRunning.get() && System.currentTimeMillis() < testEndTime && 
               consecutiveErrors < maxConsecutiveErrors) {
            try {
                val probeStart = System.nanoTime()
                val success = sendProbe()
                val probeEnd = System.nanoTime()
                val bytes = 48 + 48
                latencySamples.add(
                    sdk.data.model.test.NetworkEvent(
                        testId = testId,
                        eventType = "probe",
                        timestampMs = System.currentTimeMillis(),
                        durationNs = probeEnd - probeStart,
                        bytes = bytes.toLong(),
                        success = success,
                    )
                )
                consecutiveErrors = if (success) 0 else consecutiveErrors + 1
                delay(probeIntervalMs)
            } catch (e: Exception) {
                // There is no delay on the exception path, so after a failure the next probe is
                // sent at once.
                consecutiveErrors++
                SpeedTestLog.w("[${direction}_LATENCY] Probe error: ${e.message}")
                if (consecutiveErrors >= maxConsecutiveErrors) {
                    SpeedTestLog.e("[${direction}_LATENCY] Too many errors")
                    break
                }
            }
        }
    }

    // Start initial worker jobs
    repeat(currentThreadCount) {
        workerJobs.add(launch(Dispatchers.IO) {
            if (isDownload) {
                downloadWorker(downloadUrl, testEndTime, totalBytesTransferred, config)
            } else {
                uploadWorker(uploadUrl, testEndTime, totalBytesTransferred, config)
            }
        })
    }

    // Warmup period
    if (warmupTime > 0) delay(warmupTime)
    
    // Start measurement window
    val currentMeasurementStart = System.currentTimeMillis()
    // The baseline is read after the warm-up, so bytes moved during the warm-up never reach the
    // first interval.
    var lastBytesTransferred = totalBytesTransferred.get()
    var lastTime = currentMeasurementStart

    while (System.currentTimeMillis() < testEndTime) {
        // Wait for the next interval, but not past the end of the test
        var sleepTime = testEndTime - System.currentTimeMillis()
        if (sleepTime <= 0) break
        // The sleep is capped at one interval. Near the end it is shortened instead: with 300 ms
        // left and a 500 ms interval, the loop sleeps 300 ms.
        if (sleepTime >= config.updateIntervalMs) {
            sleepTime = config.updateIntervalMs
        }
        delay(sleepTime)

        val now = System.currentTimeMillis()
        val currentBytes = totalBytesTransferred.get()

        // Calculate speed for current interval
        val timeDiff = (now - lastTime) / 1000.0
        val bytesDiff = currentBytes - lastBytesTransferred

        if (timeDiff > 0) {
            // This converts bytes to bits per second. For example, 125000 bytes in 0.5 s gives
            // 125000 * 8 / 0.5 = 2000000 bps.
            val currentSpeedBps = ((bytesDiff * 8) / timeDiff).toLong()
            speedSamples.add(currentSpeedBps)
            // The oldest sample is dropped, so the list never holds more than maxSamples entries.
            if (speedSamples.size > maxSamples) {
                speedSamples.removeAt(0)
            }

            // Smooth the samples with a trimmed mean
            val smoothedSpeedBps = calculateTrimmedMean(speedSamples)

            // Calculate elapsed time
            val elapsedMs = now - currentMeasurementStart
            // Progress is measured from the end of the warm-up against durationMs alone. It is
            // clamped to the range 0 to 1 only when it is passed to the listener.
            val progress = (elapsedMs.toFloat() / config.durationMs.toFloat())

            // Update UI
            if (isDownload) {
                listener?.onDownloadProgress(smoothedSpeedBps, progress.coerceIn(0f, 1f))
            } else {
                listener?.onUploadProgress(smoothedSpeedBps, progress.coerceIn(0f, 1f))
            }

            // Update measurement points
            measurementPoints.add(MeasurementPoint(now - startTime, smoothedSpeedBps, currentThreadCount))

            // Add workers when the engine asks for more threads
            val targetThreadCount =
                calculateThreadTarget(smoothedSpeedBps, currentThreadCount, config)

            // Extra workers share the same counter and deadline as the first ones, so their bytes
            // count from the next interval onward.
            if (targetThreadCount > currentThreadCount) {
                repeat(targetThreadCount - currentThreadCount) {
                    workerJobs.add(launch(Dispatchers.IO) {
                        if (isDownload) {
                            downloadWorker(
                                downloadUrl,
                                testEndTime,
                                totalBytesTransferred,
                                config
                            )
                        } else {
                            uploadWorker(
                                uploadUrl,
                                testEndTime,
                                totalBytesTransferred,
                                config
                            )
                        }
                    })
                }
                currentThreadCount = targetThreadCount
            }
        }
        // The baseline moves forward even when timeDiff is not positive, so every interval is
        // measured only once.
        lastTime = now
        lastBytesTransferred = currentBytes
    }

    // Workers are given testEndTime, and the loop waits here for them to return before the final
    // speed is taken.
    workerJobs.joinAll()
    latencyProbeJob.join()

    // Final speed is the trimmed mean of the remaining samples
    val finalSpeedBps = calculateTrimmedMean(speedSamples)

    Triple(finalSpeedBps, measurementPoints, latencySamples)
}
