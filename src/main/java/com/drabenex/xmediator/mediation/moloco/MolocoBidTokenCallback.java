/*
 * Receives the result of a Moloco bid-token request and routes it by kind. Kind 0 completes a
 * SafeContinuation. A failure, either an error type or a token for which p_2.n0 holds, is logged
 * and resumed as AdapterLoadError.RequestFailed. Otherwise, the token is wrapped in a one-entry
 * map under buyer_uid, logged, and resumed as success. Every other kind forwards the token and
 * error type to MolocoMediationAdapter.b with a SignalCallbacks target. In kind 0, each call
 * resumes the continuation exactly once, on one branch or the other.
 */
package com.drabenex.xmediator.mediation.moloco;

import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.applovin.internal.ParamsLogMessage;
import com.drabenex.xmediator.mediation.moloco.utils.LoggerCategoryKt;
import com.google.ads.mediation.moloco.MolocoMediationAdapter;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;

import java.util.Collections;
import java.util.Map;

import kotlin.text.p_2;

public final class MolocoBidTokenCallback implements MolocoBidTokenListener {
    /**
     * A SafeContinuation for kind 0 and a SignalCallbacks for any other kind; it is cast without a
     * check.
     */
    public final Object target;
    public final int kind;

    public MolocoBidTokenCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onBidTokenResult(String token, MolocoAdError.ErrorType errorType) {
        switch (this.kind) {
            case 0:
                SafeContinuation solution = (SafeContinuation) this.target;
                // An error type from the SDK counts as failure even when a token is also present.
                if (errorType != null || p_2.n0(token)) {
                    XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
                    Category.Companion companion = Category.Companion;
                    xMediatorLogger.error_brL6HTI(LoggerCategoryKt.loggerCategory, new BidTokenMessage(token, 0));
                    // Values from the SDK error take priority; without one, fixed fallbacks apply.
                    // Example: a null errorType with p_2.n0(token) true gives code -200, name
                    // EMPTY_TOKEN and description "Bid token is empty".
                    int errorCode = errorType != null ? errorType.getErrorCode() : p_2.n0(token) ? -200 : -300;
                    String name = errorType != null ? errorType.name() : null;
                    if (name == null) {
                        if (p_2.n0(token)) {
                            name = "EMPTY_TOKEN";
                        } else {
                            name = "UNKNOWN_ERROR";
                        }
                    }
                    // The description follows the same fallback order as the name, with its own
                    // fallback text for each case.
                    String description = errorType != null ? errorType.getDescription() : null;
                    if (description == null) {
                        if (p_2.n0(token)) {
                            description = "Bid token is empty";
                        } else {
                            description = "Moloco didn't return specific error";
                        }
                    }
                    solution.resume(EitherKt.error(new AdapterLoadError.RequestFailed(Integer.valueOf(errorCode), name, description)));
                } else {
                    // Collections.singletonMap gives an immutable one-entry map; the same instance
                    // is logged and put in the response.
                    Map singletonMap = Collections.singletonMap("buyer_uid", token);
                    XMediatorLogger xMediatorLogger2 = XMediatorLogger.INSTANCE;
                    Category.Companion companion2 = Category.Companion;
                    xMediatorLogger2.debug_brL6HTI(LoggerCategoryKt.loggerCategory, new ParamsLogMessage(singletonMap, 2));
                    // The response carries the token under buyer_uid, the only entry in the map.
                    solution.resume(EitherKt.success(new ServerBidderAdapterResponse(singletonMap)));
                }
                break;
            default:
                // Token and error type are passed on as received, with no emptiness check here.
                MolocoMediationAdapter.b((SignalCallbacks) this.target, token, errorType);
                break;
        }
    }
}
