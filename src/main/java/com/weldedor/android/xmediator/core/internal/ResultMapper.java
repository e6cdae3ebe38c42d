/*
 * Adapts a MediationInitializer and a callback to a Function1, passing the owner and callback
 * along. Kind 0 casts its argument to InitResult for publishInitResult, and any other kind casts
 * it to MediationResult for storeMediationResult. An argument of the other type throws
 * ClassCastException.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.InitResult;
import com.drabenex.xmediator.core.api.entities.MediationResult;

import kotlin.jvm.functions.Function1;

public final class ResultMapper implements Function1 {
    public final int kind;
    public final Function1 callback;
    public final MediationInitializer owner;

    public ResultMapper(MediationInitializer mediationInitializer, Function1 kVar, int i) {
        this.kind = i;
        this.owner = mediationInitializer;
        this.callback = kVar;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MediationInitializer.publishInitResult(this.owner, this.callback, (InitResult) obj);
            default:
                return MediationInitializer.storeMediationResult(this.owner, this.callback, (MediationResult) obj);
        }

    }
}
