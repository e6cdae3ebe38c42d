/*
 * Runnable that closes out a WebView load by calling f.b with the shared state. Mode 0 uses the
 * page text, or the configured string c when the text is empty, and builds a timeout message only
 * in that empty case. Any other mode compares the time since startTime with networkIdleWindowMs,
 * then either calls f.b or reposts itself on the Handler in d_3 for the remaining time. The
 * atomics and Ref holders are passed through unchanged, so results land where the poster of this
 * runnable reads them.
 */
package sdk.network

import android.os.Handler
import android.os.SystemClock
import android.webkit.WebView
import androidx.compose.runtime.m
import com.ironsource.adqualitysdk.sdk.adapters.jc
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import sdk.network.data.remote.webbrowsing.WebBrowsingBlockConfig

// Mode 0 finishes a page load that ran into its timeout; other modes wait until the network has been idle long enough.
internal class NetworkIdlePoller(
    webView: WebView,
    timedOut: AtomicBoolean,
    idleFlag: AtomicBoolean,
    startTime: AtomicLong,
    resultSink: Ref.LongRef,
    textRef: Ref.ObjectRef<String>,
    errorRef: Ref.ObjectRef<Throwable?>,
    statusRef: Ref.ObjectRef<String?>,
    continuation: CancellableContinuation<LoadResult2>,
    configHolder: jc,
    mode: Int,
) : Runnable {
    /**
     * Selects the branch in run; only 0 is special, and every other value takes the idle-wait
     * path.
     */
    private val mode = mode
    private val webView = webView
    private val textRef = textRef
    private val timedOut = timedOut
    private val startTime = startTime
    private val resultSink = resultSink
    private val idleFlag = idleFlag
    private val errorRef = errorRef
    private val statusRef = statusRef
    private val configHolder = configHolder
    private val continuation = continuation

    override fun run() {
        when (this.mode) {
            0 -> {
                val text = textRef.element
                // An empty text falls back to configHolder.c, which must be a String or the cast
                // throws.
                val url = if (text.length == 0) configHolder.c as String else text
                val hasText = textRef.element.length > 0
                // The message is built from pageLoadTimeoutMs only when no text was captured; with
                // text it stays null.
                val errorMessage = if (textRef.element.length == 0) {
                    (configHolder.b as WebBrowsingBlockConfig).pageLoadTimeoutMs.m(
                        "Timed out after ",
                        "ms",
                    )
                } else {
                    null
                }
                com.android.volley.f.b(
                    2048,
                    webView,
                    url,
                    errorMessage,
                    timedOut,
                    idleFlag,
                    startTime,
                    resultSink,
                    errorRef,
                    statusRef,
                    continuation,
                    configHolder,
                    hasText,
                )
            }

            else -> {
                // Time since startTime; updating startTime elsewhere pushes the idle decision
                // later.
                val elapsed = (SystemClock.elapsedRealtime() - startTime.get())
                // Example: with a 500 ms window and 320 ms elapsed, the else branch reposts after
                // 180 ms.
                if (elapsed >= (configHolder.b as WebBrowsingBlockConfig).networkIdleWindowMs) {
                    com.android.volley.f.b(
                        6144,
                        webView,
                        textRef.element,
                        null,
                        timedOut,
                        idleFlag,
                        startTime,
                        resultSink,
                        errorRef,
                        statusRef,
                        continuation,
                        configHolder,
                        true,
                    )
                } else {
                    // Not idle yet -> check again at the window boundary
                    val wait = ((configHolder.b as WebBrowsingBlockConfig).networkIdleWindowMs
                            - elapsed)
                    (configHolder.d_3 as Handler).postDelayed(this, wait)
                }
            }
        }
    }
}
