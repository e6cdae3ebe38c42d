@file:JvmName("CloudXResilientDnsKt")

package io.cloudx.sdk.internal.httpclient

/** Runs [block], turning any [Exception] (but not other throwables) into a failed [Result]. */
inline fun <T> resolveCatching(block: () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: Exception) {
        // Throwables that are not Exceptions, such as OutOfMemoryError, propagate instead of
        // becoming misses.
        Result.failure(e)
    }
