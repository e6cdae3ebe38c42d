package com.weldedor.android.xmediator.core.internal

import android.os.Bundle

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier

import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.adapter.CloudXAdViewAdapterListener
// The last branch's class; see there why it can't compile.
// import io.cloudx.sdk.internal.ads.banner.`NativeAdViewBridge$load$bridgeListener$1`

/**
 * Deferred call that hands its three captured values to the handler selected by [caseIndex].
 */
class DispatchAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseIndex: Int,
) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * The casts are unchecked. A caseIndex paired with the wrong argument types fails with
     * ClassCastException only when invoked, not when built. Any index outside 0..13, negatives
     * included, falls to the last branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (caseIndex) {
        // Cases 0 to 2 take the handler itself as first, so the message is built against that
        // instance.
        // Kinds 0-2 can't compile: no file defines ActionHandler; no file creates these kinds.
        // 0 -> ActionHandler.errorResultMessage(first as ActionHandler, second as PartnerInfo, third as Either.Error)
        // 1 -> ActionHandler.successResultMessage(first as ActionHandler, second as PartnerInfo, third as Either.Success)
        // 2 -> ActionHandler.instanceErrorMessage(first as ActionHandler, second as PartnerInfo, third as InstanceError)
        // Case 3 accepts any List, but case 4 requires an ArrayList.
        3 -> AdSpaceRuleEvaluator.formatWillCheck(first as AdType, second as String, third as List<*>)
        4 -> AdSpaceRuleEvaluator.formatWouldBlock(first as AdType, second as String, third as ArrayList<*>)
        5 -> LoadedAdRegistry.addingLoadedAdMessage(first as AdType, second as String, third as String)
        // describePath reads only the metric and the chain; second is the interceptor itself.
        6 -> RoundTripLatencyInterceptor.describePath(first as String, third as okhttp3.Interceptor.Chain)
        7 -> AdapterLoader3.describeLog(first as AdapterLoader3, second as WaterfallInstanceResolutionInfo, third as kotlin.jvm.functions.Function0<Any?>)
        // Kind 8 can't compile: PluginRetryRunner.kt is held and kotlin.jvm.internal.o0 is an obfuscated
        // stdlib name no library has; no built file creates this kind.
        // third is passed uncast, so any value reaches retryFailedMessage.
        // 8 -> PluginRetryRunner.retryFailedMessage(first as kotlin.jvm.internal.o0<*>, second as PluginConfig2, third)
        // The ad space is null for a request without one.
        9 -> RuleEvaluator.ruleNotApplyingMessage(first as LoadTracker, second as AdType, third as String?)
        // Kinds 10-13 can't compile: FullscreenAdController has no describeShowError and NativeEventNotifier
        // no notifyImpression/notifyLoaded/notifyFailedToShow (both build these in their own lambdas);
        // no file creates these kinds.
        // 10 -> FullscreenAdController.describeShowError(first as ShowError, second as FullscreenAdController, third as String)
        // 11 -> NativeEventNotifier.notifyImpression(first as NativeEventNotifier, second as String, third as ImpressionData)
        // 12 -> NativeEventNotifier.notifyLoaded(first as NativeEventNotifier, second as String, third as LoadResult)
        // 13 -> NativeEventNotifier.notifyFailedToShow(first as NativeEventNotifier, second as String, third as ShowError)
        // The last kind can't compile: no file holds the CloudX class NativeAdViewBridge$load$bridgeListener$1
        // (its BannerListenerCallback is held as "can't be compiled"); no file creates this kind, so the
        // kinds above that can't compile, and this one, throw.
        // else -> `NativeAdViewBridge$load$bridgeListener$1`.b(first as CloudXAdViewAdapterListener, second as CloudXError, third as Bundle)
        else -> throw IllegalArgumentException("DispatchAction kind $caseIndex")
    }
}
