package io.cloudx.sdk.internal.httpclient

import java.net.InetAddress

/** One way of turning a host name into addresses; throws when it cannot. */
fun interface HostResolver {
    fun resolve(hostname: String): List<InetAddress>
}

/** A named step of the resilient DNS ladder. */
data class ResolverRung(val name: String, val resolver: HostResolver)

/** How the system resolver behaved next to the cache-bypass resolver (see [DnsHealthProbe]). */
enum class ResolverVerdict {
    HEALTHY,
    UNKNOWN,
    SUSPECT_SLOW,
    SUSPECT_FAILED,
    SUSPECT_DISJOINT,
}
