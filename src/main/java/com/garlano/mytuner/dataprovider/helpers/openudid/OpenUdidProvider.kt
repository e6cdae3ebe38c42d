package com.garlano.mytuner.dataprovider.helpers.openudid

import android.content.Context
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue

/**
 * The device's open UDID: made once, kept in the app's preferences, and handed out through
 * [udidQueue].
 */
class OpenUdidProvider(context: Context?) {
    @JvmField
    val udidQueue = LinkedBlockingQueue<String>()

    init {
        val prefs = context!!.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE)
        var udid = prefs.getString("openudid", null)
        if (udid == null) {
            udid = UUID.randomUUID().toString().replace("-", "")
            prefs.edit().putString("openudid", udid).apply()
        }
        udidQueue.put(udid)
    }
}
