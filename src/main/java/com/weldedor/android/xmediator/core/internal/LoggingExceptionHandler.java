/*
 * Coroutine exception handler that logs each uncaught exception at warning level through its
 * owner's logger instead of rethrowing it.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Level;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LoggingExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement
                        implements CoroutineExceptionHandler {
    public final LoggingOwner owner;

    public LoggingExceptionHandler(kotlinx.coroutines.b0 b0Var, LoggingOwner loggingOwner) {
        super(b0Var);
        this.owner = loggingOwner;
    }

    @Override
    public final void handleException(kotlin.coroutines.CoroutineContext _context, Throwable th) {
        // The context argument is not used, so every failing coroutine is logged the same way.
        this.owner.logger.log(Level.WARN, new UnhandledExceptionMessage(th));
    }
}
