/*
 * Wraps one adapter load result with a kind number and builds a value from it only when invoke()
 * runs. Kinds 0 to 2 hand the result to one of three Banner message builders, and every other kind
 * goes to ConfigMapper. The result is held by reference, so the builder sees that object as it
 * stands at call time.
 */
package com.drabenex.xmediator.core.api;

import com.weldedor.android.xmediator.core.internal.AdapterLoadResult;
import com.weldedor.android.xmediator.core.internal.ConfigMapper;

import kotlin.jvm.functions.Function0;

public final class AdapterLoadResultSwitchInvoker implements Function0<Object> {
    // Selects which call invoke() makes.
    public final int classId;
    public final AdapterLoadResult loadResult;

    public AdapterLoadResultSwitchInvoker(AdapterLoadResult adapterLoadResult, int i) {
        this.classId = i;
        this.loadResult = adapterLoadResult;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return Banner.loadResultMessage(this.loadResult);
            case 1:
                return Banner.loadSuccessMessage(this.loadResult);
            case 2:
                return Banner.loadFailureMessage(this.loadResult);
            case 3:
                return ConfigMapper.resultMessage(this.loadResult);
            case 4:
                return ConfigMapper.successMessage(this.loadResult);
            // Kind 5 lands here, and so does any value not listed above, negatives included.
            default:
                return ConfigMapper.failureMessage(this.loadResult);
        }
    }
}
