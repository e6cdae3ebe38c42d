/*
 * Adapts a string check against a stored NavDeepLink to Function1: mode 0 routes to
 * NavDestinationImpl.d, any other mode to NavDestinationImpl.c, and the boolean is returned boxed.
 */
package androidx.navigation.internal;

import androidx.navigation.NavDeepLink;

import kotlin.jvm.functions.Function1;

public final class f implements Function1 {
    public final int mode;
    public final NavDeepLink deepLink;
    public f(NavDeepLink deepLink, int mode) {
        this.mode = mode;
        this.deepLink = deepLink;
    }
    @Override
    public final Object invoke(Object input) {
        boolean result;
        switch (this.mode) {
            case 0:
                result = NavDestinationImpl.d(this.deepLink, (String)input);
                break;
            // Input must be a String, or the cast throws.
            default:
                result = NavDestinationImpl.c(this.deepLink, (String)input);
                break;
        }
        return result;
    }
}
