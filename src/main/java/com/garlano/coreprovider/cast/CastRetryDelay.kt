/*
 * Retry predicate that waits five seconds, then allows another attempt for any attempt count below
 * Long.MAX_VALUE, ignoring the cause.
 */
package com.garlano.coreprovider.cast

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class CastRetryDelay : suspend (FlowCollector<*>, Throwable, Long) -> Boolean {
    override suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable, attempt: Long): Boolean {
        if (attempt < Long.MAX_VALUE) {
            delay(5 * 1000L)
            return true
        }
        return false
    }
}
