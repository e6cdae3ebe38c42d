/*
 * Wraps another Function0. When invoked, it passes that delegate to one of several static helpers
 * picked by the selector and returns whatever that helper returns. The wrapper holds no other
 * state, so each call is independent.
 */
package androidx.navigation.internal;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.b$a;
import com.weldedor.android.xmediator.core.internal.g3;
import com.weldedor.android.xmediator.core.internal.n0;

import kotlin.jvm.functions.Function0;

public final class d implements Function0 {
    /**
     * Set at construction. Only 0 to 3 have their own branches.
     */
    public final int selector;
    public final Function0 delegate;
    public d(Function0 delegate, int selector) {
        this.selector = selector;
        this.delegate = delegate;
    }
    @Override
    public final Object invoke() {
        Object obj;
        switch (this.selector) {
            case 0:
                obj = NavControllerImpl.f(this.delegate);
                break;
            case 1:
                obj = com.inmobi.media.d.b(this.delegate);
                break;
            case 2:
                obj = b$a.a(this.delegate);
                break;
            case 3:
                obj = g3.b(this.delegate);
                break;
            // Any selector outside 0 to 3, including negatives, lands here and passes an empty
            // string along with the delegate.
            default:
                obj = n0.c("", this.delegate);
                break;
        }
        return obj;
    }
}
