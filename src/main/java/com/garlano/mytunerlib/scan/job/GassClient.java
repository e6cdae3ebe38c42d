/*
 * Wraps a BaseGmsClient connection and is used in two ways. The Context form only stores its
 * inputs and builds an IntentFilter for the requested Bluetooth and Wi-Fi scan modes. The other
 * form starts a HandlerThread, creates a zt0 client on its looper with this object as both
 * connection callbacks, and connects at once. onConnected then fetches the service, sends one
 * request, queues one nl2 and reports a status code through notifyError. onConnectionFailed and
 * onConnectionSuspended queue an nl2(null, 1, 1) instead. Each of these callbacks ends by quitting
 * the handler thread.
 */
package com.garlano.mytunerlib.scan.job;

import ads_mobile_sdk.cp;
import ads_mobile_sdk.il;
import ads_mobile_sdk.ll2;
import ads_mobile_sdk.mk;
import ads_mobile_sdk.nl2;
import ads_mobile_sdk.u7;
import ads_mobile_sdk.wi;
import ads_mobile_sdk.z6;
import ads_mobile_sdk.zt0;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.Parcelable;

import coil.disk.g;

import com.garlano.ituner.media.service2.DispatchingReceiver;
import com.garlano.mytunerlib.detection.mode.ScanMode;
import com.garlano.mytunerlib.coroutines2.ResultBatch;
import com.garlano.mytunerlib.telephony.SuspendTask;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public final class GassClient implements BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener {
    public static volatile long lastBatchTime;
    public static volatile ResultBatch lastBatch;
    public final Object client;
    public final long startTime;
    public final Serializable clientConfig;
    public final Serializable storage;
    public final Object requestInfo;
    public final Serializable resultQueue;
    public final Object handlerThread;
    public final Object listener;

    public GassClient(final Context context, final long startTime, final SuspendTask clientConfig, final g storage, final List scanModes) {
        client = context;
        this.startTime = startTime;
        this.clientConfig = clientConfig;
        this.storage = storage;
        this.requestInfo = scanModes;
        // In this form the fields hold other kinds of objects than in the second constructor:
        // resultQueue holds a coil.compose.b, handlerThread a DispatchingReceiver, and listener
        // the IntentFilter.
        resultQueue = new coil.compose.b(this, 24);
        handlerThread = new DispatchingReceiver(this, 2);
        IntentFilter filter = new IntentFilter();
        // With neither mode in the list, the filter has no actions. scanModes must not be null.
        if (scanModes.contains(ScanMode.BLUETOOTH)) {
            filter.addAction("android.bluetooth.device.action.FOUND");
        }
        if (scanModes.contains(ScanMode.WIFI)) {
            filter.addAction("android.net.wifi.SCAN_RESULTS");
        }
        listener = filter;
    }

    public GassClient(final Context context, final mk requestInfo, final String clientConfig, final String storage, final z6 listener) {
        this.clientConfig = clientConfig;
        this.requestInfo = requestInfo;
        this.storage = storage;
        this.listener = listener;
        // The thread must be started before getLooper is called. startTime is taken before
        // connecting, so every elapsed time reported includes the connection.
        handlerThread = new HandlerThread("GassDGClient");
        ((HandlerThread) handlerThread).start();
        startTime = System.currentTimeMillis();
        client = new zt0(context, ((HandlerThread) handlerThread).getLooper(), this, this, 19621000);
        resultQueue = new LinkedBlockingQueue<>();
        ((BaseGmsClient) client).checkAvailabilityAndConnect();
    }

    // Reports a status code with the time elapsed since the given start time
    public void notifyError(int loaderState, long startTime, Exception e) {
        // Does nothing when listener is null. Otherwise the elapsed time is the current time minus
        // startTime; for example, a start of 1000 and a current time of 1250 report 250.
        z6 listener2 = (z6) listener;
        if (listener2 != null) {
            listener2.a(loaderState, System.currentTimeMillis() - startTime, e);
        }
    }

    @Override
    public void onConnected(final Bundle bundle) {
        final HandlerThread handlerThread = (HandlerThread) this.handlerThread;
        final long startTime = this.startTime;
        final zt0 zt0 = (zt0) client;
        il service = null;
        try {
            // getService may throw IllegalStateException or DeadObjectException; both are
            // swallowed and leave service null.
            service = (il) zt0.getService();
        }
        catch (IllegalStateException | DeadObjectException ex) {}
        try {
            // A missing, stale or dead service returns here. Nothing is then reported or queued,
            // and the finally block below still runs.
            if (service == null) {
                return;
            }
            mk info = (mk) requestInfo;
            String config = (String) clientConfig;
            String storageValue = (String) storage;
            int requestType = info.a;
            ll2 request = new ll2(1, 1, requestType, config, storageValue);
            cp proxy = (wi) service;
            final Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(proxy.b);
            final int unused = u7.a;
            // A 1 is written ahead of the request, the same presence flag that is checked in the
            // reply below.
            obtain.writeInt(1);
            request.writeToParcel(obtain, 0);
            final Parcel reply = proxy.a(obtain, 3);
            Parcelable.Creator<nl2> creator = nl2.CREATOR;
            // A leading 0 in the reply means no result. LinkedBlockingQueue rejects null, so that
            // case queues the same placeholder as a failed connection.
            nl2 result = reply.readInt() == 0 ? null : creator.createFromParcel(reply);
            reply.recycle();
            // The success code is reported after the result is queued.
            ((LinkedBlockingQueue) resultQueue).put(result == null ? new nl2(null, 1, 1) : result);
            notifyError(5011, startTime, null);
        }
        catch (Throwable ex) {
            // Any throwable from building the request through to the success report is wrapped in
            // an Exception and reported as 2010.
            notifyError(2010, startTime, new Exception(ex));
        }
        finally {
            // Runs on every path. It disconnects and stops the handler thread, so this client
            // serves a single request.
            if (zt0 != null && (zt0.isConnected() || zt0.isConnecting())) {
                zt0.disconnect();
            }
            handlerThread.quit();
        }
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        try {
            // Reports 4012, then queues an nl2(null, 1, 1) so the queue still receives one entry.
            // An interrupted put is swallowed, and the thread still quits.
            this.notifyError(4012, startTime, null);
            ((LinkedBlockingQueue) resultQueue).put(new nl2(null, 1, 1));
        }
        catch (InterruptedException ex) {}
        ((HandlerThread) handlerThread).quit();
    }

    @Override
    public void onConnectionSuspended(final int n) {
        try {
            // Takes the same steps as a failed connection but reports 4011.
            this.notifyError(4011, startTime, null);
            ((LinkedBlockingQueue) resultQueue).put(new nl2(null, 1, 1));
        }
        catch (InterruptedException ex) {}
        ((HandlerThread) handlerThread).quit();
    }
}
