package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

/**
 * Brings the shared user headers of [HeadersInterceptor] up to date before a request: the app's
 * user id and the advertising id read at init.
 */
internal class SessionLogger(private val interceptor: HeadersInterceptor) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        HeadersInterceptor.userId = ServiceLocator.userPropertiesManager.userProperties.get().userId.orEmpty()
        HeadersInterceptor.xifa = ProviderRegistry.defaultSettings.baseExtras[MetricKey.ADS_IFA.name.lowercase()]?.toString().orEmpty()
    }
}
