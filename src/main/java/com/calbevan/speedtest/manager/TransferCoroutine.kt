/*
 * Runs one transfer stream, sending it to DownloadTask when mode is 0 and to UploadTask for any
 * other value.
 */
package com.calbevan.speedtest.manager

import com.garlano.mytunerlib.models.measurement.MeasurementState
import com.calbevan.speedtest.tasks.DownloadTask
import com.calbevan.speedtest.tasks.UploadTask
import org.chromium.net.CronetEngine
import java.util.concurrent.ExecutorService

class TransferCoroutine(
    private val mode: Int, // 0=download, 1=upload
    private val engine: CronetEngine,
    private val serverHost: String,
    private val index: Int,
    private val session: MeasurementState,
    private val executor: ExecutorService
) {
    suspend fun run() {
        // Catching here keeps one failed stream from failing the scope that launched it and
        // cancelling its sibling transfers; the error is only printed.
        try {
            if (mode == 0) DownloadTask.execute(engine, serverHost, index, session, executor)
            else UploadTask.execute(engine, serverHost, index, session, executor)
        } catch (e: Exception) {
            println("${if (mode == 0) "Download" else "Upload"} coroutine $index exception: ${e.message}")
        }
    }
}
