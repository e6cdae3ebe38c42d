// SuspendLambda is internal to the Kotlin runtime, so its visibility checks are suppressed here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.garlano.android

import ads_mobile_sdk.a7
import ads_mobile_sdk.ae2
import ads_mobile_sdk.av0
import ads_mobile_sdk.b82
import ads_mobile_sdk.bt2
import ads_mobile_sdk.cy0
import ads_mobile_sdk.dn2
import ads_mobile_sdk.ed
import ads_mobile_sdk.eo2
import ads_mobile_sdk.eq
import ads_mobile_sdk.ev0
import ads_mobile_sdk.ew1
import ads_mobile_sdk.fo
import ads_mobile_sdk.fw0
import ads_mobile_sdk.g5
import ads_mobile_sdk.ge
import ads_mobile_sdk.gp3
import ads_mobile_sdk.h33
import ads_mobile_sdk.h52
import ads_mobile_sdk.hh3
import ads_mobile_sdk.hr1
import ads_mobile_sdk.hv0
import ads_mobile_sdk.it1
import ads_mobile_sdk.iw1
import ads_mobile_sdk.j42
import ads_mobile_sdk.k01
import ads_mobile_sdk.k5
import ads_mobile_sdk.l5
import ads_mobile_sdk.mt0
import ads_mobile_sdk.mv0
import ads_mobile_sdk.nj3
import ads_mobile_sdk.ou0
import ads_mobile_sdk.ph0
import ads_mobile_sdk.pn2
import ads_mobile_sdk.q6
import ads_mobile_sdk.qz0
import ads_mobile_sdk.rg3
import ads_mobile_sdk.rh3
import ads_mobile_sdk.ry0
import ads_mobile_sdk.t61
import ads_mobile_sdk.td1
import ads_mobile_sdk.tu0
import ads_mobile_sdk.uo2
import ads_mobile_sdk.uw0
import ads_mobile_sdk.ux2
import ads_mobile_sdk.uz0
import ads_mobile_sdk.v82
import ads_mobile_sdk.w6
import ads_mobile_sdk.wr3
import ads_mobile_sdk.xh3
import ads_mobile_sdk.xu0
import ads_mobile_sdk.xv
import ads_mobile_sdk.y2
import ads_mobile_sdk.yp
import ads_mobile_sdk.zt1

import android.app.Activity
import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toolbar

import androidx.compose.runtime.h
import androidx.preference.PreferenceManager

import com.garlano.coreprovider.consent.model.ConsentStatus
import com.garlano.coreprovider.location.DeviceLocation
import com.garlano.ituner.ConsentObserver
import com.garlano.ituner.TaskRunner
import com.garlano.ituner.location.LocationUpdater
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.media.service2.StreamUrlProvider
import com.garlano.ituner.media.service2.dependencies.streams.StreamInfo
import com.tordato.radios.sg.R
import com.google.android.datatransport.runtime.i
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesView
import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback
import com.google.android.libraries.ads.mobile.sdk.h5.OnH5AdsEventListener
import com.google.android.libraries.ads.mobile.sdk.nativead.OnCustomClickListener
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem
import com.google.gson.JsonObject

import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException

import kotlin.collections.d0
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.text.p_2

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.b0
import kotlinx.coroutines.f0
import kotlinx.coroutines.i1
import kotlinx.coroutines.z1

/**
 * Suspend lambda whose body is selected by [caseIndex]; [first] and [second] hold the captured values.
 */
class SwitchableSuspendLambda(
    @JvmField var first: Any?,
    @JvmField val second: Any?,
    completion: Continuation<Any?>?,
    @JvmField val caseIndex: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * This leaves first null, and create or invoke fills it with the lambda argument afterwards.
     */
    constructor(caseIndex: Int, second: Any?, completion: Continuation<Any?>?) :
        this(null, second, completion, caseIndex)

    /**
     * The typed ph0 parameter is stored as first for the callback cases.
     */
    constructor(completion: Continuation<Any?>?, callbacks: ph0, second: Any?, caseIndex: Int) :
        this(callbacks, second, completion, caseIndex)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = completion as Continuation<Any?>
        // The argument to create is stored as first only in cases 0, 1, 4, 7, 9, 13, 15, 18 and
        // 25. Every other case copies the captured first and ignores the argument. Any index
        // outside 0..28 produces a copy with index 29.
        val lambda = when (caseIndex) {
            0 -> SwitchableSuspendLambda(0, second, continuation).also { it.first = value }
            1 -> SwitchableSuspendLambda(1, second, continuation).also { it.first = value }
            2 -> SwitchableSuspendLambda(continuation, first as ph0, second, 2)
            3 -> SwitchableSuspendLambda(first, second, continuation, 3)
            4 -> SwitchableSuspendLambda(4, second, continuation).also { it.first = value }
            5 -> SwitchableSuspendLambda(first, second, continuation, 5)
            6 -> SwitchableSuspendLambda(first, second, continuation, 6)
            7 -> SwitchableSuspendLambda(7, second, continuation).also { it.first = value }
            8 -> SwitchableSuspendLambda(first, second, continuation, 8)
            9 -> SwitchableSuspendLambda(9, second, continuation).also { it.first = value }
            10 -> SwitchableSuspendLambda(continuation, first as ph0, second, 10)
            11 -> SwitchableSuspendLambda(first, second, continuation, 11)
            12 -> SwitchableSuspendLambda(first, second, continuation, 12)
            13 -> SwitchableSuspendLambda(13, second, continuation).also { it.first = value }
            14 -> SwitchableSuspendLambda(first, second, continuation, 14)
            15 -> SwitchableSuspendLambda(15, second, continuation).also { it.first = value }
            16 -> SwitchableSuspendLambda(continuation, first as ph0, second, 16)
            17 -> SwitchableSuspendLambda(continuation, first as ph0, second, 17)
            18 -> SwitchableSuspendLambda(18, second, continuation).also { it.first = value }
            19 -> SwitchableSuspendLambda(first, second, continuation, 19)
            20 -> SwitchableSuspendLambda(first, second, continuation, 20)
            21 -> SwitchableSuspendLambda(first, second, continuation, 21)
            22 -> SwitchableSuspendLambda(first, second, continuation, 22)
            23 -> SwitchableSuspendLambda(first, second, continuation, 23)
            24 -> SwitchableSuspendLambda(first, second, continuation, 24)
            25 -> SwitchableSuspendLambda(25, second, continuation).also { it.first = value }
            26 -> SwitchableSuspendLambda(first, second, continuation, 26)
            27 -> SwitchableSuspendLambda(first, second, continuation, 27)
            28 -> SwitchableSuspendLambda(first, second, continuation, 28)
            else -> SwitchableSuspendLambda(first, second, continuation, 29)
        }
        @Suppress("UNCHECKED_CAST")
        return lambda as Continuation<Unit>
    }

    /**
     * Each call builds a fresh instance and runs its body once, so state from one call is never
     * shared with the next. Most cases drop the body's result and return Unit. Cases 0, 6, 12, 15,
     * 18, 23, 24 and 28 return the body's value, so callers of those cases get it.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val continuation = p2 as Continuation<Any?>
        when (caseIndex) {
            0 -> return (create(p1, continuation) as SwitchableSuspendLambda).invokeSuspend(Result.success(Unit))
            1 -> {
                val lambda = SwitchableSuspendLambda(1, second, continuation)
                lambda.first = p1
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            2 -> {
                SwitchableSuspendLambda(continuation, first as ph0, second, 2).invokeSuspend(Result.success(Unit))
                return Unit
            }
            3 -> {
                SwitchableSuspendLambda(first, second, continuation, 3).invokeSuspend(Result.success(Unit))
                return Unit
            }
            4 -> {
                val lambda = SwitchableSuspendLambda(4, second, continuation)
                lambda.first = p1
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            5 -> {
                SwitchableSuspendLambda(first, second, continuation, 5).invokeSuspend(Result.success(Unit))
                return Unit
            }
            // Case 6 returns the body's value, which is null rather than Unit when no URL is set.
            6 -> return SwitchableSuspendLambda(first, second, continuation, 6).invokeSuspend(Result.success(Unit))
            7 -> {
                val lambda = SwitchableSuspendLambda(7, second, continuation)
                lambda.first = p1
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            8 -> {
                SwitchableSuspendLambda(first, second, continuation, 8).invokeSuspend(Result.success(Unit))
                return Unit
            }
            9 -> {
                val lambda = SwitchableSuspendLambda(9, second, continuation)
                lambda.first = p1
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            10 -> {
                SwitchableSuspendLambda(continuation, first as ph0, second, 10).invokeSuspend(Result.success(Unit))
                return Unit
            }
            11 -> {
                SwitchableSuspendLambda(first, second, continuation, 11).invokeSuspend(Result.success(Unit))
                return Unit
            }
            12 -> return SwitchableSuspendLambda(first, second, continuation, 12).invokeSuspend(Result.success(Unit))
            13 -> {
                val lambda = SwitchableSuspendLambda(13, second, continuation)
                lambda.first = p1
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            14 -> {
                SwitchableSuspendLambda(first, second, continuation, 14).invokeSuspend(Result.success(Unit))
                return Unit
            }
            15 -> {
                val lambda = SwitchableSuspendLambda(15, second, continuation)
                lambda.first = p1
                return lambda.invokeSuspend(Result.success(Unit))
            }
            16 -> {
                SwitchableSuspendLambda(continuation, first as ph0, second, 16).invokeSuspend(Result.success(Unit))
                return Unit
            }
            17 -> {
                SwitchableSuspendLambda(continuation, first as ph0, second, 17).invokeSuspend(Result.success(Unit))
                return Unit
            }
            18 -> {
                val lambda = SwitchableSuspendLambda(18, second, continuation)
                lambda.first = p1
                return lambda.invokeSuspend(Result.success(Unit))
            }
            19 -> {
                SwitchableSuspendLambda(first, second, continuation, 19).invokeSuspend(Result.success(Unit))
                return Unit
            }
            20 -> {
                SwitchableSuspendLambda(first, second, continuation, 20).invokeSuspend(Result.success(Unit))
                return Unit
            }
            21 -> {
                SwitchableSuspendLambda(first, second, continuation, 21).invokeSuspend(Result.success(Unit))
                return Unit
            }
            22 -> {
                SwitchableSuspendLambda(first, second, continuation, 22).invokeSuspend(Result.success(Unit))
                return Unit
            }
            23 -> return SwitchableSuspendLambda(first, second, continuation, 23).invokeSuspend(Result.success(Unit))
            24 -> return SwitchableSuspendLambda(first, second, continuation, 24).invokeSuspend(Result.success(Unit))
            25 -> {
                val lambda = SwitchableSuspendLambda(25, second, continuation)
                lambda.first = p1
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            26 -> {
                // Cases 26, 27, 28 and the default go through create, so they keep the captured
                // first and ignore p1.
                val lambda = create(p1, continuation) as SwitchableSuspendLambda
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            27 -> {
                val lambda = create(p1, continuation) as SwitchableSuspendLambda
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            // Case 28 returns the rewritten or original stream URL string.
            28 -> return (create(p1, continuation) as SwitchableSuspendLambda).invokeSuspend(Result.success(Unit))
            else -> {
                val lambda = create(p1, continuation) as SwitchableSuspendLambda
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
        }
    }

    /**
     * Handles a gmsg URL sent by an H5 ad: reads its action and forwards it to the matching ad object.
     */
    private fun handleH5Gmsg(result: Result<Any?>): Any? {
        // A failed resume rethrows here, before any trace is opened.
        result.getOrThrow()
        val h5Ads = first as qz0
        val tracer = h5Ads.c
        val traceName = fw0.CUI_NAME_GMSG
        val gmsg = second as String
        val attributes = d0.a_4
        val traceOptions = eq.j()
        // Which factory opens the trace depends on whether hh3.b().a is set.
        val trace: rg3 = if (hh3.b().a == null) {
            ux2.a(tracer, traceName, attributes, traceOptions)
        } else {
            hh3.a(traceName, attributes, true)
        }
        try {
            hh3.a().e().l = 23
            xu0.b("Received H5 gmsg: " + gmsg, null)
            // Parse and dispatch errors are logged and not rethrown, so the trace still closes
            // normally.
            try {
                val uri = Uri.parse(gmsg)
                val params = h5Ads.i.d(uri)
                // A missing or empty action is logged and nothing is dispatched.
                val action = params.get("action") as String?
                if (action != null && action.length != 0) {
                    val session = hh3.a().e()
                    val builder = uz0.o()
                    builder.`b$1`()
                    (builder.b as uz0).b(action)
                    // The action is recorded on the session before dispatch, so unknown actions
                    // are recorded too.
                    session.v = builder.a() as uz0
                    // "initialize" and "dispose_all" need no obj_id. Every other action does.
                    if (action == "initialize") {
                        qz0.c(h5Ads)
                    } else if (action == "dispose_all") {
                        h5Ads.a()
                    } else {
                        val objectIdText = params.get("obj_id") as String?
                        val objectId: Long? = objectIdText?.toLong()
                        if (objectId == null) {
                            xh3.a("Missing object id in h5 gmsg for action: " + action, null, 6)
                        } else {
                            // Both show actions share one handler. The load actions pass the
                            // action name on, and the create actions pass ge with 0 for
                            // interstitial and 1 for rewarded.
                            when (action) {
                                "show_interstitial_ad", "show_rewarded_ad" -> qz0.a(objectId, h5Ads, action)
                                "load_rewarded_ad" -> qz0.a(h5Ads, params, objectId, action)
                                "create_interstitial_ad" -> qz0.a(h5Ads, params, objectId, ge(h5Ads, 0))
                                "load_interstitial_ad" -> qz0.a(h5Ads, params, objectId, action)
                                "dispose" -> qz0.a(h5Ads, objectId)
                                "create_rewarded_ad" -> qz0.a(h5Ads, params, objectId, ge(h5Ads, 1))
                                else -> xh3.a("Unknown h5 gmsg: " + gmsg, null, 6)
                            }
                        }
                    }
                } else {
                    xh3.a("H5 gmsg did not contain an action: " + gmsg, null, 6)
                }
            } catch (e: Exception) {
                xh3.b(e)
            }
        } catch (t: Throwable) {
            // Record the failure on the trace, wrap it, and close the trace before rethrowing.
            try {
                // trace.b runs before the w6 check, so a w6 is recorded but rethrown unwrapped and
                // skips trace.a. TimeoutCancellationException is tested before
                // CancellationException because it is a subclass and would otherwise be wrapped in
                // ou0 instead of uw0. mv0 passes through unchanged, and any other throwable is
                // wrapped in tu0.
                trace.b(t)
                if (t is w6) throw t
                trace.a(t)
                if (t is TimeoutCancellationException) throw uw0(t)
                if (t is CancellationException) throw ou0(t)
                if (t is mv0) throw t
                throw tu0(t)
            } catch (e: Throwable) {
                try {
                    throw e
                } finally {
                    io.reactivex.exceptions.a.closeQuietly(trace, e)
                }
            }
        }
        // Reached only when no exception escaped. A failure is traced and rethrown from the catch
        // block instead.
        trace.close()
        return Unit
    }

    /**
     * Every case calls getOrThrow first, so resuming with a failure rethrows before any side
     * effect. No case suspends, so each body runs to completion in one call.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            0 -> {
                result.getOrThrow()
                val scope = first as kotlinx.coroutines.d0
                val view = second as View
                val inputMethodManager = view.context.getSystemService("input_method") as InputMethodManager
                // The keyboard is requested only when the view actually took focus.
                if (view.requestFocus()) {
                    f0.s(scope)
                    inputMethodManager.showSoftInput(view, 1)
                }
                return Unit
            }

            1 -> {
                result.getOrThrow()
                // z must be non-null here, and the !! throws otherwise.
                val state = (first as cy0).z
                state!!.q = second as hr1
                return Unit
            }

            2 -> {
                result.getOrThrow()
                // With no callback registered the failure is dropped silently.
                val callback: AdEventCallback? = (first as ph0).a()
                callback?.onAdFailedToShowFullScreenContent(second as FullScreenContentError)
                return Unit
            }

            3 -> {
                result.getOrThrow()
                val loader = first as g5
                val preloadCallback: PreloadCallback? = loader.d
                // No preload callback means the failure is not reported.
                preloadCallback?.onAdFailedToPreload(loader.b_3, (second as pn2).a)
                return Unit
            }

            4 -> {
                result.getOrThrow()
                val state = (first as cy0).z
                val enabled = (second as xv).u
                state!!.o.setValue(state, ry0.w_2[3], enabled)
                return Unit
            }

            5 -> {
                result.getOrThrow()
                (first as h33).c.h.getAndSet(true)
                (second as cy0).visibility = View.VISIBLE
                return Unit
            }

            6 -> {
                result.getOrThrow()
                val url = (first as cy0).url
                return if (url != null) {
                    (second as Toolbar).subtitle = url
                    Unit
                } else {
                    null
                }
            }

            7 -> {
                result.getOrThrow()
                val database = first as SQLiteDatabase
                j42.a(second as j42, database)
                return Unit
            }

            8 -> {
                result.getOrThrow()
                val renderer = first as iw1
                val adState = renderer.c
                val viewHolder = second as ew1
                val config = renderer.h
                // A missing config or a non-object "attribution" entry yields null, and a missing
                // or non-boolean "allow_pub_rendering" yields false. The publisher container is
                // used only when both are present and the view found is an AdChoicesView.
                val attribution: JsonObject? = if (config != null) {
                    try {
                        config.getAsJsonObject("attribution")
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                var adChoicesContainer: ViewGroup? = null
                if (attribution != null) {
                    val allowPubRendering = try {
                        attribution.get("allow_pub_rendering").asBoolean
                    } catch (e: Exception) {
                        false
                    }
                    if (allowPubRendering) {
                        val view = viewHolder.b("3011")
                        if (view is AdChoicesView) {
                            adChoicesContainer = view
                        }
                    }
                }
                val publisherRendersAdChoices = adChoicesContainer != null
                val adView = viewHolder.c()
                val viewContext = adView?.context
                if (viewContext != null) {
                    val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    // An existing icon view gets placement rules only when a placement is set and
                    // the publisher is not rendering it. Without an existing view, one is built
                    // from iconInfo. Without either, nothing is attached.
                    var adChoicesView: View? = adState.t_3
                    if (adChoicesView != null) {
                        if (!publisherRendersAdChoices) {
                            val placement = adState.u
                            if (placement != null) {
                                when (placement) {
                                    AdChoicesPlacement.TOP_LEFT -> {
                                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                                    }
                                    AdChoicesPlacement.BOTTOM_LEFT -> {
                                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                                    }
                                    AdChoicesPlacement.BOTTOM_RIGHT -> {
                                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                    }
                                    AdChoicesPlacement.TOP_RIGHT -> {
                                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                    }
                                    else -> {}
                                }
                                // An unmatched placement still assigns params, with no alignment
                                // rules and wrap-content size.
                                adChoicesView.layoutParams = params
                            }
                        }
                    } else {
                        val iconInfo = adState.h
                        if (iconInfo == null) {
                            adChoicesView = null
                        } else {
                            if (!publisherRendersAdChoices) {
                                when (iconInfo.g) {
                                    AdChoicesPlacement.TOP_LEFT -> {
                                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                                    }
                                    AdChoicesPlacement.BOTTOM_LEFT -> {
                                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                                    }
                                    AdChoicesPlacement.BOTTOM_RIGHT -> {
                                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                    }
                                    AdChoicesPlacement.TOP_RIGHT -> {
                                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                    }
                                    else -> {}
                                }
                            }
                            adChoicesView = t61(viewContext, iconInfo, params)
                            val flags = renderer.d
                            adChoicesView.contentDescription = flags.a(
                                "Ad Choices Icon",
                                "gads:ad_choices_content_description",
                                fo.`a$23`
                            ) as String?
                        }
                    }
                    if (adChoicesView != null) {
                        // The icon is detached from any previous parent first, because
                        // ViewGroup.addView throws when the child already has a parent.
                        val parent = adChoicesView.parent as ViewGroup?
                        parent?.removeView(adChoicesView)
                        if (publisherRendersAdChoices) {
                            // Existing children are cleared so repeated renders leave exactly one
                            // icon in the publisher's container.
                            adChoicesContainer?.removeAllViews()
                            adChoicesContainer?.addView(adChoicesView)
                        } else {
                            val wrapper = AdChoicesView(viewContext)
                            wrapper.layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                            wrapper.addView(adChoicesView)
                            viewHolder.d()?.addView(wrapper)
                        }
                        viewHolder.a(adChoicesView, "3012")
                    }
                }
                val mediaView = viewHolder.b("3010")
                val mediaContainer = mediaView as? ViewGroup
                // This launch happens whether or not a media container was found.
                f0.F(renderer.b, null, null, l5(renderer, mediaContainer, null, 8), 3)
                // When renderer.a accepts the container, a7 is installed. Otherwise the container
                // is emptied and a static image is shown, preferring images.c over images.a.f?.a.
                // With neither image available, the container stays empty.
                if (mediaContainer != null) {
                    if (renderer.a(mediaContainer)) {
                        adState.j?.u = a7(viewHolder, 1)
                    } else {
                        mediaContainer.removeAllViews()
                        val holderView = viewHolder.c()
                        if (holderView != null) {
                            val holderContext = holderView.context
                            val images = renderer.e
                            var image: Drawable? = images.c
                            if (image == null) {
                                image = images.a.f?.a
                            }
                            if (image != null) {
                                val imageView = ImageView(holderContext)
                                imageView.setImageDrawable(image)
                                val scaleType = viewHolder.e()
                                // iw1.i is the scale type used when the view holder supplies none.
                                imageView.scaleType = scaleType ?: iw1.i
                                imageView.layoutParams = FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                                )
                                mediaContainer.addView(imageView)
                            }
                        }
                    }
                }
                return Unit
            }

            9 -> {
                result.getOrThrow()
                (first as cy0).q = second as gp3
                return Unit
            }

            10 -> {
                result.getOrThrow()
                // A null callback means the paid event is dropped.
                val callback: AdEventCallback? = (first as ph0).a()
                callback?.onAdPaid(second as AdValue)
                return Unit
            }

            11 -> {
                result.getOrThrow()
                val validatorView: View = first as cy0
                validatorView.visibility = View.GONE
                val windows = second as k01
                val appWindowManager: ViewManager? = windows.b.a.get() as WindowManager?
                val adContent = (windows.c.get() as zt1).c.get() as k5?
                val adContext = if (adContent != null) (adContent as ew1).c()?.context else null
                val activity = adContext as? Activity
                val activityWindowManager: ViewManager? = activity?.getSystemService(WindowManager::class.java)
                // Removal is attempted only while the view is attached to a window. Otherwise the
                // failure is logged and the view stays hidden.
                if (validatorView.windowToken != null) {
                    appWindowManager?.removeView(validatorView)
                    activityWindowManager?.removeView(validatorView)
                } else {
                    xh3.a("Failed to remove validator from WindowManager", null, 6)
                }
                return Unit
            }

            12 -> {
                result.getOrThrow()
                val cache = (first as ae2).b_3
                val fileName = second as String
                val traceName = fw0.CUI_NAME_PERSISTENT_CACHE_FILE_DELETE
                val trace = hh3.a(traceName, d0.a_4, true)
                val outcome: Any = try {
                    // A positive existence check is cached in cache.b, while a negative one is
                    // checked again on each call.
                    if (!cache.b) {
                        cache.b = cache.a_4.exists()
                    }
                    // Each failure returns an ev0 with its own message, and only a successful
                    // delete returns hv0(Unit). The outcome is returned either way and logged only
                    // when it is an av0.
                    val deletion: Any = if (!cache.b) {
                        ev0("Cache directory not found", 1)
                    } else {
                        val file: File? = cache.b(fileName)
                        when {
                            file == null -> ev0("Invalid filename", 1)
                            !file.exists() -> ev0("File not found", 1)
                            file.delete() -> hv0(Unit)
                            else -> ev0("Failed to delete file", 1)
                        }
                    }
                    if (deletion is av0) {
                        xh3.a(deletion, false)
                    }
                    deletion
                } catch (t: Throwable) {
                    // Record the failure on the trace, wrap it, and close the trace before rethrowing.
                    try {
                        // Same order as the gmsg handler: the TimeoutCancellationException check
                        // must precede the CancellationException check because the first is a
                        // subclass of the second.
                        trace.b(t)
                        if (t is w6) throw t
                        trace.a(t)
                        if (t is TimeoutCancellationException) throw uw0(t)
                        if (t is CancellationException) throw ou0(t)
                        if (t is mv0) throw t
                        throw tu0(t)
                    } catch (e: Throwable) {
                        try {
                            throw e
                        } finally {
                            io.reactivex.exceptions.a.closeQuietly(trace, e)
                        }
                    }
                }
                // The trace is closed here only on the normal path. On failure the catch block
                // handles it before rethrowing.
                trace.close()
                return outcome
            }

            13 -> {
                result.getOrThrow()
                val state = (first as cy0).z
                state!!.r = second as wr3
                return Unit
            }

            14 -> {
                result.getOrThrow()
                val loader: mt0 = first as nj3
                val appContext = second as Context
                loader.a(appContext)
                return Unit
            }

            15 -> {
                result.getOrThrow()
                val scope = first as td1
                val transport = second as i
                return bt2(
                    scope,
                    ((transport.j as y2).get() as uo2).y,
                    (transport.j as y2).get() as uo2
                )
            }

            16 -> {
                result.getOrThrow()
                val callbacks = first as ph0
                // The listener is read under the callbacks lock but invoked after the lock is
                // released, so listener code never runs while holding it.
                val listener: OnCustomClickListener? = synchronized(callbacks) {
                    callbacks.m_2
                }
                listener?.onCustomClick(second as String)
                return Unit
            }

            17 -> {
                result.getOrThrow()
                val callbacks = first as ph0
                // The reward listener is read under the lock and called outside it, as in case 16.
                val listener: OnUserEarnedRewardListener? = synchronized(callbacks) {
                    callbacks.n
                }
                listener?.onUserEarnedReward(second as RewardItem)
                return Unit
            }

            18 -> {
                result.getOrThrow()
                val scope = first as td1
                val manager = second as uo2
                return bt2(scope, manager.y, manager)
            }

            19 -> {
                // These elements are dropped from the caller's context before launching.
                val jobKey = i1.a
                val dispatcherKey = b0.a
                val handlerKey = rh3.b
                result.getOrThrow()
                val manager = first as uo2
                val loader = manager.x
                if (loader != null) {
                    val request = second as ed
                    val ioContext = z1.c
                    // The same trimmed context is built for each launch.
                    f0.F(
                        f0.c(ioContext.plus(context).minusKey(handlerKey).minusKey(dispatcherKey).minusKey(jobKey)),
                        null, null, l5(null, loader, request), 3
                    )
                    f0.F(
                        f0.c(ioContext.plus(context).minusKey(handlerKey).minusKey(dispatcherKey).minusKey(jobKey)),
                        null, null, dn2(loader, null, 2), 3
                    )
                    // The loader is cleared after both launches, so it is handed off at most once.
                    manager.x = null
                } else {
                    f0.F(
                        f0.c(z1.c.plus(context).minusKey(handlerKey).minusKey(dispatcherKey).minusKey(jobKey)),
                        null, null, eo2(manager, null, 1), 3
                    )
                }
                return Unit
            }

            20 -> return handleH5Gmsg(result)

            21 -> {
                result.getOrThrow()
                ((first as io.ktor.client.plugins.api.c).b_3 as OnH5AdsEventListener).onH5AdsEvent(second as String)
                return Unit
            }

            22 -> {
                result.getOrThrow()
                val settings = first as JsonObject?
                var watermark = ""
                // Null settings still assign the empty watermark, replacing any earlier value.
                if (settings != null) {
                    try {
                        watermark = settings.get("watermark_overlay_png_base64").asString
                    } catch (e: Exception) {
                        // A missing or malformed field keeps the empty watermark.
                    }
                }
                (second as it1).v = watermark
                return Unit
            }

            23 -> {
                result.getOrThrow()
                val session = (first as b82).f
                val ad = second as q6
                // The call's result is cast to Unit?, and case 23 returns it from invoke.
                return session.f.a("FinishOmidSession", h52(ad, 0)) as Unit?
            }

            24 -> {
                result.getOrThrow()
                val parent = first as ViewGroup
                val container = second as v82
                parent.removeView(container.q)
                // container.a_4 is the fallback when M.b() gives no context.
                val currentContext = container.M.b()
                return container.a(currentContext ?: container.a_4)
            }

            25 -> {
                result.getOrThrow()
                (first as cy0).p = second as yp
                return Unit
            }

            26 -> {
                result.getOrThrow()
                val observer = first as ConsentObserver
                val consent = second as ConsentStatus
                TaskRunner.run(h(8, observer, consent))
                return Unit
            }

            27 -> {
                result.getOrThrow()
                LocationUpdater.update(first as Context, second as DeviceLocation)
                return Unit
            }

            28 -> {
                result.getOrThrow()
                val appInfo = (first as StreamUrlProvider).appInfo
                var url = (second as StreamInfo).url
                val packageName = (appInfo.d as Lazy<*>).value as String?
                if (packageName == "com.tordato.radios.pe" || packageName == "com.tordato.radios.es") {
                    val uri = Uri.parse(url)
                    val host = uri.host
                    if (host != null && p_2.b0(host, "streamtheworld.com", false)) {
                        val application = appInfo.b_3 as Application
                        val builder = uri.buildUpon().clearQuery()
                        // queryParameterNames is a set and getQueryParameter returns the first
                        // value, so a repeated key comes out once, with its first value.
                        // Parameters keep their original order because the query is cleared and
                        // every name is appended again.
                        for (name in uri.queryParameterNames) {
                            var queryParameter = uri.getQueryParameter(name)
                            when (name) {
                                "gdpr_consent" -> {
                                    // A blank stored consent string becomes null, as does a
                                    // missing one.
                                    queryParameter = PreferenceManager.getDefaultSharedPreferences(application)
                                        .getString("IABTCF_TCString", null) ?: ""
                                    if (p_2.n0(queryParameter)) {
                                        queryParameter = null
                                    }
                                }
                                "gdpr" -> {
                                    val prefs = PreferenceManager.getDefaultSharedPreferences(application)
                                    // The flag may be stored as an int or as a string.
                                    val gdprApplies: Int? = runCatching {
                                        val stored = prefs.getInt("IABTCF_gdprApplies", -1)
                                        if (stored == -1) null else stored
                                    }.getOrElse {
                                        runCatching {
                                            prefs.getString("IABTCF_gdprApplies", null)?.let { kotlin.text.w.Z(10, it) }
                                        }.getOrNull()
                                    }
                                    // Only 1 and 0 are accepted. Any other stored value leaves the
                                    // parameter value null.
                                    val applies: Boolean? = when (gdprApplies) {
                                        1 -> true
                                        0 -> false
                                        else -> null
                                    }
                                    queryParameter = when (applies) {
                                        null -> null
                                        true -> "1"
                                        false -> "0"
                                    }
                                }
                                "LSID", "lsid" -> {
                                    // The id is generated once and persisted, so later URLs reuse
                                    // it. Uppercasing with Locale.US keeps its form independent of
                                    // the device locale. For example, the result is "app:"
                                    // followed by a 36-character uppercase UUID.
                                    var lsid = com.bumptech.glide.c.k(R.string.pref_key_other_crp_triton_lsid, application, null)
                                    if (lsid == null) {
                                        lsid = UUID.randomUUID().toString().uppercase(Locale.US)
                                        com.bumptech.glide.c.r(R.string.pref_key_other_crp_triton_lsid, application, lsid)
                                    }
                                    queryParameter = "app:" + lsid
                                }
                                else -> {}
                            }
                            builder.appendQueryParameter(name, queryParameter)
                        }
                        url = builder.build().toString()
                    }
                }
                // This is the original URL whenever any rewrite condition above fails.
                return url
            }

            else -> {
                result.getOrThrow()
                val appContext = first as Context
                val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
                val alarmTime = prefs.getString(appContext.getString(R.string.pref_key_alarm_time), null)
                // The task runs only when an alarm time is stored and fails the p_2.n0 check. The
                // enabled flag defaults to false.
                if (alarmTime != null && !p_2.n0(alarmTime)) {
                    val alarmEnabled = prefs.getBoolean(appContext.getString(R.string.pref_key_alarm), false)
                    val analytics = second as AnalyticsManager
                    TaskRunner.run(androidx.navigation.b(alarmTime, analytics, alarmEnabled, 1))
                }
                return Unit
            }
        }
    }
}
