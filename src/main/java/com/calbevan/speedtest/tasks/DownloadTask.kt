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

/** One download stream: fetches from the server again and again until the phase is cancelled. */
object DownloadTask {

    suspend fun execute(engine: CronetEngine, serverHost: String, index: Int, session: MeasurementState, executor: ExecutorService) =
        withContext(executor.asCoroutineDispatcher()) {
            val result = (session.listener as Pair<*, *>).first.let { (it as Ref.ObjectRef<*>).element as TransferResult }
            val buffer = ByteArray(64 * 1024)
            while (isActive) {
                val connection = engine.openConnection(URL("$serverHost/download?bytes=$CHUNK_BYTES")) as HttpURLConnection
                try {
                    connection.useCaches = false
                    connection.inputStream.use { input ->
                        while (coroutineContext.isActive) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            session.results.merge(index, n.toLong(), Long::plus)
                            result.update(session.results, session.startTime)
                        }
                    }
                } finally {
                    connection.disconnect()
                }
            }
        }

    private const val CHUNK_BYTES = 25_000_000
}
