/*
 * Pairs a weak reference with a directly held Loadable, both fixed at construction.
 * ReferenceUtils.resolveOrWarn treats either one as possibly null.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import java.lang.ref.WeakReference;

public final class WeakLoadableRef<T> {
    public final WeakReference<T> reference;
    public final Loadable loadable;

    public WeakLoadableRef(WeakReference<T> reference, Loadable loadable) {
        this.reference = reference;
        this.loadable = loadable;
    }
}
