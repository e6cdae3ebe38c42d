/*
 * Closed set of reasons an ad load can fail. Two cases carry a payload, an adapter result or an
 * HTTP error, and compare and hash by that payload alone. The other two are singletons. Each
 * toString gives a fixed short label.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.HttpError

internal sealed class LoadFailure {
    class LoadErrorResult(internal val reason: AdapterLoadResult) : LoadFailure() {
        /**
         * Equal reasons make two instances equal, so they work alike as map keys or in sets.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadErrorResult) return false
            if (reason != other.reason) return false

            return true
        }

        override fun hashCode(): Int =
            reason.hashCode()

        /**
         * The label is the same for every reason.
         */
        override fun toString(): String = "no_fill"
    }

    class RequestError(internal val error: HttpError) : LoadFailure() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RequestError) return false
            if (error != other.error) return false

            return true
        }

        override fun hashCode(): Int =
            error.hashCode()

        /**
         * The label is the same for every HTTP error.
         */
        override fun toString(): String = "request_error"
    }

    object AppDisabled : LoadFailure() {
        override fun toString(): String = "app_disabled"
    }

    object PlacementDisabled : LoadFailure() {
        override fun toString(): String = "placement_disabled"
    }
}
