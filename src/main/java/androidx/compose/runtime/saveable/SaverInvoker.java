/*
 * Turns a captured object into a two-argument save callback that takes a SaverScope and an item.
 * Kinds 0 and 1 treat the captured object as a Function2, while any other kind treats it as a
 * Saver and requires the item to be a MutableState.
 */
package androidx.compose.runtime.saveable;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class SaverInvoker implements Function2 {

    public final Object value;
    public final int kind;

    public SaverInvoker(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object scope, Object item) {
        // The scope cast happens inside each branch, so a wrong scope type fails only when that
        // call runs.
        switch (kind) {
            case 0:
                return ListSaverKt.a((Function2) this.value, (SaverScope) scope, item);
            case 1:
                return MapSaverKt.b((Function2) this.value, (SaverScope) scope, item);
            default:
                return RememberSaveableKt.c((Saver) this.value, (SaverScope) scope, (MutableState) item);
        }
    }
}
