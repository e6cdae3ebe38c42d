/*
 * Save callback whose only state is kind. The first argument is cast to SaverScope before the
 * switch, so a non-scope argument fails before any branch runs.
 */
package androidx.compose.runtime.saveable;

import kotlin.jvm.functions.Function2;

public final class SaverScopeFunction implements Function2 {

    public final int kind;

    public SaverScopeFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scopeArg, Object value) {
        int kind = this.kind;
        SaverScope scope = (SaverScope) scopeArg;
        switch (kind) {
            case 0:
                // Kind 0 requires the value to be a SaveableStateHolderImpl; every other kind
                // forwards the value without a cast.
                return SaveableStateHolderImpl.d(scope, (SaveableStateHolderImpl) value);
            default:
                return SaverKt.a(scope, value);
        }
    }
}
