package com.garlano.mytuner.dataprovider.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * The app's in-process events (database updated, location updated, user lists changed), sent and
 * received through the local broadcast manager.
 */
object BroadcastHelper {
    @JvmStatic
    fun sendBroadcast(context: Context, action: String) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action))
    }

    @JvmStatic
    fun send(context: Context, action: String) = sendBroadcast(context, action)

    @JvmStatic
    fun register(context: Context, receiver: BroadcastReceiver, actions: Array<String>) {
        val filter = IntentFilter()
        for (action in actions) {
            filter.addAction(action)
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    @JvmStatic
    @JvmName("registerActions")
    fun register(context: Context, receiver: BroadcastReceiver, vararg actions: String) =
        register(context, receiver, arrayOf(*actions))

    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, actions: Array<String>) =
        register(context, receiver, actions)

    @JvmStatic
    @JvmName("registerReceiverActions")
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, vararg actions: String) =
        register(context, receiver, arrayOf(*actions))

    @JvmStatic
    fun registerEventListener(context: Context, receiver: BroadcastReceiver, vararg actions: String) =
        register(context, receiver, arrayOf(*actions))

    @JvmStatic
    fun unregister(context: Context, receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    @JvmStatic
    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver) = unregister(context, receiver)

    @JvmStatic
    fun unregisterEventListener(context: Context, receiver: BroadcastReceiver) = unregister(context, receiver)
}
