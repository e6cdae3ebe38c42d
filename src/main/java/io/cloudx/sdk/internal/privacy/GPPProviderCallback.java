/*
 * Binds a GPPProviderImpl and a selector into a one-argument Kotlin function; invoke() casts its
 * input to String and passes it with the provider to one of five static GPPProviderImpl helpers,
 * returning that helper's result.
 */
package io.cloudx.sdk.internal.privacy;

import kotlin.jvm.functions.Function1;

public final class GPPProviderCallback implements Function1 {

    // Picks which lambda body invoke() runs.
    public final int selector;
    public final GPPProviderImpl provider;

    public GPPProviderCallback(GPPProviderImpl provider, int i) {
        this.selector = i;
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selector 4 and any other unmatched value take the default branch; a non-null input that
        // is not a String throws ClassCastException before any helper runs.
        switch (selector) {
            case 0:
                return GPPProviderImpl.c(this.provider, (String) obj);
            case 1:
                return GPPProviderImpl.b(this.provider, (String) obj);
            case 2:
                return GPPProviderImpl.a(this.provider, (String) obj);
            case 3:
                return GPPProviderImpl.e(this.provider, (String) obj);
            default:
                return GPPProviderImpl.d(this.provider, (String) obj);
        }
    }
}
