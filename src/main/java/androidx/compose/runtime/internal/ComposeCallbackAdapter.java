/*
 * Adapts a callback that takes a Composer and a boxed change mask into one of two static calls,
 * passing along three captured objects, a captured function and an int flags value. The kind field
 * is fixed at construction and picks the target. All fields are final, so one instance can be
 * invoked any number of times with the same captured arguments.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeCallbackAdapter implements Function2 {

    public final Function first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int flags;
    public final int kind;

    public ComposeCallbackAdapter(Function first, Object second, Object third, Object fourth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Only kind 0 reaches the first branch; kinds 1, 2 or any other value all take the default
        // branch.
        switch (kind) {
            case 0:
                // The second argument is unboxed from a Number, so a null change mask throws
                // NullPointerException before the call.
                return ComposableLambdaImpl.j(
                        (ComposableLambdaImpl) this.first,
                        this.second,
                        this.third,
                        this.fourth,
                        this.flags,
                        (Composer) composer,
                        ((Number) changed).intValue());
            // This branch needs first to be a Function1 and third to be a String, while kind 0
            // needs first to be a ComposableLambdaImpl; a mismatch throws ClassCastException.
            default:
                return a.a(
                        (Function1) this.first,
                        (Modifier) this.second,
                        (String) this.third,
                        (Function1) this.fourth,
                        this.flags,
                        (Composer) composer,
                        ((Number) changed).intValue());
        }
    }
}
