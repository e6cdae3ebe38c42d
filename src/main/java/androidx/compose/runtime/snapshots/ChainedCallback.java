/*
 * Combines two captured Function1 callbacks into one, selected by kind. Kinds 0 to 2 hand both
 * callbacks and the value to static helpers, and every other kind runs the two callbacks itself in
 * order.
 */
package androidx.compose.runtime.snapshots;

import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChainedCallback implements Function1 {

    public final Function1 first;
    public final Function1 second;
    public final int kind;

    public ChainedCallback(int kind, Function1 first, Function1 second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return SnapshotKt.c(first, second, value);
            case 1:
                return SnapshotKt.d(first, this.second, value);
            case 2:
                return SnapshotObserverKt.b(first, this.second, value);
            // Here first may be null and is then skipped. second is invoked unconditionally, so a
            // null second throws NullPointerException; when first is present, it always runs
            // before second.
            default:
                Function1 firstCallback = this.first;
                if (firstCallback != null) {
                    firstCallback.invoke(value);
                }
                second.invoke(value);
                // Returns Unit rather than either callback's result, so both results are
                // discarded.
                return Unit.INSTANCE;
        }
    }
}
