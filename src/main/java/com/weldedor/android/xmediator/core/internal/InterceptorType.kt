/*
 * Gives each known interceptor class a fixed number, the ordinal of its matching entry, and logs a
 * warning before giving any other class the last entry's number.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.ApiRequest
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.reflect.KClass

/**
 * The declaration order is the numbering, so moving an entry changes the value typeOrdinalOf
 * returns for its class.
 */
internal enum class InterceptorType {
    ResponseErrorLogger,
    Header,
    Pacing,
    HostSupplier,
    GzipRequest,
    SettingsResultHeader,
    Dummy,
    RoundTripLatency,
    LowestPriority;

    companion object {
        /**
         * Matching uses KClass equality, so only these exact classes match and a subclass falls to
         * the else branch; for example ThrottleInterceptor::class maps to Pacing and returns 2,
         * while an unlisted class returns 8.
         */
        fun typeOrdinalOf(interceptor: KClass<*>) = when (interceptor) {
            HttpResponseMapper::class -> InterceptorType.ResponseErrorLogger
            HostSwitchInterceptor::class -> InterceptorType.HostSupplier
            GzipRequestInterceptor::class -> InterceptorType.GzipRequest
            ThrottleInterceptor::class -> InterceptorType.Pacing
            HeadersInterceptor::class -> InterceptorType.Header
            FetchStateInterceptor::class -> InterceptorType.SettingsResultHeader
            NoOpInterceptor::class -> InterceptorType.Dummy
            RoundTripLatencyInterceptor::class -> InterceptorType.RoundTripLatency
            else -> {
                XMediatorLogger.warning(Category.ApiRequest) { unknownInterceptorMessage(interceptor) }
                InterceptorType.LowestPriority
            }
        }.ordinal

        private fun unknownInterceptorMessage(interceptor: KClass<*>) =
            "Adding unknown interceptor: $interceptor"
    }
}
