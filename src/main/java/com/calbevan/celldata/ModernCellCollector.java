/*
 * Collects cell data on newer platform versions through TelephonyCallback registrations, periodic
 * polling and a one-time refresh request. For each active subscription, initialize registers a
 * CellSignalCallback and a three-second polling task on the shared scheduler. When t.f(context) is
 * false, only a single polling task with subscription id -1 runs. The scheduler is also the
 * executor for callback delivery and one-shot results, so this collector handles every event on
 * that one thread. close unregisters the callbacks, empties the map and shuts the scheduler down.
 */
package com.calbevan.celldata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import com.calbevan.background_service_plugin.BackgroundService;
import com.google.common.util.concurrent.t;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.collections.EmptyList;

public final class ModernCellCollector extends CellStore {
    public BackgroundService service;
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Maps subscription id to its registered callback; initialize fills it and close empties it.
     */
    public final LinkedHashMap callbacks = new LinkedHashMap<>();

    /**
     * Static helper for one update request whose result goes to the cache through
     * CellInfoUpdateCallback with variant 3.
     */
    @SuppressLint("MissingPermission")
    public static void requestCellInfoUpdate(ModernCellCollector collector, TelephonyManager telephonyManager, int subId) {
        telephonyManager.requestCellInfoUpdate(collector.scheduler, new CellInfoUpdateCallback(collector, telephonyManager, subId, 3));
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void initialize(Context context) {
        // Throws ClassCastException unless the context is a BackgroundService; close depends on
        // this field, so it must be called after initialize.
        service = (BackgroundService) context;

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List emptySubscriptions = EmptyList.INSTANCE;

        if (t.f(context)) {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

            List<SubscriptionInfo> subs = subscriptionManager.getActiveSubscriptionInfoList();
            // A null list counts as empty and leaves this branch with no callbacks and no polls.
            List<SubscriptionInfo> subscription = (subs != null) ? subs : emptySubscriptions;

            Iterator iterator = subscription.iterator();

            while (iterator.hasNext()) {
                SubscriptionInfo subData = (SubscriptionInfo) iterator.next();
                int subId = subData.getSubscriptionId();
                TelephonyManager telephonyManager = manager.createForSubscriptionId(subId);

                CellSignalCallback callback = new CellSignalCallback(this, telephonyManager, subId);
                this.callbacks.put(subId, callback);
                // Passing the scheduler as executor makes callback methods run on the same thread
                // as the polls, so they never overlap.
                telephonyManager.registerTelephonyCallback(this.scheduler, callback);

                // Poll each subscription every 3 seconds
                androidx.activity.CellInfoPoll pollTask = new androidx.activity.CellInfoPoll(telephonyManager, this, subId, 10);
                // Starts at once and then waits three seconds after each run finishes.
                this.scheduler.scheduleWithFixedDelay(pollTask, 0L, 3L, TimeUnit.SECONDS);
            }
        } else {
            androidx.activity.CellInfoPoll fallbackPollTask = new androidx.activity.CellInfoPoll(manager, this, -1, 10);
            this.scheduler.scheduleWithFixedDelay(fallbackPollTask, 0L, 3L, TimeUnit.SECONDS);
        }

        // Request an immediate update once
        if (t.f(service == null ? null : service)) {
            SubscriptionManager activeSubscriptionManager = (SubscriptionManager) (service == null ? null : service).getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

            List<SubscriptionInfo> activeSubs = activeSubscriptionManager.getActiveSubscriptionInfoList();
            List<SubscriptionInfo> activeSubscriptions = activeSubs != null ? activeSubs : emptySubscriptions;

            Iterator iterator = activeSubscriptions.iterator();

            while (iterator.hasNext()) {
                SubscriptionInfo activeSub = (SubscriptionInfo) iterator.next();
                int activeSubId = activeSub.getSubscriptionId();
                TelephonyManager telephonymanager;
                TelephonyManager defaultManager = (TelephonyManager) (service == null ? null : service).getSystemService(Context.TELEPHONY_SERVICE);
                telephonymanager = defaultManager.createForSubscriptionId(activeSubId);

                // Each result replaces this subscription's cached cell list.
                telephonymanager.requestCellInfoUpdate(this.scheduler, new CellInfoUpdateCallback(this, telephonymanager, activeSubId, 2));
            }
        } else {
            TelephonyManager defaultTelephonyManager;
            TelephonyManager serviceManager = (TelephonyManager) (service == null ? null : service).getSystemService(Context.TELEPHONY_SERVICE);
            defaultTelephonyManager = serviceManager;
            // Uses id -1, the same id the fallback polling task is given, so the result is cached
            // under key -1.
            defaultTelephonyManager.requestCellInfoUpdate(this.scheduler, new CellInfoUpdateCallback(this, defaultTelephonyManager, -1, 1));
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void close() {
        Iterator iterator = callbacks.values().iterator();

        while (iterator.hasNext()) {
            Object object = iterator.next();
            TelephonyCallback telephonyCallback = (TelephonyCallback) object;
            TelephonyManager manager = (TelephonyManager) (service == null ? null : service).getSystemService(Context.TELEPHONY_SERVICE);

            manager.unregisterTelephonyCallback(telephonyCallback);
        }

        this.callbacks.clear();
        // shutdown stops further periodic polls; close does not wait for a task that is already
        // running to finish.
        this.scheduler.shutdown();
    }
}
