/*
 * Routes a callback that takes a Composer and a change mask to one of five static calls, chosen by
 * the kind field. Each call gets three captured objects and an int flags value. Kinds 0 to 3 each
 * name one target; every other value falls to the last target, which expects a String, a
 * ContentScale and a Modifier. The second argument is unboxed from a Number, so it must be
 * non-null. Fields are final and set once, so the adapter holds no mutable state between calls.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeFunctionAdapter implements Function2 {

    public final Object first;
    public final Object second;
    public final Object third;
    public final int flags;
    public final int kind;

    public ComposeFunctionAdapter(Object first, Object second, Object third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            // Here first must be a ComposableLambdaImpl; second and third are passed on without a
            // cast.
            case 0:
                return ComposableLambdaImpl.l(
                        (ComposableLambdaImpl) this.first,
                        this.second,
                        this.third,
                        this.flags,
                        (Composer) composer,
                        ((Number) changed).intValue());
            // Kinds 1 and 2 take the same owner and callback shapes but differ in scope type: a
            // start/stop scope here and a resume/pause scope below.
            case 1:
                return LifecycleEffectKt.m(
                        (LifecycleOwner) this.first,
                        (LifecycleStartStopEffectScope) this.second,
                        (Function1) this.third,
                        this.flags,
                        (Composer) composer,
                        ((Number) changed).intValue());
            case 2:
                return LifecycleEffectKt.f(
                        (LifecycleOwner) this.first,
                        (LifecycleResumePauseEffectScope) this.second,
                        (Function1) this.third,
                        this.flags,
                        (Composer) composer,
                        ((Number) changed).intValue());
            // Here third must itself be a Function2, the same interface this adapter implements.
            case 3:
                return NavBackStackEntryProviderKt.c(
                        (NavBackStackEntry) this.first,
                        (SaveableStateHolder) this.second,
                        (Function2) this.third,
                        this.flags,
                        (Composer) composer,
                        ((Number) changed).intValue());
            // Reached for kind 4 and for any value outside 0 to 3. For example, kind 7 also lands
            // here and fails with ClassCastException if first is not a String.
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.k.a(
                        (String) this.first,
                        (ContentScale) this.second,
                        (Modifier) this.third,
                        this.flags,
                        (Composer) composer,
                        ((Number) changed).intValue());
        }
    }
}
