/*
 * Launches one phase of concurrent transfers, download or upload, in the given scope and suspends
 * until all of them finish. Each index picks its host round-robin, so with 3 hosts index 4 uses
 * hosts[1], and every transfer shares one engine, session and executor.
 */
package com.calbevan.speedtest.manager

import com.garlano.mytunerlib.MyTunerUtils
import com.garlano.mytunerlib.models.measurement.MeasurementState
import com.calbevan.background_service_plugin.handler.ProviderHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import org.chromium.net.CronetEngine
import java.util.concurrent.ExecutorService

class ParallelTransferCoroutine(
    private val mode: Int, // 0=download, 1=upload
    private val handler: ProviderHandler,
    private val engine: CronetEngine,
    private val session: MeasurementState,
    private val executor: ExecutorService
) {
    suspend fun run(scope: CoroutineScope) {
        MyTunerUtils.untilRange(0, 16).map { i ->
            val hosts = if (mode == 0) handler.downloadHosts else handler.uploadHosts
            // An empty host list makes this modulo throw ArithmeticException.
            val host = hosts[i % hosts.size]
            scope.launch {
                TransferCoroutine(mode, engine, host, i, session, executor).run()
            }
        }.joinAll()
    }
}
