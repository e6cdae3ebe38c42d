/*
 * Shared helpers for casting, looking up enums by a property, summarising adapter load results,
 * and timing blocks. It also has wrappers that swallow and log errors, a request wrapper that
 * turns failures into an Either with an HttpError, and a sanitizer that turns values into
 * JSON-safe forms. handleRequest uses the message builders and the two log categories declared in
 * this file.
 */
@file:JvmName("HelperMethodsKt")

package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.AdLoadAttempt
import com.weldedor.android.xmediator.core.internal.AdapterLoadResult
import com.weldedor.android.xmediator.core.internal.TimeProvider2
import com.weldedor.android.xmediator.core.internal.plugin
import java.net.SocketTimeoutException
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

private val apiRequestCategory = Category("API-REQUEST")

private val dtoParseCategory = Category("DTO-PARSE")

@Suppress("NOTHING_TO_INLINE")
internal inline fun <reified T> Any?.asTypeOrNull(): T? {
    return this as? T
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun <reified T> Any?.asTypeOrDefault(defaultValue: T): T {
    return when (this) {
        is T -> this
        else -> defaultValue
    }
}

/**
 * This scans the enum constants in declaration order and returns the first one whose mapped value
 * equals value, or null when none matches.
 */
internal inline fun <reified T : Enum<T>, V> ((T) -> V).find(value: V): T? =
    enumValues<T>().firstOrNull { this(it) == value }

/**
 * The ad network falls back to the instance name when subNetwork is null. The result is empty when
 * there is no result attempt.
 */
internal fun AdapterLoadResult.successLogInfo(): String = resultAttempt()?.run {
    "mediation: ${this.instance.name} - ad network: ${this.subNetwork ?: this.instance.name} - iid: ${this.instance.id}"
} ?: ""

internal fun AdLoadAttempt.AdLoadSuccess.getMediationKey() = instance.mediationKey

internal fun AdapterLoadResult.getMediationKey() = resultAttempt()?.instance?.mediationKey

internal fun AdLoadAttempt.AdLoadSuccess.getNetworkName() = this.instance.name

/**
 * This reads the first success attempt, not resultAttempt, so it can name a different instance
 * than getMediationKey or getAdNetwork.
 */
internal fun AdapterLoadResult.getNetworkName() = this.successAttempts().firstOrNull()?.instance?.name

internal fun AdapterLoadResult.getSubNetworkName() = this.successAttempts().firstOrNull()?.subNetwork

internal fun AdapterLoadResult.getAdNetwork() = resultAttempt()?.let { it.subNetwork ?: it.instance.name }

/**
 * Returns the first group of the UUID's string form (the part before the first '-').
 */
@JvmName("short_")
internal fun UUID.short(): String = this.toString().split("-").first()

internal val Category.Companion.ApiRequest: Category
    get() = apiRequestCategory

internal val Category.Companion.DtoParse: Category
    get() = dtoParseCategory

/**
 * This reads the clock before and after the block. For example, reads of 1000 and 1250 give 250
 * ms, paired with the result. If the block throws, no pair is returned.
 */
internal inline fun <T> measureTimeAndReturn(timeProvider: TimeProvider2, block: () -> T): Pair<Duration, T> {
    val start = timeProvider.nowInMilliseconds()
    val result = block()
    val elapsed = (timeProvider.nowInMilliseconds() - start).milliseconds
    return elapsed to result
}

/**
 * Executes a non-suspend block and logs any error, but does not crash the app.
 * ⚠️ Use this function only in non-suspend functions.
 */
internal inline fun <T> safeCall(defaultValue: T, func: () -> T): T {
    return try {
        return func()
    } catch (throwable: Throwable) {
        XMediatorLogger.warning { "(HelperMethods) safeCall: ${throwable.message}" }
        XMediatorLogger.debug { "(HelperMethods) safeCall: ${throwable.stackTraceToString()}" }
        return defaultValue
    }
}

/**
 * Returns the block's result, or [Unit] when the block throws.
 */
internal inline fun <T> safeCall(
    category: Category = Category.default,
    onError: (Throwable) -> Unit = {}, // Esto permite personalizar el manejo del error
    func: () -> T
): Any? = try {
    func()
} catch (throwable: Throwable) {
    onError(throwable) // Usamos la función para manejar el error
    XMediatorLogger.warning(category) { "(HelperMethods) safeCall: ${throwable.message}" }
    XMediatorLogger.debug(category) { "(HelperMethods) safeCall: ${throwable.stackTraceToString()}" }
}

/**
 * Executes an API request, taking care of any error that can occur during the call.
 * In case of error it will return an error with an `HttpError` object.
 */
internal suspend inline fun <T> handleRequest(
    requestName: String = "unknown",
    retrofitRequest: suspend () -> T
): Either<HttpError, T> {
    // The catch order matters. A NullPointerException is logged as a parse error before the
    // general case. Cancellation is rethrown so that it is not turned into an error result. A
    // socket timeout maps to SocketTimeout, and anything else maps to Unexpected with its message,
    // or an empty string when there is none.
    return try {
        val response = retrofitRequest.invoke()
        success(response)
    } catch (exception: NullPointerException) {
        XMediatorLogger.error(Category.DtoParse) { buildParsingErrorMessage(requestName, exception) }
        XMediatorLogger.debug(Category.DtoParse) { buildStackTraceMessage(requestName, exception) }
        error(HttpError.Unexpected(exception.message.orEmpty()))
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (throwable: Throwable) {
        XMediatorLogger.error(Category.ApiRequest) { buildRequestFailureMessage(requestName, throwable) }
        val httpError =
            if (throwable is SocketTimeoutException) HttpError.SocketTimeout else HttpError.Unexpected(throwable.message.orEmpty())
        error(httpError)
    }
}

/**
 * This keeps stack frames from the two package prefixes and falls back to the whole trace when
 * none match. It then joins the first five frames with "|".
 */
internal fun buildParsingErrorMessage(requestName: String, exception: NullPointerException): String {
    val stackTrace = exception.stackTrace
    val filtered = stackTrace.filter { element ->
        element.className.startsWith("com.drabenex.") ||
            element.className.startsWith("com.weldedor.")
    }

    val toShow = if (filtered.isEmpty()) stackTrace.toList() else filtered
    val topFrames = toShow.take(5).joinToString("|")
    return "Parsing error on request '$requestName': ${exception::class.java.simpleName} - ${exception.message}. Origin: $topFrames"
}

internal fun buildStackTraceMessage(requestName: String, exception: NullPointerException): String =
    "Parsing error on request '$requestName': ${exception.message}. Stacktrace ${exception.stackTrace.joinToString("|")}"

internal fun buildRequestFailureMessage(requestName: String, throwable: Throwable): String =
    "Request '$requestName' failed: ${throwable::class.java.simpleName} - ${throwable.message}\n${throwable.stackTraceToString()}"

/**
 * String, Boolean, Int and Long pass through unchanged. NaN and infinite values become strings
 * such as "NaN". A finite Float is widened to Double. A Set keeps only its String elements, as a
 * list. Maps and lists are flattened to strings by recursion. Anything else, including null, Short
 * and Byte, becomes its toString, so null becomes the string "null".
 */
internal fun sanitizeJsonValue(value: Any?): Any {
    return when (value) {
        is String, is Boolean, is Int, is Long -> value
        is Double -> if (!value.isValidJsonNumber()) {
            value.toString().also { s ->
                logSanitizedValue(s)
            }
        } else value

        is Float -> if (!value.isValidJsonNumber()) {
            value.toString().also { s ->
                logSanitizedValue(s)
            }
        } else {
            value.toDouble()
        }

        is Set<*> -> value.filterIsInstance<String>().toList()
        is Map<*, *> -> value.mapToString().also { s ->
            logSanitizedValue(s)
        }

        is List<*> -> value.listToString().also { s ->
            logSanitizedValue(s)
        }

        else -> value.toString().also { s ->
            logSanitizedValue(s)
        }
    }
}

private fun logSanitizedValue(message: String) {
    XMediatorLogger.debug(category = Category.plugin) { "(HelperMethods) sanitizeJsonValue: $message" }
}

/**
 * This is true only for finite values, so NaN and both infinities are sent down the string path.
 */
private fun Float.isValidJsonNumber(): Boolean =
    !this.isNaN() && !this.isInfinite() && this.isFinite()

private fun Double.isValidJsonNumber(): Boolean =
    !this.isNaN() && !this.isInfinite() && this.isFinite()

/**
 * Keys use toString and values are sanitized recursively. For example, a map from "a" to 1.5f
 * gives "{a=1.5}".
 */
private fun Map<*, *>.mapToString(): String =
    "{" + this.entries.joinToString(separator = ", ") { (key, value) ->
        "${key.toString()}=${sanitizeJsonValue(value)}"
    } + "}"

/**
 * No brackets are added around the result. For example, a list of 1 and Double.NaN gives "1, NaN".
 */
private fun List<*>.listToString(): String =
    this.joinToString(separator = ", ") { item ->
        sanitizeJsonValue(item).toString()
    }
