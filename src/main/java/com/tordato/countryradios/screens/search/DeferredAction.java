/*
 * Packs several zero-argument callbacks into one Function0 type, choosing the body by mode and
 * feeding it the stored int value and target object. Mode 0 posts a ShowMoreResults event for a
 * search fragment, and mode 2 builds a banner error message. The other modes hand value and target
 * to static methods of other classes and return what those methods return. Nothing is cached, so
 * every invoke repeats the work.
 */
package com.tordato.countryradios.screens.search;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity;
import com.weldedor.android.xmediator.core.internal.n20;
import com.weldedor.android.xmediator.core.internal.o10;
import com.weldedor.android.xmediator.core.internal.os;
import com.weldedor.android.xmediator.core.internal.u10;
import com.weldedor.android.xmediator.core.internal.vs;
import com.weldedor.android.xmediator.core.internal.vv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    // Selects which of the merged actions this instance runs
    public final int mode;
    /**
     * Passed to every mode: it is the content type in mode 0 and the error code in mode 2.
     */
    public final int value;
    /**
     * Cast to a different type in each mode except 2, which ignores it. It must match what the
     * mode expects, or invoke throws ClassCastException.
     */
    public final Object target;

    public DeferredAction(int value, Object target, int mode) {
        this.mode = mode;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Object target = this.target;
        int value = this.value;
        switch (mode) {
            case 0:
                {
                    SearchAllFragment fragment = (SearchAllFragment) target;
                    fragment.getViewModel().events.postValue(new ShowMoreResults(value));
                    return Unit.INSTANCE;
                }
            case 1:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.f.a((com.weldedor.android.xmediator.core.internal.l) target,
                        value);
            case 2:
                return "Banner failedToReceiveAd errorCode: " + value;
            case 3:
                return ABTestAdapter.a((ABTestAdapter) target, value);
            case 4:
                return ABTestActivity.a((ABTestActivity) target, value);
            case 5:
                return n20.a((n20) target, value);
            case 6:
                return u10.a((o10) target, value);
            case 7:
                return vs.a(value, (os) target);
            default:
                return vv.a(value, (AdType) target);
        }
    }

    /**
     * Sets the same fields as the other constructor; only the order of the first two parameters
     * differs.
     */
    public DeferredAction(Object target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }
}
