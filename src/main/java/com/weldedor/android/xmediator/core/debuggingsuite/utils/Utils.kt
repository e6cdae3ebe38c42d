package com.weldedor.android.xmediator.core.debuggingsuite.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.widget.Toast
import com.google.gson.Gson
import com.weldedor.android.xmediator.core.internal.ServiceLocator

/**
 * The suite's screens need the SDK: without it, the screen says so and closes. Returns whether
 * the SDK is initialised.
 */
fun checkSdkInitializedOrFinish(activity: Activity): Boolean {
    if (ServiceLocator.isInitialized()) return true
    Toast.makeText(activity, "XMediator SDK is not initialized", Toast.LENGTH_LONG).show()
    activity.finish()
    return false
}

fun Activity.configureActionBar(titleRes: Int, showBack: Boolean = false) {
    actionBar?.apply {
        title = getString(titleRes)
        setDisplayHomeAsUpEnabled(showBack)
    }
}

/** Offers the text to the apps that take shared text. */
fun share(context: Context, title: String, text: String) {
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, title)
        putExtra(Intent.EXTRA_TEXT, text)
    }
    context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun Any.toJsonString(): String = Gson().toJson(this)

/** dp to pixels, at the screen's density. */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
