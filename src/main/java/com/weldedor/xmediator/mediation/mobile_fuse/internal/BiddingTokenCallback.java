/*
 * Receives the SDK's bidding-token result and resumes a suspended caller with it as an Either. A
 * token becomes a success holding a server bidder response; a failure message becomes a load
 * error. Both paths log first and then resume the same continuation.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.renlarix.sdk.internal.TokenGeneratorListener;
import com.weldedor.android.xmediator.core.internal.ErrorMessageSupplier;

import java.util.Collections;

public final class BiddingTokenCallback implements TokenGeneratorListener {
    public final SafeContinuation continuation;

    public BiddingTokenCallback(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onTokenGenerated(String s) {
        // The token itself goes to the debug log through an ErrorMessageSupplier built with
        // selector 20.
        XMediatorLogger.INSTANCE.debug_brL6HTI(LogTag.CATEGORY, new ErrorMessageSupplier(s, 20));
        Either success =
                EitherKt.success(new ServerBidderAdapterResponse(Collections.singletonMap("buyer_uid", s)));
        continuation.resume(success);
    }

    @Override
    public void onTokenGenerationFailed(String s) {
        XMediatorLogger.INSTANCE.error_brL6HTI(LogTag.CATEGORY, new ErrorMessageSupplier(s, 19));
        // No numeric code is known, so the error carries only the fixed reason
        // TOKEN_GENERATION_FAILED and the SDK's message.
        Either error =
                EitherKt.error(new AdapterLoadError.RequestFailed(null, "TOKEN_GENERATION_FAILED", s));
        continuation.resume(error);
    }
}
