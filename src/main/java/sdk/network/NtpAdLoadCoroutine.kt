/*
 * Loads an NTP-based provider under a five-second timeout, and builds a banner wrapper around an
 * ad view, switching coroutine context only when not already on the main looper.
 */
package sdk.network

import ads_mobile_sdk.fv2
import ads_mobile_sdk.ru0
import ads_mobile_sdk.sb0
import ads_mobile_sdk.td1
import ads_mobile_sdk.tl
import android.content.Context
import android.os.Looper
import android.view.View
import com.facebook.appevents.internal.d
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.CoroutineContext

private const val TIMEOUT = 5_000L

internal suspend fun loadNtpAd(appScope: CoroutineScope): LocalNtpAdProvider? {
    val result = try {
        val ntpHosts = d.D(
            arrayOf(
                "time.google.com",
                "pool.ntp.org",
            ),
        )

        withTimeout(TIMEOUT) { fetchNtpTime(ntpHosts) }
    } catch (ntpHostException: Exception) {
        // Any failure, including the timeout's TimeoutCancellationException, yields null and skips
        // caching.
        return null
    }

    // Caching runs in appScope without being awaited, so the result returns before it finishes.
    appScope.launch { cacheNtpResult(result) }

    return result
}

suspend fun loadBannerView(ad: td1): tl {
    val viewContext = (ru0.a() as sb0).w.get() as CoroutineContext
    // Ensure we are on the main thread when creating the view
    val bannerView = if (Looper.getMainLooper() == Looper.myLooper()) {
        val adSize: AdSize = ad.l()
        val adView: View = ad.m
        val context: Context = adView.context
        fv2(context, adSize).also { it.addView(adView) }
    } else {
        // Off the main looper, the view is built in the context taken from sb0.w.
        withContext(viewContext) {
            val adView: View = ad.m
            fv2(adView.context, ad.l()).also { it.addView(adView) }
        }
    }
    // Pairs the ad with its new container.
    return tl(ad, bannerView)
}
