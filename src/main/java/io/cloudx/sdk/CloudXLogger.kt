package io.cloudx.sdk

import io.cloudx.sdk.internal.CXLogger

/**
 * A logger bound to one tag (a component, or a component and ad unit); every line goes to the
 * handlers registered with [CXLogger].
 */
class CloudXLogger internal constructor(private val tag: String) {
    fun v(message: String) = CXLogger.log(CloudXLogLevel.VERBOSE, tag, message, null)
    fun d(message: String) = CXLogger.log(CloudXLogLevel.DEBUG, tag, message, null)
    fun i(message: String) = CXLogger.log(CloudXLogLevel.INFO, tag, message, null)

    @JvmOverloads
    fun w(message: String, throwable: Throwable? = null) =
        CXLogger.log(CloudXLogLevel.WARN, tag, message, throwable)

    @JvmOverloads
    fun e(message: String, throwable: Throwable? = null) =
        CXLogger.log(CloudXLogLevel.ERROR, tag, message, throwable)
}
