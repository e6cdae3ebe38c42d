package io.cloudx.sdk.internal.util

import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.toCloudXError

/** The outcome of an SDK operation: a value or a [CloudXError]. */
sealed class CXResult<out T> {
    data class Success<out T>(val value: T) : CXResult<T>()
    data class Failure(val error: CloudXError) : CXResult<Nothing>()

    fun requireSuccess(): T = when (this) {
        is Success -> value
        is Failure -> throw IllegalStateException("Expected success, got ${error.code}: ${error.message}")
    }
}

fun <T> T.toSuccess(): CXResult<T> = CXResult.Success(this)

fun CloudXError.toFailure(): CXResult<Nothing> = CXResult.Failure(this)

fun CloudXErrorCode.toFailure(message: String? = null, cause: Throwable? = null): CXResult<Nothing> =
    CXResult.Failure(toCloudXError(message, cause))
