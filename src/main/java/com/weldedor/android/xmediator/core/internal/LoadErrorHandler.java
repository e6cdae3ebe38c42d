/*
 * Called with a throwable that it ignores. It detaches the loadable's load listener, reports a
 * LoadableCancelled result for that loadable through the loader's onResult callback, and returns
 * Unit. The listener is cleared before the result is delivered.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoadErrorHandler implements Function1 {

    public final Loadable loadable;
    public final AdapterLoader3 loader;

    public LoadErrorHandler(Loadable loadable, AdapterLoader3 loader) {
        this.loadable = loadable;
        this.loader = loader;
    }

    @Override
    public final Object invoke(Object throwable) {
        this.loadable.setLoadListener(null);
        this.loader.onResult.invoke(new LoadableCancelled(this.loadable));
        return Unit.INSTANCE;
    }
}
