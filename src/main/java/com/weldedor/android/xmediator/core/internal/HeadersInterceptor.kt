/*
 * OkHttp interceptor that copies each outgoing request and adds identity headers before passing it
 * down the chain. The headers carry the org and app ids taken from the app key, the platform, the
 * origin tag, the companion values, the current session id and an initialization phase. When the
 * developer-settings toggle is on and a custom country code exists, it first rewrites the xcountry
 * and xregion cookie values. It also blocks on SessionLogger before reading the init state.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import java.net.CookieManager

internal class HeadersInterceptor(
    private val appKey: String,
    private val appInfoProvider: PackageNameProvider,
    private val deviceInfo: UserPropertiesManager,
    private val consentProvider: ConsentProvider,
    private val cookieManager: CookieManager,
) : Interceptor {

    /**
     * Both services are resolved once, when the interceptor is constructed, and the cast to
     * XMediatorInitializer throws if the locator holds another type.
     */
    private val sessionProvider: SessionProvider = ServiceLocator.sessionProvider.value
    private val initState: XMediatorInitializer = ServiceLocator.xMediatorInitializer.value as XMediatorInitializer

    override fun intercept(chain: Interceptor.Chain): Response {

        if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
            DeveloperSettingsHelper.getCustomCountryCode()?.let { countryCode ->
                cookieManager.cookieStore.cookies.apply {
                    // Only cookies already in the store are changed, and a missing cookie is
                    // silently skipped.
                    find { cookie -> cookie.name == "xcountry" }?.value = countryCode
                    find { cookie -> cookie.name == "xregion" }?.value = "1"
                }
            }
        }

        // The app key holds the org id and the app id, split at the first dash
        val appId = appKey.replace("-android", "").split("-", limit = 2)
        // Every "-android" is removed first. For "abc-def-ghi-android" this gives ["abc",
        // "def-ghi"], so orgId is "abc" and appHash is "def-ghi". A key without a dash makes both
        // values the whole string.
        val (orgId, appHash) = appId.first() to appId.last()

        // Runs on the OkHttp calling thread and holds it until SessionLogger finishes.
        runBlocking(block = SessionLogger(this))
        val phase = initState.getState().run {
            // Both NOT_ATTEMPTED and INITIALIZING are reported as "pending". This when is an expression,
            // so a new InitializationState value must be added here.
            when (this) {
                InitializationState.NOT_ATTEMPTED, InitializationState.INITIALIZING -> "pending"
                InitializationState.INITIALIZED -> "ok"
                InitializationState.FAILED -> "error"
            }
        }
        // header() replaces any existing header of the same name instead of appending.
        val request = chain.request()
            .newBuilder()
            .header("x3m-app-id", appHash)
            .header("x3m-org-id", orgId)
            .header("x3m-platform", "android")
            .header("x3m-origin", "xmed-1.168.1")
            .header("x3m-xifa", xifa)
            .header("x3m-user-id", userId)
            .header("x3m-country-iso", countryIso)
            .header("x3m-session-id", sessionProvider.sessionId())
            .header("x3m-init", phase)
            .build()
        return chain.proceed(request)
    }

    companion object {
        /**
         * Read on every request, so a change applies to later requests only.
         */
        var userId: String = ""
        var xifa: String = ""
        var countryIso: String = ""
    }
}
