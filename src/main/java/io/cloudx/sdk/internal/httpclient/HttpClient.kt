package io.cloudx.sdk.internal.httpclient

import io.cloudx.sdk.CloudXLogLevel
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.LogcatHandler
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Shared [CXLogger] tag for all internal HTTP client components.
 */
private const val LOG_TAG = "CloudXHttpClient"

/**
 * Creates an [HttpLoggingInterceptor] that routes output to [CXLogger] at debug level.
 *
 * Bodies are logged unless the [io.cloudx.sdk.CloudXLogLevel] minimum level is NONE.
 */
internal fun createLoggingInterceptor(): HttpLoggingInterceptor =
    HttpLoggingInterceptor { CXLogger.d(LOG_TAG, it) }.apply {
        // BODY level is active unless minLevel is NONE, in which case logging is fully suppressed.
        level =
            if (LogcatHandler.minLevel != io.cloudx.sdk.CloudXLogLevel.NONE)
                HttpLoggingInterceptor.Level.BODY
            else
                HttpLoggingInterceptor.Level.NONE
        // Prevent the Authorization header from appearing in log output.
        redactHeader("Authorization")
    }

/** Extracts the hostname from a URL string, or null if the URL is invalid. */
internal fun String.toHttpHostOrNull(): String? = toHttpUrlOrNull()?.host
