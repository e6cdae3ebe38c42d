package io.cloudx.sdk

import java.net.SocketTimeoutException
import java.io.IOException

/** An SDK error: its [code], a message (the code's description unless given) and the cause. */
class CloudXError(
    val code: CloudXErrorCode,
    val message: String = code.description,
    val cause: Throwable? = null,
) {
    override fun toString(): String = "CloudXError(code=${code.code}, message=$message)"
}

@JvmOverloads
fun CloudXErrorCode.toCloudXError(message: String? = null, cause: Throwable? = null): CloudXError =
    CloudXError(this, message ?: description, cause)

/** A thrown exception as an SDK error: timeouts and I/O are network errors, the rest internal. */
fun Throwable.toCloudXError(): CloudXError = when (this) {
    is SocketTimeoutException -> CloudXErrorCode.NETWORK_TIMEOUT.toCloudXError(message, this)
    is IOException -> CloudXErrorCode.NETWORK_ERROR.toCloudXError(message, this)
    else -> CloudXErrorCode.INTERNAL_ERROR.toCloudXError(message, this)
}

/** A client error (4xx other than 429) is not worth retrying: the same request fails again. */
val CloudXErrorCode.isNonRetryableClientError: Boolean
    get() = this == CloudXErrorCode.NETWORK_CLIENT_ERROR
