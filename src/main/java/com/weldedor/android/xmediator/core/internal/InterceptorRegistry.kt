package com.weldedor.android.xmediator.core.internal

import java.util.SortedSet
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Thread-safe singleton that manages a registry of OkHttp interceptors.
 *
 * [InterceptorRegistry] implements the [Interceptor] interface and builds an ordered chain
 * for interceptor execution. Interceptors are sorted at request-time using [InterceptorType]
 * ordering, ensuring consistent execution across requests.
 *
 * The internal interceptor set is a concurrent set, making it safe to add/remove
 * interceptors from multiple threads.
 */
internal object InterceptorRegistry : Interceptor {
    /**
     * Ordered by InterceptorEntry's natural ordering; an entry that compares equal to one already
     * present is not added.
     */
    private val interceptors = ConcurrentSkipListSet<InterceptorEntry>()

    private fun matches(kc: KClass<*>, entry: InterceptorEntry): Boolean {
        // Exact class match only, so subclasses of kc are left in place.
        return entry.interceptor::class == kc
    }

    /**
     * Proceeds through the interceptor chain in a custom order.
     *
     * Copies the registered interceptors into a sorted set, wraps the original chain in an
     * [OrderedChain] and proceeds through it, which applies the interceptors in sorted
     * order before passing the request to the underlying chain.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // Copying per request fixes the chain's order and size, so adds or removes during the call
        // cannot shift indices mid-chain.
        val sortedInterceptors = interceptors.toSortedSet()
        val orderedChain = OrderedChain(chain, sortedInterceptors)
        return orderedChain.proceed(chain.request())
    }

    /**
     * Custom chain implementation that orchestrates the execution order of interceptors.
     *
     * Wraps the original OkHttp chain and manages iteration through available interceptors,
     * calling each interceptor's intercept() method. When exhausted, delegates to the
     * underlying chain's proceed() for actual network execution.
     */
    private class OrderedChain(
        private val chain: Interceptor.Chain,
        private val set: SortedSet<InterceptorEntry>,
    ) : Interceptor.Chain {
        /**
         * Starts at -1 so the first proceed selects element 0.
         */
        private var index = -1
        private var currentRequest: Request = chain.request()

        override fun call() = chain.call()

        override fun connectTimeoutMillis() = chain.connectTimeoutMillis()

        override fun connection() = chain.connection()

        /**
         * Each call hands the next position to a new chain; after the last entry runs, the request
         * goes to the wrapped chain.
         */
        override fun proceed(request: Request): Response {
            val nextIndex = index + 1

            if (nextIndex >= set.size) {
                return chain.proceed(request)
            }

            // elementAt walks the set from its start, so each step costs time linear in the set
            // size.
            val element = set.elementAt(nextIndex)
            // Kept so request() returns the request handed on by the previous interceptor, not the
            // original.
            val next = OrderedChain(chain, set)
            next.index = nextIndex
            next.currentRequest = request

            return element.interceptor.intercept(next)
        }

        override fun readTimeoutMillis() = chain.readTimeoutMillis()

        override fun request() = currentRequest

        override fun withConnectTimeout(timeout: Int, unit: TimeUnit) =
            chain.withConnectTimeout(timeout, unit)

        override fun withReadTimeout(timeout: Int, unit: TimeUnit) =
            chain.withReadTimeout(timeout, unit)

        override fun withWriteTimeout(timeout: Int, unit: TimeUnit) =
            chain.withWriteTimeout(timeout, unit)

        override fun writeTimeoutMillis() = chain.writeTimeoutMillis()
    }

    /**
     * Adds an interceptor to the registry.
     *
     * The interceptor is wrapped in an [InterceptorEntry] with its type ordinal for sorting during
     * request-time execution. Safe to call from multiple threads.
     */
    @JvmStatic
    fun addInterceptor(interceptor: Interceptor) {
        // The ordinal is fixed at add time from the concrete class.
        val typeOrdinal = InterceptorType.typeOrdinalOf(interceptor::class)
        interceptors.add(InterceptorEntry(typeOrdinal, interceptor))
    }

    /**
     * Removes all concrete interceptors matching the given [kc] from the registry.
     *
     * Compares the provided type against each concrete interceptor class in the registry.
     */
    fun removeMatching(kc: KClass<*>) {
        // The skip-list iterator is weakly consistent: no ConcurrentModificationException, and
        // entries added meanwhile may be missed.
        val iterator = interceptors.iterator()
        while (iterator.hasNext()) {
            val interceptor = iterator.next()
            if (this.matches(kc, interceptor)) {
                iterator.remove()
            }
        }
    }
}
