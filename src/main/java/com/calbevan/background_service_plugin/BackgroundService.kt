package com.calbevan.background_service_plugin

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.calbevan.background_service_plugin.data.Sample
import com.calbevan.background_service_plugin.handler.NotificationHelper
import com.calbevan.background_service_plugin.handler.SamplesHandler
import com.calbevan.background_service_plugin.repositories.SampleFileWriter
import com.calbevan.celldata.LegacyCellCollector
import com.calbevan.celldata.LifecycleWaiter
import com.calbevan.celldata.ModernCellCollector
import com.calbevan.celldata.interfaces.CellDataListener
import com.calbevan.speedtest.models.SpeedTestResult2
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The plugin's background service: the context its handlers, collectors and speed test run in. Started, it runs the
 * cell collector (TelephonyCallback from Android 12, PhoneStateListener before), takes a sample of the collected
 * cells each second into SampleFileWriter's queue and hands the queue to SamplesHandler, which uploads it in
 * batches; destroyed, it stops them.
 */
class BackgroundService : Service(), NotificationHelper {
    private var collector: CellDataListener? = null
    private var samplesHandler: SamplesHandler? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (samplesHandler == null) {
            val handler = SamplesHandler(this, this)
            samplesHandler = handler
            collector = (if (Build.VERSION.SDK_INT >= 31) ModernCellCollector() else LegacyCellCollector()).also { it.initialize(this) }
            scope.launch {
                while (isActive) {
                    val cells = LifecycleWaiter.lock.withLock { LifecycleWaiter.cache.mapValues { ArrayList(it.value) } }
                    synchronized(SampleFileWriter.writeLock) {
                        SampleFileWriter.pendingSamples.add(Sample(System.currentTimeMillis(), mapOf("cells" to cells)))
                    }
                    handler.flushLoop()
                    delay(1000L)
                }
            }
        }
        return START_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        collector?.close()
        samplesHandler?.stop()
        super.onDestroy()
    }

    /** SamplesHandler's upload statistics. */
    override fun onStatsUpdateReceived(message: String) {
        Timber.d(message)
    }

    companion object {
        /** The last finished speed test, handed over on the main thread (TaskCoroutine kind 17). */
        val speedTestResult = MutableStateFlow<SpeedTestResult2?>(null)
    }
}
