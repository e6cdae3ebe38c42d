/*
 * Suspend helpers for native ads: one starts eight coroutines in a scope, two forward a script or
 * HTML to a web view, and one screens a loaded AdMob native ad through MibeFen before delivering
 * it. A blocked ad ends the Maybe empty on the main thread, as a failed load does, so the
 * subscriber sees no ad either way.
 */
package com.garlano.coreprovider.ads.natives.admob

import ads_mobile_sdk.cy0
import ads_mobile_sdk.fb
import ads_mobile_sdk.it1
import ads_mobile_sdk.lt1
import ads_mobile_sdk.ve2
import ads_mobile_sdk.wt1
import android.os.Handler
import android.os.Looper
import com.garlano.android.SwitchableSuspendLambda
import com.garlano.coreprovider.cast.BackgroundJob
import com.garlano.ituner.media.service2.SwitchedSuspendLambda
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.MibeFen
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.gson.JsonObject
import com.ironsource.adqualitysdk.sdk.adapters.bi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID

// Coroutine bodies for the native ad check and the web view bridge.
class NativeAdCoroutine {

    /**
     * Each launch returns without waiting, so this returns once all eight jobs are started, and
     * its result is only the last launch's Job; the four lt1 bodies differ only in their last
     * argument, 0 to 3.
     */
    suspend fun launchAll(
        scope: CoroutineScope,
        host: wt1,
        handler: it1,
        json: JsonObject,
        extra: ve2,
    ) = with(scope) {
        val context = host.b
        launch(context, block = lt1(handler, host, json, null, 0) as suspend CoroutineScope.() -> Unit)
        launch(context, block = lt1(handler, host, json, null, 1) as suspend CoroutineScope.() -> Unit)
        launch(context, block = lt1(handler, host, json, null, 2) as suspend CoroutineScope.() -> Unit)
        launch(context, block = lt1(handler, host, json, null, 3) as suspend CoroutineScope.() -> Unit)
        launch(context, block = BackgroundJob(extra, handler, host, json, null) as suspend CoroutineScope.() -> Unit)
        launch(context, block = fb(handler, host, json, null) as suspend CoroutineScope.() -> Unit)
        launch(context, block = SwitchedSuspendLambda(handler, host, json, null) as suspend CoroutineScope.() -> Unit)
        launch(context, block = SwitchableSuspendLambda(json, handler, null, 22) as suspend CoroutineScope.() -> Unit)
    }

    suspend fun evaluateJavascript(
        webView: cy0,
        jsInterface: String,
        js: String,
        methodId: UUID,
        data: String,
    ) {
        // For interface f, id abc, data [1] and js x this runs f({"id": "abc", "args": [1],
        // "use_javascript_interface": "x"}); data goes in unquoted, so it must already be JSON,
        // and the script's result is discarded.
        webView.evaluateJavascript("${jsInterface}({\"id\": \"$methodId\", \"args\": $data, \"use_javascript_interface\": \"$js\"});", null)
    }
    suspend fun loadData(webView: cy0, baseUrl: String, data: String, mimeType: String, encoding: String) {
        // No history URL is passed.
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, null)
    }

    suspend fun checkNativeAd(
        scope: CoroutineScope,
        ad: NativeAd,
        loader: AdMobNativeLoadErrorHandler,
        callback: bi,
        emitter: io.reactivex.internal.operators.maybe.c,
    ) {
        // Throws CancellationException before the MibeFen call if the scope is already cancelled.
        scope.ensureActive()
        val adUnitId: String = loader.config.adUnitId
        val result = MibeFen.shouldBlockNativeAd(AdSdk.ADMOB, ad, adUnitId)
        // Checked again because cancellation may arrive during the MibeFen call. A cancelled load
        // then delivers nothing.
        scope.coroutineContext.ensureActive()
        Timber.d("NativeAdCoroutine: MibeFen shouldBlockNativeAd result->${result.adStateResult} rules->${result.blockReasons}")
        // Any state other than BLOCKED hands the ad to callback on the current thread.
        if (result.adStateResult == AdStateResult.BLOCKED) {
            val complete = { emitter.onComplete() }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                complete()
            } else {
                Handler(Looper.getMainLooper()).post { complete() }
            }
        } else {
            callback.onNativeAdLoaded(ad)
        }
    }

}
