package com.tordato.countryradios.analytics.facebook

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.tordato.countryradios.CountryRadiosApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The start of Facebook app events that [FacebookAnalytics.launch] runs (kind 0): the SDK gets this
 * app's id and client token, starts, and logs the app activation.
 */
class FacebookAnalyticsTask(
    private val analytics: FacebookAnalytics,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> {
            val application = CountryRadiosApplication.instance
            FacebookSdk.setApplicationId(analytics.appId)
            FacebookSdk.setClientToken(analytics.clientToken)
            @Suppress("DEPRECATION")
            FacebookSdk.sdkInitialize(application)
            AppEventsLogger.activateApp(application)
            Unit
        }
        else -> throw IllegalStateException("no Facebook task of kind $kind")
    }
}
