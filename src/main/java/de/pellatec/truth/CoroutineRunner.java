/*
 * Builds one coroutine scope in the constructor by combining a context, the stored dispatcher and
 * an element made from this runner, and keeps that scope in a volatile field. The static launch
 * hands a block to whichever scope the runner holds at call time, with CoroutineStart.DEFAULT, and
 * returns the resulting job object.
 */
package de.pellatec.truth;

import kotlinx.coroutines.CoroutineStart;

public final class CoroutineRunner {
    public final kotlinx.coroutines.a0 dispatcher;
    public final GtConfigProvider handler;
    public volatile io.ktor.http.cio.a scope;

    public CoroutineRunner() {
        kotlinx.coroutines.scheduling.e scheduler = kotlinx.coroutines.q0.a;
        kotlinx.coroutines.scheduling.d defaultDispatcher = kotlinx.coroutines.scheduling.d.c;
        GtConfigProvider gtConfigProvider = new GtConfigProvider();
        this.dispatcher = defaultDispatcher;
        this.handler = gtConfigProvider;
        this.scope = kotlinx.coroutines.f0.c(kotlin.coroutines.i.a(kotlinx.coroutines.f0.f(), this.dispatcher).plus(new coil.p_2(this)));
    }

    public static kotlinx.coroutines.d2 launch(CoroutineRunner coroutineRunner, kotlin.jvm.functions.n block) {
        CoroutineStart start = CoroutineStart.DEFAULT;
        return kotlinx.coroutines.f0.E(coroutineRunner.scope, kotlin.coroutines.m.a, start, block);
    }
}
