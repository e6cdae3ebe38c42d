/*
 * Resolves a hostname synchronously through an Android DnsResolver query that neither reads nor
 * stores the system DNS cache. The caller blocks on a latch until the callback fires or timeoutMs
 * passes. The callback stores its answer, the rcode of an empty answer, or its error in atomic
 * references, which the waiting thread reads after the latch opens. A timeout, an interrupt, an
 * empty answer or an error all end in UnknownHostException.
 */
package io.cloudx.sdk.internal.httpclient

import android.net.DnsResolver
import android.os.Build
import android.os.CancellationSignal

import androidx.annotation.RequiresApi

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Android Q+ resolver that calls [DnsResolver] directly with
 * [DnsResolver.FLAG_NO_CACHE_LOOKUP] and [DnsResolver.FLAG_NO_CACHE_STORE]
 * so the system DNS cache is neither read nor written: every call triggers
 * a live query on the default network.
 *
 * Does **not** bypass any intermediate resolver (carrier recursive, ISP
 * recursive, …) between the device and the authoritative nameserver.
 */
@RequiresApi(Build.VERSION_CODES.Q)
internal class CacheBypassHostResolver(
    private val timeoutMs: Long = 5_000L,
) : HostResolver {

    override fun resolve(hostname: String): List<InetAddress> {
        val latch = CountDownLatch(1)
        val answer = AtomicReference<List<InetAddress>>()
        val emptyAnswerRcode = AtomicReference<Int>()
        val failure = AtomicReference<Throwable>()
        val cancellationSignal = CancellationSignal()
        // A null network argument makes the query use the default network.
        DnsResolver.getInstance().query(
            null,
            hostname,
            DnsResolver.FLAG_NO_CACHE_LOOKUP or DnsResolver.FLAG_NO_CACHE_STORE,
            { runnable -> runnable.run() },
            cancellationSignal,
            object : DnsResolver.Callback<List<InetAddress>> {
                override fun onAnswer(result: List<InetAddress>, rcode: Int) {
                    answer.set(result)
                    // The rcode is kept only for empty answers, so the error message can report
                    // it.
                    if (result.isEmpty()) emptyAnswerRcode.set(rcode)
                    // Counting down after the set makes the stored values visible to the thread
                    // that returns from await.
                    latch.countDown()
                }

                override fun onError(error: DnsResolver.DnsException) {
                    failure.set(error)
                    latch.countDown()
                }
            },
        )
        val received = try {
            // This returns false when the timeout passes before any callback arrives.
            latch.await(timeoutMs, TimeUnit.MILLISECONDS)
        } catch (ex: InterruptedException) {
            // Catching the exception clears the interrupt flag, so it is restored for the callers.
            Thread.currentThread().interrupt()
            cancellationSignal.cancel()
            throw UnknownHostException("Cache-bypass DNS interrupted for $hostname").apply { initCause(ex) }
        }
        if (!received) {
            // Cancelling stops the pending query, so a late callback has no one waiting for it.
            cancellationSignal.cancel()
            throw UnknownHostException("Cache-bypass DNS timed out after ${timeoutMs}ms for $hostname")
        }
        // An empty answer falls through to the exception below instead of being returned.
        answer.get()?.takeIf { it.isNotEmpty() }?.let { return it }
        val error = failure.get()
        // A stored error takes precedence over the rcode. For example, an empty answer with rcode
        // 0 and no error gives " (empty answer, rcode=0)".
        val detail = error?.let { ": $it" }
            ?: emptyAnswerRcode.get()?.let { " (empty answer, rcode=$it)" }
            ?: " (empty answer)"
        throw UnknownHostException("Cache-bypass DNS could not resolve $hostname$detail").apply {
            failure.get()?.let { initCause(it) }
        }
    }
}
