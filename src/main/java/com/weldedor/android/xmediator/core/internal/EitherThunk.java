/*
 * Defers building an SDK initialization log message from an Either result. Selector 0 describes
 * the initialization error, and any other selector gives a fixed label followed by whether the
 * result is a success.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;

public final class EitherThunk implements kotlin.jvm.functions.Function0 {
    // selects which message invoke() builds
    public final int selector;
    public final Either result;

    public EitherThunk(Either either, int selector) {
        this.selector = selector;
        this.result = either;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return SdkInitializer.describeInitError(this.result);
            default:
                return "RenlaRix initialized: " + EitherKt.isSuccess(this.result);
        }
    }
}
