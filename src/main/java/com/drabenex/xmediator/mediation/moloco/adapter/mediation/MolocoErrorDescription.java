/*
 * Supplies, on invoke, the text that MolocoExtensionsKt.describe produces for the captured Moloco
 * error. The branch is stored, but every case makes the same call, so any branch value yields the
 * same string.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation;

import com.drabenex.xmediator.mediation.moloco.utils.MolocoExtensionsKt;
import com.moloco.sdk.publisher.MolocoAdError;

import kotlin.jvm.functions.Function0;

public final class MolocoErrorDescription implements Function0 {
    public final int branch;
    public final MolocoAdError error;

    public MolocoErrorDescription(MolocoAdError molocoAdError, int branch) {
        this.branch = branch;
        this.error = molocoAdError;
    }

    @Override
    public final Object invoke() {
        // Any branch value outside 0 to 4 reaches the default case, which also calls describe on
        // the same error.
        switch (this.branch) {
            case 0:
                return MolocoExtensionsKt.describe(this.error);
            case 1:
                return MolocoExtensionsKt.describe(this.error);
            case 2:
                return MolocoExtensionsKt.describe(this.error);
            case 3:
                return MolocoExtensionsKt.describe(this.error);
            case 4:
                return MolocoExtensionsKt.describe(this.error);
            default:
                return MolocoExtensionsKt.describe(this.error);
        }
    }
}
