/*
 * Watches network results for the host currently named by hostSwitcher and reacts to signs that it
 * is unhealthy. Both onRequestFailure and onResponse drop anything whose URL host differs from the
 * current host, so late results from an earlier host change nothing. Failures and responses
 * without the x3m-hosts header start a background ping. Responses that carry the header pass a
 * fresh host list to hostSwitcher and may start a one-time probe of the main host, which calls
 * fetch if the probe succeeds. All of this work runs in one scope, and the ping paths here use
 * pingInProgress to skip a new ping while one is marked as running.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Response
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean

internal class HostFailureMonitor(
    val hostSwitcher: HostManager,
    val pinger: HostPingService,
    dispatcherProvider: CoroutineContextProvider
) : HostErrorHandler {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later pings and
     * submits can still be launched.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcherProvider.default)
    /**
     * One-shot latch for the main-host probe: switchToMainHost sets it to false the first time it
     * triggers, and nothing in this class sets it back, so the probe runs at most once per
     * instance.
     */
    private var mainHostActive = true

    /**
     * Shared by onRequestFailure, ping and switchToMainHost; the get() checks before launching
     * only skip early, and the compareAndSet calls are what actually claim the flag.
     */
    val pingInProgress = AtomicBoolean(false)

    override fun getHost(): String = hostSwitcher.getName()

    override fun onRequestFailure(throwable: IOException, url: HttpUrl) {
        val host = url.host
        // Compares bare host names: the current name is parsed as a URL, so its scheme and path do
        // not affect the match.
        if (host != hostSwitcher.getName().toHttpUrl().host) {
            XMediatorLogger.debug(HostLogTags.tag) { ignoredHostMessage() }
            return
        }
        // With the toggle on, DNS lookup failures are not blamed on the host and trigger no ping.
        if (XMediatorToggles.excludeUnknownHostExceptionEnabled && (throwable is UnknownHostException)) {
            XMediatorLogger.debug(HostLogTags.tag) { excludedErrorMessage(throwable) }
            return
        }
        val msg = describeHostProblem(throwable, url)
        XMediatorLogger.warning(HostLogTags.tag) { msg }

        // The failed host is the current one (checked above), named as the host list names it.
        val hostName = hostSwitcher.getName()
        // hostName is captured before the launch, so the ping targets the host that failed even if
        // the current host changes before the coroutine runs.
        if (!pingInProgress.get()) {
            scope.launch { PingHostLambda(this@HostFailureMonitor, hostName).ping() }
        }
    }

    private suspend fun ping(host: String) {
        // If another ping already holds the flag, this call only logs a skip and does not queue.
        if (pingInProgress.compareAndSet(false, true)) {
            val ok = try {
                pinger.ping(host)
            } catch (e: IOException) {
                false
            } finally {
                // Runs whether the ping returns or throws, so a thrown IOException, counted as a
                // failed ping, cannot leave later pings blocked.
                pingInProgress.set(false)
            }
            if (!ok) {
                XMediatorLogger.error(HostLogTags.tag) { host.trimEnd('/').plus(" - ping failed") }
            }
        } else {
            XMediatorLogger.warning(HostLogTags.tag) { host.trimEnd('/').plus(" - skipped request") }
        }
    }

    private fun switchToMainHost(response: Response) {
        // The match is case-sensitive; a missing header gives null, which never equals the
        // literal, so switch is false.
        val switch = response.headers["x3m-host-strategy"].equals("check-main", ignoreCase = false)
        if (switch && mainHostActive) {
            mainHostActive = false
            val mainHost = hostSwitcher.getVersion().toHttpUrl()
            val host = ensureHttps(mainHost.host)
            XMediatorLogger.warning(HostLogTags.tag) { mainHostSwitchMessage(host) }
            if (!pingInProgress.get()) {
                scope.launch {
                    try {
                        if (!pingInProgress.compareAndSet(false, true)) return@launch
                        // Pings using https
                        val ok = pinger.ping(host)
                        // The flag is cleared before fetch, so a new ping can start while fetch
                        // runs.
                        pingInProgress.set(false)
                        if (ok) {
                            XMediatorLogger.debug(HostLogTags.tag) { successfulPingMessage(mainHost) }
                            hostSwitcher.fetch()
                        } else {
                            XMediatorLogger.warning(HostLogTags.tag) { badPingMessage(mainHost) }
                        }
                    } catch (error: IOException) {
                        pingInProgress.set(false)
                        val msg = badPingErrorMessage(error, mainHost)
                        XMediatorLogger.warning(HostLogTags.tag) { msg }
                    }
                }
            }
        }
    }

    override fun onResponse(response: Response, url: HttpUrl) {
        val currentHost = hostSwitcher.getName().toHttpUrl().host
        val urlHost = url.host
        // Responses from any other host are ignored silently, whereas onRequestFailure logs them.
        if (urlHost != currentHost) return

        // A code 801 response counts as having the header even without it; if x3m-hosts is then
        // absent, nothing is submitted, but switchToMainHost still runs.
        if (response.hasHostsHeader()) {
            response.headers["x3m-hosts"]?.let {
                if (it.isNotEmpty()) {
                    // The value is split on commas without trimming, so "a, b" gives "a" and " b";
                    // submit receives a new ArrayList of the parts.
                    scope.launch { hostSwitcher.submit(ArrayList(it.split(","))) }
                }
            }
            switchToMainHost(response)
        } else {
            val message = noHostsHeaderMessage(url, response)
            XMediatorLogger.warning(HostLogTags.tag) { message }
            val hostName = ensureHttps(urlHost)
            if (!pingInProgress.get()) {
                scope.launch { ping(hostName) }
            }
        }
    }

    private companion object {
        fun describeHostProblem(throwable: Throwable, url: HttpUrl): String =
            "Potential host problem, error ${throwable::class.java} for $url. Will ping."

        private fun noHostsHeaderMessage(url: HttpUrl, response: Response) =
            "Potential host problem, no x3m-hosts header found for $url - code: ${response.code}. Will ping."

        private fun mainHostSwitchMessage(host: String) = "Trying to switch to main host $host."

        private fun successfulPingMessage(mainHost: HttpUrl) =
            "Successful ping, switching to main host $mainHost."

        private fun badPingMessage(mainHost: HttpUrl) =
            "Bad ping, couldn't switch to main host $mainHost."

        private fun badPingErrorMessage(error: IOException, mainHost: HttpUrl) =
            "Bad ping, error ${error::class.java}. Couldn't switch to main host $mainHost."

        fun ignoredHostMessage() = "Potential problem, but of a previous host, so ignoring."

        fun excludedErrorMessage(error: IOException) = "Error ${error::class.java} is Excluded, so ignoring."

        fun Response.hasHostsHeader(): Boolean {
            // debug returns Unit, which is non-null, so after logging for code 801 this side is
            // true; any other code gives null and falls through to the header check.
            return code.takeIf { it == 801 }?.let {
                XMediatorLogger.debug(HostLogTags.tag) { pacingMessage() }
            } != null || headers["x3m-hosts"]?.isNotEmpty() == true
        }

        fun ensureHttps(hostName: String) =
            if (!hostName.startsWith("https://")) "https://$hostName" else hostName

        fun pacingMessage(): String = "HTTP Code Pacing detected. Ignoring headers."
    }
}
