/*
 * Implements ObserverHandle so that dispose hands the captured target to one of three calls, with
 * kind deciding which one applies. Kind 0 treats target as a Function2, kind 1 as a Function1, and
 * any other kind as a SnapshotObserver.
 */
package androidx.compose.runtime.snapshots;

import androidx.compose.runtime.snapshots.tooling.SnapshotObserver;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ObserverDisposer implements ObserverHandle {

    public final Object target;
    public final int kind;

    public ObserverDisposer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0:
                ((Snapshot.Companion)null).a((Function2) this.target);
                break;
            case 1:
                ((Snapshot.Companion)null).b((Function1) this.target);
                break;
            default:
                // Any kind other than 0 or 1 lands here and needs target to be a SnapshotObserver.
                SnapshotObserverKt.a((SnapshotObserver) this.target);
                break;
        }
    }
}
