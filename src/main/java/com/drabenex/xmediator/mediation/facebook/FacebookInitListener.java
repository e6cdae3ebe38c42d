/*
 * Turns the outcome of two SDK callbacks into Either results and hands them to one
 * SafeContinuation. The same object serves as the Audience Network init listener and the Unity Ads
 * token listener. Success carries Unit for initialization or a buyer_uid map for the token;
 * failure carries an AdapterLoadError. Each callback logs under its own network's logger category
 * before resuming.
 */
package com.drabenex.xmediator.mediation.facebook;

import com.tordato.countryradios.screens.favoritesrecents.MessageSupplier;
import com.drabenex.xmediator.core.domain.cmp.CmpSwitchInvoker;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleMediationMessageSupplier;
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.facebook.utils.LoggerCategoryKt;
import com.facebook.ads.AudienceNetworkAds;
import com.unity3d.ads.IUnityAdsTokenListener;

import java.util.Collections;

import kotlin.Unit;

public final class FacebookInitListener implements AudienceNetworkAds.InitListener, IUnityAdsTokenListener {
    /**
     * Every path through either callback resumes this continuation once per callback call.
     */
    public final SafeContinuation continuation;

    public FacebookInitListener(SafeContinuation safeContinuation) {
        this.continuation = safeContinuation;
    }

    public final void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Either either;
        if (initResult.isSuccess()) {
            either = EitherKt.success(Unit.INSTANCE);
            XMediatorLogger.INSTANCE.debug_brL6HTI(LoggerCategoryKt.getLoggerCategory(), new CmpSwitchInvoker(23));
        } else {
            // The InitResult itself is handed to the error log message supplier before the
            // Initialization error is resumed.
            XMediatorLogger.INSTANCE.error_brL6HTI(LoggerCategoryKt.getLoggerCategory(), new MessageSupplier(initResult, 22));
            either = EitherKt.error(AdapterLoadError.Initialization.INSTANCE);
        }
        this.continuation.resume(either);
    }

    public final void onUnityAdsTokenReady(String str) {
        SafeContinuation safeContinuation = this.continuation;
        // A null, empty or whitespace-only token counts as failure; e.g. "  " goes to
        // TOKEN_GENERATION_FAILED rather than being sent as buyer_uid.
        if (str != null && !kotlin.text.StringsKt.isBlank(str)) {
            XMediatorLogger.INSTANCE.debug_brL6HTI(com.drabenex.xmediator.mediation.unity.utils.LoggerCategoryKt.getLoggerCategory(), () -> "Bidder Token received: " + str);
            // The token becomes the single entry of an immutable map under key buyer_uid; the
            // early return keeps the failure path below from also resuming.
            safeContinuation.resume(EitherKt.success(new ServerBidderAdapterResponse(Collections.singletonMap("buyer_uid", str))));
            return;
        }
        XMediatorLogger.INSTANCE.error_brL6HTI(com.drabenex.xmediator.mediation.unity.utils.LoggerCategoryKt.getLoggerCategory(), new PangleMediationMessageSupplier(7));
        safeContinuation.resume(EitherKt.error(new AdapterLoadError.RequestFailed(null, "TOKEN_GENERATION_FAILED", null)));
    }
}
