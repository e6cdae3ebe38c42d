/*
 * Single-argument restore callback whose only state is kind. Kind 0 expects a Map, and any other
 * kind passes the raw value to SaverKt.b without a cast.
 */
package androidx.compose.runtime.saveable;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class SaverSelector implements Function1 {

    public final int kind;
    public SaverSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return SaveableStateHolderImpl.a((Map) value);
            default:
                return SaverKt.b(value);
        }
    }
}
