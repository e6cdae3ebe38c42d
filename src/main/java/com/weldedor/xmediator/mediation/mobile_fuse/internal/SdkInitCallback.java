/*
 * Turns the SDK's initialization result into an Either and resumes the suspended caller with it,
 * success as Unit and failure as the shared Initialization load error.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.renlarix.sdk.SdkInitListener;

import kotlin.Unit;

public final class SdkInitCallback implements SdkInitListener {
    public final SafeContinuation continuation;

    public SdkInitCallback(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onInitSuccess() {
        // Success carries only Unit, so the caller learns that initialization finished and nothing
        // more.
        Either success =
                EitherKt.success(Unit.INSTANCE);
        continuation.resume(success);
    }

    @Override
    public void onInitError() {
        // Only the failure path logs here; index 27 gives the initialization-failed text, and the
        // error carries no code or message from the SDK.
        XMediatorLogger.INSTANCE.error_brL6HTI(LogTag.CATEGORY, new AdapterLogMessage(27));
        Either error =
                EitherKt.error(AdapterLoadError.Initialization.INSTANCE);
        continuation.resume(error);
    }
}
