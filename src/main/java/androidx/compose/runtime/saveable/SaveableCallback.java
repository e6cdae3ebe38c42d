/*
 * Wraps one captured object as a single-argument callback whose behaviour is picked by kind. Kinds
 * 0 and 1 pass the value to saveable-state helpers, and any other kind restores it through a Saver
 * into a MutableState.
 */
package androidx.compose.runtime.saveable;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SaveableCallback implements Function1 {

    public final Object target;
    public final int kind;

    public SaveableCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return SaveableStateHolderImpl.c((SaveableStateHolderImpl) this.target, value);
            case 1:
                // For kind 1 the argument must be a List, and the captured function is passed
                // after it.
                Function1 target = (Function1) this.target;
                return MapSaverKt.a((List) value, target);
            // Any kind other than 0 or 1 needs target to be a Saver and the value to be a
            // MutableState.
            default:
                return RememberSaveableKt.a((Saver) this.target, (MutableState) value);
        }
    }
}
