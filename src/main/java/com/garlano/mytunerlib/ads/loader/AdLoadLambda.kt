/*
 * Runs one of nine ad-loading actions, chosen by caseIndex, as a one-argument suspend lambda that
 * never suspends itself. source and callback are typed Any and cast in each case, so a caller must
 * pair each caseIndex with the matching types or the cast throws ClassCastException. Case 0 hands
 * a CellSampleConfig to the settings handler and returns its result. Case 2 reads the WebView
 * default user agent inside a trace span and returns it. Every other case wraps an AdLoadCallback,
 * passes it to the source's a method and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garlano.mytunerlib.ads.loader

import ads_mobile_sdk.ce1
import ads_mobile_sdk.dt2
import ads_mobile_sdk.eq2
import ads_mobile_sdk.fo
import ads_mobile_sdk.fw0
import ads_mobile_sdk.ge1
import ads_mobile_sdk.hh3
import ads_mobile_sdk.hp2
import ads_mobile_sdk.ih1
import ads_mobile_sdk.im3
import ads_mobile_sdk.jp2
import ads_mobile_sdk.kh3
import ads_mobile_sdk.lp2
import ads_mobile_sdk.mv0
import ads_mobile_sdk.on2
import ads_mobile_sdk.ou0
import ads_mobile_sdk.qh1
import ads_mobile_sdk.s8
import ads_mobile_sdk.tu0
import ads_mobile_sdk.uw0
import ads_mobile_sdk.ux2
import ads_mobile_sdk.w6
import ads_mobile_sdk.xg
import ads_mobile_sdk.xn2
import ads_mobile_sdk.yo2
import ads_mobile_sdk.zn2

import android.webkit.WebSettings

import com.garlano.mytunerlib.model.CellSampleConfig
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback

import java.util.concurrent.CancellationException

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.m

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.d0
import kotlinx.coroutines.f0

import sdk.network.a0

class AdLoadLambda(
    val source: Any,
    val callback: Any,
    completion: Continuation<Any?>?,
    val caseIndex: Int,
) : SuspendLambda(1, completion), (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        AdLoadLambda(source, callback, completion as Continuation<Any?>, caseIndex)

    /**
     * Each call builds a fresh copy through create, with p1 as its completion, and runs that copy
     * at once, so the receiver's own state is never advanced.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        (create(p1 as Continuation<*>) as AdLoadLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed result is rethrown here, before any case runs.
        result.getOrThrow()
        when (caseIndex) {
            0 -> {
                val manager = (source as SingletonProvider).manager
                val config = callback as CellSampleConfig
                return manager.settings.handle(config)
            }
            1 -> {
                (source as on2).a(ce1(callback as AdLoadCallback))
                return Unit
            }
            2 -> {
                val userAgentProvider = source as im3
                // The user agent is read inside a trace span; the provider is released in every case.
                val userAgentString = try {
                    val spanName = fw0.CUI_NAME_WEBVIEW_USER_AGENT
                    val attributes = kotlin.collections.d0.a_4
                    val spanConfig = kh3(eq2(), ih1(), dt2(), s8())
                    val span = if (hh3.b().a == null) ux2.a(userAgentProvider.f, spanName, attributes, spanConfig) else hh3.a(spanName, attributes, true)
                    span.use {
                        try {
                            WebSettings.getDefaultUserAgent(userAgentProvider.a_4)
                        } catch (th: Throwable) {
                            span.b(th)
                            if (th is w6) {
                                throw th
                            }
                            span.a(th)
                            // TimeoutCancellationException must be tested before
                            // CancellationException because it is a subclass of it; swapping the
                            // two branches would wrap timeouts as ou0. A w6 has already been
                            // rethrown above, without span.a being called.
                            throw when (th) {
                                is TimeoutCancellationException -> uw0(th)
                                is CancellationException -> ou0(th)
                                is mv0 -> th
                                else -> tu0(th)
                            }
                        }
                    }
                } finally {
                    userAgentProvider.i_3.d0()
                }
                val scope = callback as d0
                val block = coil.o(userAgentProvider, userAgentString, null, 7)
                // The string read above is passed into the block given to f0.F and is also the
                // value this case returns.
                f0.F(scope, m.a, null, coil.compose.l(block, null), 2)
                return userAgentString
            }
            3 -> {
                (source as hp2).a(ce1(callback as AdLoadCallback))
                return Unit
            }
            4 -> {
                (source as yo2).a(qh1(callback as AdLoadCallback, a0(2, 1, null)))
                return Unit
            }
            // Cases 5 to 7 and the else branch differ only in the source type, the fo or xg value
            // and the last ge1 argument. Any caseIndex above 7, or any negative one, lands in the
            // else branch and needs a zn2 source.
            5 -> {
                (source as jp2).a(ge1(callback as AdLoadCallback, fo.`a$24`, 0))
                return Unit
            }
            6 -> {
                (source as xn2).a(ge1(callback as AdLoadCallback, fo.`a$26`, 1))
                return Unit
            }
            7 -> {
                (source as lp2).a(ge1(callback as AdLoadCallback, fo.`a$28`, 0))
                return Unit
            }
            else -> {
                (source as zn2).a(ge1(callback as AdLoadCallback, xg.a, 1))
                return Unit
            }
        }
    }
}
