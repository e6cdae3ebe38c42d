package com.weldedor.android.xmediator.core.internal;

/**
 * Shared lambda class over one target object; kind picks what invoke builds from it (written
 * from its callers' kinds): 5 the connectivity source's initial state message, else the event
 * router's new tracker from its factory.
 */
public final class ExceptionLogMessage implements kotlin.jvm.functions.Function0 {
    public final Object target;
    public final int kind;

    public ExceptionLogMessage(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The other kinds can't compile: they read the factory of EventRouter, which is held
        // (does not compile) and is the only class that creates them.
        // if (this.kind != 5) {
        //     return ((EventRouter) this.target).factory.invoke();
        // }
        return AndroidConnectivitySource.initialStateMessage((AndroidConnectivitySource) this.target);
    }
}
