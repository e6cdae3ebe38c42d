package sdk.network

import android.os.SystemClock
import android.webkit.JavascriptInterface
import java.util.concurrent.atomic.AtomicLong

/**
 * The page-load test's script bridge ("__p3a__"): the page reports each network request it starts
 * or finishes, which moves the shared last-activity time (elapsedRealtime) to now.
 */
class ActivityBridge(private val lastActivityMs: AtomicLong) {

    @JavascriptInterface
    fun onActivity() {
        lastActivityMs.set(SystemClock.elapsedRealtime())
    }
}
