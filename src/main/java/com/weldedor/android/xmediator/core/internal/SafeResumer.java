/*
 * Resumes a cancellable coroutine continuation from callback code, either with a value or with an
 * error. Both paths resume only while the continuation is still active. Any throwable from
 * resuming becomes a warning and a debug log under the default category, so the caller never sees
 * it.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.DebugMessageProvider;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.WarningMessageProvider;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

public final class SafeResumer implements SafeContinuation<Object> {
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public SafeResumer(kotlinx.coroutines.CancellableContinuation lVar) {
        this.continuation = lVar;
    }

    @Override
    public final void resume(Object result) {
        // An inactive continuation, such as a cancelled or already resumed one, silently drops the
        // result.
        if (this.continuation.isActive()) {
            kotlin.coroutines.Continuation fVar = this.continuation;
            String tag = Category.Companion.getDefault_07kVy60();
            try {
                // The object goes to resumeWith as it is, so a plain value resumes the coroutine
                // normally.
                fVar.resumeWith(result);
            } catch (Throwable error) {
                XMediatorLogger.INSTANCE.warning_brL6HTI(tag, new WarningMessageProvider(error));
                XMediatorLogger.INSTANCE.debug_brL6HTI(tag, new DebugMessageProvider(error));
            }
        }
    }

    @Override
    public final void resumeWithException(Throwable th) {
        if (this.continuation.isActive()) {
            kotlin.coroutines.Continuation fVar = this.continuation;
            String tag = Category.Companion.getDefault_07kVy60();
            try {
                // Wrapping the error in a Result failure makes the suspended call throw th at its
                // resume point.
                fVar.resumeWith(new kotlin.Result.Failure(th));
            } catch (Throwable error) {
                XMediatorLogger.INSTANCE.warning_brL6HTI(tag, new WarningMessageProvider(error));
                XMediatorLogger.INSTANCE.debug_brL6HTI(tag, new DebugMessageProvider(error));
            }
        }
    }
}
