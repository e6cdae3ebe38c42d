package com.calbevan.speedtest.tasks

import com.calbevan.speedtest.models.TransferResult
import com.garlano.mytunerlib.models.measurement.MeasurementState
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.chromium.net.CronetEngine
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/** One upload stream: posts generated data to the server again and again until the phase is cancelled. */
object UploadTask {

    suspend fun execute(engine: CronetEngine, serverHost: String, index: Int, session: MeasurementState, executor: ExecutorService) =
        withContext(executor.asCoroutineDispatcher()) {
            val result = (session.listener as Pair<*, *>).second.let { (it as Ref.ObjectRef<*>).element as TransferResult }
            val buffer = ByteArray(64 * 1024) { it.toByte() }
            while (isActive) {
                val connection = engine.openConnection(URL("$serverHost/upload")) as HttpURLConnection
                try {
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setFixedLengthStreamingMode(CHUNK_BYTES)
                    connection.outputStream.use { output ->
                        var left = CHUNK_BYTES
                        while (left > 0) {
                            val n = minOf(left, buffer.size)
                            output.write(buffer, 0, n)
                            left -= n
                        }
                    }
                    // The input stream throws on an error answer, so only a chunk the server took counts.
                    connection.inputStream.use { it.readBytes() }
                    session.results.merge(index, CHUNK_BYTES.toLong(), Long::plus)
                    result.update(session.results, session.startTime)
                } finally {
                    connection.disconnect()
                }
            }
        }

    private const val CHUNK_BYTES = 4 * 1024 * 1024
}
