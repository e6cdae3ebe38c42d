package sdk.network

import android.util.Log

/** The speed test's log. */
internal object SpeedTestLog {
    fun w(message: String) {
        Log.w("SpeedTest", message)
    }

    fun e(message: String) {
        Log.e("SpeedTest", message)
    }
}
