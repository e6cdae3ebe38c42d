/*
 * Bridges Android BLE scan callbacks into coroutine code. Each single result or batch is wrapped,
 * along with the fields captured at construction, into a StopScanAction or CollectScanResults task
 * that is passed to f0.F with the channel. A scan failure closes the channel instead. The
 * constructor sets all five fields once, and every task built here shares them.
 */
package com.garlano.mytunerlib.coroutines2;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder;

import java.util.List;

import kotlinx.coroutines.channels.b0;
import kotlinx.coroutines.channels.r;
import kotlinx.coroutines.f0;
import kotlinx.coroutines.sync.f;

public final class BleScanCallback extends ScanCallback {

    public final b0 channel;
    public final InterstitialAdHolder adListener;
    public final f lock;
    public final TunesDatabaseAccessor dispatcher;
    /**
     * This start time is passed unchanged to every task this callback creates.
     */
    public final long startTime;

    public BleScanCallback(final b0 channel, final InterstitialAdHolder adListener, final f lock, final TunesDatabaseAccessor dispatcher, final long startTime) {
        this.channel = channel;
        this.adListener = adListener;
        this.lock = lock;
        this.dispatcher = dispatcher;
        this.startTime = startTime;
    }

    @Override
    public void onBatchScanResults(final List<ScanResult> list) {
        super.onBatchScanResults(list);
        // A null batch is ignored, so no task is created for it.
        if (list == null) {
            return;
        }
        final long startTime = this.startTime;
        final InterstitialAdHolder adListener = this.adListener;
        final b0 channel = this.channel;
        final f lock = this.lock;
        final TunesDatabaseAccessor dispatcher = this.dispatcher;
        // The fields are copied into locals first, then passed to CollectScanResults in a fixed
        // order together with the received list.
        f0.F(channel, null, null, new CollectScanResults(adListener, list, channel, lock, dispatcher, startTime, null), 3);
    }

    @Override
    public void onScanFailed(final int n) {
        // The failure code becomes the message of the Throwable used to close the channel. For
        // example, code 2 gives the message "2".
        super.onScanFailed(n);
        ((r)this.channel).close(new Throwable(String.valueOf(n)));
    }

    @Override
    public void onScanResult(final int n, final ScanResult scanResult) {
        super.onScanResult(n, scanResult);
        if (scanResult == null) {
            return;
        }
        // The time is read when the callback runs, so the task gets both this arrival time and the
        // scan start. For example, a start of 1000 and an arrival of 1350 are 350 ms apart.
        final long currentTimeMillis = System.currentTimeMillis();
        final long startTime = this.startTime;
        final f lock = this.lock;
        final InterstitialAdHolder adListener = this.adListener;
        final TunesDatabaseAccessor dispatcher = this.dispatcher;
        final b0 channel = this.channel;
        f0.F(channel, null, null, new StopScanAction(lock, scanResult, adListener, dispatcher, currentTimeMillis, startTime, channel, null), 3);
    }
}
