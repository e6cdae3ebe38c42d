/*
 * Runs one of two suspend bodies, chosen by which constructor built the instance. One is a search
 * that loads two result sections in parallel and posts a success or failure to the view model's
 * search state. The other is a native ad click that builds a JSON payload and sends it inside
 * traced spans. Both constructors feed one private constructor, which stores an integer branch, a
 * target that is later cast back to SearchViewModel or View, and a string field that holds the
 * query in one branch and the asset id in the other. Because the class is itself a suspend
 * function of CoroutineScope, an instance can be handed directly to a coroutine builder.
 */
package com.tordato.countryradios.screens.search

import ads_mobile_sdk.av0
import ads_mobile_sdk.fo
import ads_mobile_sdk.fw0
import ads_mobile_sdk.hh3
import ads_mobile_sdk.mv0
import ads_mobile_sdk.ou0
import ads_mobile_sdk.qp0
import ads_mobile_sdk.tu0
import ads_mobile_sdk.uw0
import ads_mobile_sdk.ux2
import ads_mobile_sdk.vv1
import ads_mobile_sdk.w6
import ads_mobile_sdk.xh3
import android.os.Build
import android.view.View
import com.garlano.ituner.MainApplication
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.radios.sg.R
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

/**
 * Coroutine body with two variants: branch 0 runs a search for [query] and posts the
 * outcome to the view model, branch 1 reports a native ad click.
 */
class SearchLoadTask private constructor(
    private val branch: Int,
    private val fromGesture: Boolean,
    private val target: Any,
    private val query: String,
    private val nativeAd: qp0?,
    private val viewSignals: vv1?,
    private val clickSignal: JsonObject?,
    private val providedSignals: JsonObject?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Search variant: stores branch 0 with the view model as target and leaves every ad-only field
     * null.
     */
    constructor(skipTracking: Boolean, viewModel: SearchViewModel, query: String) :
        this(0, skipTracking, viewModel, query, null, null, null, null)

    /**
     * Click variant: stores branch 1 with the view as target, and puts assetId in the query field,
     * from which the click JSON later reads it as asset_id.
     */
    constructor(
        nativeAd: qp0,
        viewSignals: vv1?,
        clickSignal: JsonObject?,
        providedSignals: JsonObject?,
        assetId: String,
        view: View,
        fromGesture: Boolean,
    ) : this(1, fromGesture, view, assetId, nativeAd, viewSignals, clickSignal, providedSignals)

    /**
     * Any branch value other than 0 takes the click path, which needs nativeAd to be non-null or
     * the double-bang throws.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (branch) {
            0 -> {
                val viewModel = target as SearchViewModel
                val state = viewModel.searchState
                try {
                    // Reads the saved device token, falling back to an empty string when none is
                    // stored, and passes it with the query to the repository.
                    val deviceToken = com.tordato.countryradios.utils.getStringPreference(
                        R.string.pref_key_other_device_token,
                        MainApplication.context.applicationContext,
                        "",
                    )
                    val response = viewModel.searchRepository.search(query, deviceToken)
                    // A null response is posted as a failure that names the query, and the return
                    // skips section loading entirely.
                    if (response == null) {
                        // Posting only while the scope is active keeps a cancelled search from
                        // writing to the state.
                        if (scope.isActive) {
                            state.postValue(
                                FailedResult(RuntimeException("Search results for \"" + query + "\" came back null")),
                            )
                        }
                        return
                    }
                    // Both sections are loaded in parallel in a scope of their own, so a failing
                    // section reaches the catch below without cancelling this search's scope
                    val (first, second) = coroutineScope {
                        // SearchSectionTask gets 1 for the first section and 0 for the second.
                        // Both are awaited before either is used, so a success is posted only when
                        // both sections finish.
                        val firstSection = async(block = SearchSectionTask(viewModel, response, 1))
                        val secondSection = async(block = SearchSectionTask(viewModel, response, 0))
                        firstSection.await() to secondSection.await()
                    }
                    if (scope.isActive) {
                        // The cast throws if the id is not a String, and the catch below then
                        // posts that exception as a failure.
                        val responseId = response.b_3 as String
                        val results = SearchResults(query, System.currentTimeMillis(), responseId, first, second)
                        // The id is stored before the success is posted, so it is already set when
                        // the result reaches the state.
                        viewModel.lastResponseId.set(responseId)
                        state.postValue(SuccessResult(results))
                    }
                } catch (e: Exception) {
                    // Catching Exception also catches CancellationException, so a cancelled search
                    // ends here, and this check keeps it from posting.
                    if (scope.isActive) {
                        state.postValue(FailedResult(e))
                    }
                }
            }
            else -> {
                val ad = nativeAd!!
                val view = target as View
                // When the flag keyed gads:native_click_protection:enabled reads true, the boolean
                // in ad.A.g_3 is set before the payload is built.
                if (ad.z.a(false, "gads:native_click_protection:enabled", fo.a) as Boolean) {
                    ad.A.g_3.set(true)
                }
                // The top-level body holds the ad JSON, the optional view, click and provided
                // signals, and the nested click and touch objects added further down.
                val payload = JsonObject()
                payload.add("ad", ad.g)
                // The four view signals are added together or not at all.
                if (viewSignals != null) {
                    payload.add("asset_view_signal", viewSignals.a)
                    payload.add("ad_view_signal", viewSignals.b)
                    payload.add("scroll_view_signal", viewSignals.c)
                    payload.add("lock_screen_signal", viewSignals.d)
                }
                if (clickSignal != null) {
                    payload.add("click_signal", clickSignal)
                }
                val handlerHolder = ad.t_3
                // The holder is checked under its own lock; the same check is repeated when the
                // click object is built.
                val hasHandler = synchronized(handlerHolder) {
                    handlerHolder.m_2 != null
                }
                payload.addProperty("has_custom_click_handler", hasHandler)
                if (providedSignals != null) {
                    payload.add("provided_signals", providedSignals)
                }

                val click = JsonObject()
                click.addProperty("asset_id", query)
                click.addProperty("template", ad.k.a)
                click.addProperty("view_aware_api_used", false)
                click.addProperty("custom_mute_requested", ad.m_2.getCustomMuteThisAdRequested())
                click.addProperty("custom_mute_enabled", ad.k())
                val clickHandlerHolder = ad.t_3
                val hasClickHandler = synchronized(clickHandlerHolder) {
                    clickHandlerHolder.m_2 != null
                }
                click.addProperty("has_custom_click_handler", hasClickHandler)
                // Looks up tracking_urls_and_actions in the ad JSON, using an empty object if it
                // is absent, then click_string inside it, using an empty string if that is absent.
                val clickString = ads_mobile_sdk.o.a(
                    ads_mobile_sdk.o.a(ad.g, "tracking_urls_and_actions", JsonObject()),
                    "click_string",
                    "",
                )
                val tracer = ad.n
                val signalsName = fw0.CUI_NAME_CLICK_SIGNALS
                val traceContext = ad.o
                // Click signals are computed inside a trace span that records any failure
                val signalsSpan = if (hh3.b().a == null) {
                    ux2.a(tracer, signalsName, emptyMap(), traceContext)
                } else {
                    hh3.a(signalsName, emptyMap(), true)
                }
                val clickSignals = signalsSpan.use { span ->
                    try {
                        ad.j.a(view, clickString)
                    } catch (e: Throwable) {
                        // Each failure is first recorded on the span with b. A w6 is rethrown
                        // unchanged before a is called, and every other error is mapped to one of
                        // the SDK's exception types.
                        span.b(e)
                        if (e is w6) {
                            throw e
                        }
                        span.a(e)
                        // TimeoutCancellationException is a subclass of CancellationException, so
                        // it must be tested first; otherwise it would be wrapped as ou0 instead of
                        // uw0.
                        if (e is TimeoutCancellationException) {
                            throw uw0(e)
                        }
                        if (e is CancellationException) {
                            throw ou0(e)
                        }
                        if (e is mv0) {
                            throw e
                        }
                        throw tu0(e)
                    }
                }
                click.addProperty("click_signals", clickSignals)
                click.addProperty("open_chrome_custom_tab", true)
                // API level 30 is Android 11, which matches the android_11 key added alongside.
                if (Build.VERSION.SDK_INT >= 30) {
                    click.addProperty("try_fallback_for_deep_link", true)
                    click.addProperty("in_app_link_handling_for_android_11_enabled", true)
                }
                // custom_click_gesture_eligible is added only when ad.I holds true and ad.j() also
                // returns true.
                if (ad.I.get() && ad.j()) {
                    click.addProperty("custom_click_gesture_eligible", true)
                }
                if (fromGesture) {
                    click.addProperty("is_custom_click_gesture", true)
                }
                payload.add("click", click)

                val touch = JsonObject()
                val now = System.currentTimeMillis()
                // Each value is the current time minus a stored timestamp; for example, now at
                // 10500 with ad.G at 10000 gives 500.
                touch.addProperty("time_from_last_touch_down", now - ad.G)
                touch.addProperty("time_from_last_touch", now - ad.H)
                payload.add("touch_signal", touch)

                val handleClickName = fw0.CUI_NAME_NATIVE_AD_HANDLE_CLICK
                val handleSpan = if (hh3.b().a != null) {
                    hh3.a(handleClickName, emptyMap(), true)
                } else {
                    ux2.a(ad.n, handleClickName, emptyMap(), ad.o)
                }
                handleSpan.use { span ->
                    try {
                        // The whole payload is sent as one string under the handleClick name, and
                        // only a result of type av0 is passed to xh3.a with false.
                        val result = ad.q.a("google.afma.nativeAds.handleClick", payload.toString())
                        if (result is av0) {
                            xh3.a(result, false)
                        }
                    } catch (e: Throwable) {
                        // Uses the same error mapping as the click-signals span, so both traced
                        // steps surface failures as the same exception types.
                        span.b(e)
                        if (e is w6) {
                            throw e
                        }
                        span.a(e)
                        if (e is TimeoutCancellationException) {
                            throw uw0(e)
                        }
                        if (e is CancellationException) {
                            throw ou0(e)
                        }
                        if (e is mv0) {
                            throw e
                        }
                        throw tu0(e)
                    }
                }
            }
        }
    }
}
