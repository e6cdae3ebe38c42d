/*
 * Job wrapper that forwards the i0 job operations to the wrapped job. Most calls go to the
 * same-named method, but p, h and i map to H, E and v. The context-element methods report i1.a as
 * the key and pass the wrapped job, not this wrapper, to fold operations and to the helpers behind
 * get, minusKey and plus.
 */
package com.garlano.mytunerlib.location.tasks;

import com.ironsource.adqualitysdk.sdk.adapters.ic;
import com.cyleren.g1;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.f;
import kotlin.coroutines.i;
import kotlin.coroutines.j;
import kotlin.coroutines.l;
import kotlin.jvm.functions.k;
import kotlin.jvm.functions.n;

import kotlinx.coroutines.i0;
import kotlinx.coroutines.i1;
import kotlinx.coroutines.p_2;
import kotlinx.coroutines.s;
import kotlinx.coroutines.s0;
import kotlinx.coroutines.u1;

public final class JobDelegate implements i0 {

    public final int kind;
    public final s job;

    public JobDelegate(s job, int kind) {
        this.kind = kind; this.job = job;
    }

    @Override public g1 k() { return job.k(); }
    @Override public p_2 n(u1 child) { return job.n(child); }
    @Override public ic p() { return job.H(); }
    @Override public s0 a(k handler) { return job.a(handler); }
    @Override public s0 l(boolean a, boolean b, k handler) { return job.l(a, b, handler); }
    @Override public boolean start() { return job.start(); }
    @Override public Object h() { return job.E(); }
    @Override public Object i(f r) { return job.v(r); }
    @Override public boolean isActive() { return job.isActive(); }
    @Override public boolean isCompleted() { return job.isCompleted(); }
    @Override public boolean isCancelled() { return job.isCancelled(); }
    @Override public CancellationException m() { return job.m(); }
    @Override public void cancel(CancellationException cause) { job.cancel(cause); }
    @Override public kotlin.sequences.j getChildren() { return job.getChildren(); }
    @Override public Object q(f r) { return job.q(r); }

    @Override
    public kotlin.coroutines.k getKey() {
        return i1.a;
    }

    @Override
    public Object fold(Object initial, n operation) {
        // The operation receives the wrapped job as the element, so folding this context hands it
        // the job rather than the delegate.
        return operation.invoke(initial, job);
    }

    @Override
    public j get(kotlin.coroutines.k key) {
        return io.ktor.util.pipeline.k.f(job, key);
    }

    @Override
    public l minusKey(kotlin.coroutines.k key) {
        return io.ktor.util.pipeline.k.v(job, key);
    }

    @Override
    public l plus(l context) {
        // Only the wrapped job is passed on with the other context; the delegate itself is not.
        return i.a(job, context);
    }
}
