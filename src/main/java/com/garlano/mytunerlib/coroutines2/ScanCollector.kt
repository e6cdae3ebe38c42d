/*
 * Produces lists of ScanBatch from two sources. collect turns a wifi scan already held by the
 * holder into one list; if there is none, it builds a channelFlow driven by SCAN_RESULTS
 * broadcasts and re-emits everything from it. startScan starts a Bluetooth LE scan whose
 * BleScanCallback writes into the given producer scope. Both paths read ScanSettings2 from
 * holder.secondary, for the timeout or the power mode.
 */
package com.garlano.mytunerlib.coroutines2

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanSettings
import android.content.Context
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder
import com.garlano.ituner.LocationUtils
import com.garlano.mytunerlib.MyTunerUtils
import com.garlano.mytunerlib.cache2.ScanSettings2
import com.garlano.mytunerlib.core.ErrorReporter
import com.garlano.mytunerlib.config.BluetoothHolder
import com.garlano.mytunerlib.data.entity.scan.result.model.ScanBatch
import com.garlano.mytunerlib.ads.http.coroutines.DispatchLambda
import com.facebook.appevents.iap.v
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.sync.Mutex

class ScanCollector(
    private val holder: InterstitialAdHolder,
    private val host: TunesDatabaseAccessor,
    private val timeoutMillis: Long
) {

    // Emits an already available wifi scan, otherwise forwards results of SCAN_RESULTS broadcasts.
    suspend fun collect(collector: FlowCollector<List<ScanBatch>>) {
        // A non-null batch means a scan is already at hand, so no broadcast is awaited; with no
        // batch and no CHANGE_WIFI_STATE permission, collect returns having emitted nothing.
        val batch = holder.fetchWifiScan()
        if (batch != null) {
            val parsed: List<ScanBatch>? = try {
                // The cast of holder.secondary sits inside the lambda, so it runs once per result;
                // a failed cast or any failure in v.p is caught below.
                batch.results.map { result ->
                    val settings = holder.secondary as ScanSettings2
                    v.p(
                        result,
                        settings.timeout,
                        batch.timestamp,
                        true,
                        System.currentTimeMillis()
                    )
                }
            } catch (t: Throwable) {
                // Any error drops the whole batch after reporting it, so nothing is emitted rather
                // than a partial list.
                ErrorReporter.report(t)
                null
            }
            if (!parsed.isNullOrEmpty()) {
                collector.emit(parsed)
            }
        } else if (LocationUtils.hasPermission(holder.primary as Context, "android.permission.CHANGE_WIFI_STATE")) {
            val registrar = holder.registrar as ReceiverRegistrar
            val receiverHandler = ReceiverHandler(holder, 1)
            val mapper = WifiScanMapper(holder, host, timeoutMillis)
            val results = channelFlow(
                ReceiverFlowProducer("android.net.wifi.SCAN_RESULTS", holder, mapper, registrar, receiverHandler)
            )
            // emitAll collects this flow until it completes, so collect stays suspended for as
            // long as the broadcast-backed producer runs.
            collector.emitAll(results)
        }
    }

    suspend fun startScan(scope: ProducerScope<List<ScanBatch>>) {
        // A fresh mutex for each scan, handed to BleScanCallback.
        val mutex = Mutex()
        val callback = BleScanCallback(scope, holder, mutex, host, timeoutMillis)
        // With no adapter the scanner is null, the safe call skips startScan, and only the close
        // handling below still runs.
        val adapter = BluetoothHolder.adapter.value as BluetoothAdapter?
        val scanner = adapter?.bluetoothLeScanner

        val builder = ScanSettings.Builder()
        val settings = if ((holder.secondary as ScanSettings2).lowPowerMode) {
            // Scan mode 0 is ScanSettings.SCAN_MODE_LOW_POWER; otherwise the builder's default
            // mode is kept.
            builder.setScanMode(0).build()
        } else {
            builder.build()
        }

        try {
            scanner?.startScan(null, settings, callback)
        } catch (t: Throwable) {
            // A failure to start closes the producer scope with that error, which collectors of
            // the channel then receive.
            scope.close(t)
        }

        // Built from the scanner and the callback, and passed with the scope to
        // MyTunerUtils.awaitClose.
        val disposeCallback = DispatchLambda(8, scanner, callback)
        MyTunerUtils.awaitClose(scope, disposeCallback)
    }
}
