/*
 * Collects cell data on older platform versions by pairing PhoneStateListener callbacks with
 * periodic polling and a one-time refresh request. initialize registers one listener and one
 * three-second polling task per active subscription. When t.f(context) is false, it schedules a
 * single polling task with subscription id -1 instead. It then asks each subscription for an
 * immediate cell update. All polling tasks and one-shot results run on the single scheduler
 * thread, and close removes the listener registrations and stops that thread.
 */
package com.calbevan.celldata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.calbevan.background_service_plugin.BackgroundService;
import com.google.common.util.concurrent.t;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.collections.EmptyList;

public final class LegacyCellCollector extends CellStore {
    public BackgroundService service;
    /**
     * One thread means polls and requestCellInfoUpdate results run one at a time, never in
     * parallel.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Maps subscription id to its listener so close can unregister each one.
     */
    public final LinkedHashMap listeners = new LinkedHashMap<>();

    /**
     * Static helper issuing one update request whose result is stored through
     * CellInfoUpdateCallback with variant 1.
     */
    @SuppressLint("MissingPermission")
    public static void requestCellInfoUpdate(int subId, TelephonyManager telephonyManager, LegacyCellCollector collector) {
        telephonyManager.requestCellInfoUpdate(collector.scheduler, new CellInfoUpdateCallback(collector, telephonyManager, subId, 1));
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void initialize(Context context) {
        // The context must be a BackgroundService or this cast throws; close later reads the same
        // service, so initialize has to run first.
        service = (BackgroundService) context;

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        List emptySubscriptions = EmptyList.INSTANCE;
        if (t.f(context)) {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> subs = subscriptionManager.getActiveSubscriptionInfoList();
            // A null subscription list is treated as empty, which registers nothing and schedules
            // no polls in this branch.
            List<SubscriptionInfo> subscription = (subs != null) ? subs : emptySubscriptions;
            for (Iterator iterator = subscription.iterator(); iterator.hasNext();) {
                SubscriptionInfo subData = (SubscriptionInfo) iterator.next();
                int subId = subData.getSubscriptionId();
                TelephonyManager telephonyManager = manager.createForSubscriptionId(subId);
                CellPhoneStateListener cellPhoneStateListener = new CellPhoneStateListener(subId, telephonyManager, this);
                listeners.put(subId, cellPhoneStateListener);
                // 1280 is LISTEN_SIGNAL_STRENGTHS (256) plus LISTEN_CELL_INFO (1024), matching the
                // two callbacks CellPhoneStateListener overrides.
                telephonyManager.listen(cellPhoneStateListener, 1280);
                // Poll each subscription every 3 seconds
                androidx.activity.CellInfoPoll pollTask = new androidx.activity.CellInfoPoll(telephonyManager, this, subId, 9);
                // An initial delay of 0 makes the first poll run at once. The fixed delay counts
                // from the end of each run, so a slow poll pushes the next one back.
                this.scheduler.scheduleWithFixedDelay(pollTask, 0L, 3L, TimeUnit.SECONDS);
            }
        } else {
            androidx.activity.CellInfoPoll fallbackPollTask = new androidx.activity.CellInfoPoll(manager, this, -1, 9);
            this.scheduler.scheduleWithFixedDelay(fallbackPollTask, 0L, 3L, TimeUnit.SECONDS);
        }

        // Request an immediate update once
        if (t.f(service == null ? null : service)) {
            SubscriptionManager activeSubscriptionManager = (SubscriptionManager) (service == null ? null : service).getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> activeSubs = activeSubscriptionManager.getActiveSubscriptionInfoList();
            List<SubscriptionInfo> activeSubscriptions = (activeSubs != null) ? activeSubs : emptySubscriptions;

            for (Iterator activeIterator = activeSubscriptions.iterator(); activeIterator.hasNext();) {
                SubscriptionInfo activeSub = (SubscriptionInfo) activeIterator.next();
                int activeSubId = activeSub.getSubscriptionId();
                TelephonyManager telephonymanager;

                TelephonyManager defaultManager = (TelephonyManager) (service == null ? null : service).getSystemService(Context.TELEPHONY_SERVICE);
                telephonymanager = defaultManager.createForSubscriptionId(activeSubId);

                telephonymanager.requestCellInfoUpdate(this.scheduler, new CellInfoUpdateCallback(this, telephonymanager, activeSubId, 0));
            }
        } else {
            TelephonyManager defaultTelephonyManager;

            TelephonyManager serviceManager = (TelephonyManager) (service == null ? null : service).getSystemService(Context.TELEPHONY_SERVICE);
            defaultTelephonyManager = serviceManager;
            // Subscription id -1 keys the result in the cache when no per-subscription managers
            // are used.
            defaultTelephonyManager.requestCellInfoUpdate(this.scheduler, new CellInfoUpdateCallback(this, defaultTelephonyManager, -1, 0));
        }
    }

    @Override
    public final void close() {
        for (Object element : listeners.entrySet()) {
            Map.Entry entry = (Map.Entry) element;
            PhoneStateListener listener = (PhoneStateListener) entry.getValue();
            TelephonyManager manager = (TelephonyManager) (service == null ? null : service).getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        // shutdown stops the periodic polling tasks from being run again; a task already running
        // is allowed to finish.
        scheduler.shutdown();
    }
}
