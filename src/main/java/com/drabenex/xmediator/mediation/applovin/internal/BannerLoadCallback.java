/*
 * Finishes a suspended banner load. onLoadFailed resumes the continuation with the request error
 * and leaves the wrapper unchanged. onLoaded converts the MaxAd with AdUtils.toLoadResult and, on
 * success, stores the value in the shared wrapper. It then resumes with that same result.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.utils.SafeContinuation;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class BannerLoadCallback implements AppLovinAdSpaceUpdater.LoadCallback {
    public final SafeContinuation continuation;
    public final BannerCallbackWrapper wrapper;

    public BannerLoadCallback(BannerCallbackWrapper bannerCallbackWrapper, SafeContinuation safeContinuation) {
        this.continuation = safeContinuation;
        this.wrapper = bannerCallbackWrapper;
    }

    @Override
    public final void onLoadFailed(AdapterLoadError.RequestFailed requestFailed) {
        this.continuation.resume(EitherKt.error(requestFailed));
    }

    @Override
    public final void onLoaded(MaxAd maxAd) {
        Either loadResult = AdUtils.toLoadResult(maxAd);
        if (loadResult instanceof Either.Error) {
            EitherKt.error(((Either.Error) loadResult).getError());
        } else if (loadResult instanceof Either.Success) {
            // The value is stored before the continuation resumes, so the wrapper already holds
            // the ad info when the waiting side continues.
            this.wrapper.value = (AdLoadInfoHolder) ((Either.Success) loadResult).getValue();
            EitherKt.success(Unit.INSTANCE);
        } else {
            // Only the Error and Success cases are handled, and any other Either subtype throws.
            throw new NoWhenBranchMatchedException();
        }
        // The converted result itself is resumed, so an Error from toLoadResult reaches the caller
        // as a failed load even though onLoaded ran.
        this.continuation.resume(loadResult);
    }
}
