/*
 * Adapts a NavDestination check to Function1: the mode picks which NavControllerImpl static helper
 * gets the stored controller and the destination, and the helper's boolean comes back boxed.
 */
package androidx.navigation.internal;

import androidx.navigation.NavDestination;

import kotlin.jvm.functions.Function1;

public final class a implements Function1 {
    public final int mode;
    public final NavControllerImpl controller;
    public a(NavControllerImpl controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }
    @Override
    public final Object invoke(Object input) {
        boolean result;
        switch (this.mode) {
            case 0:
                result = NavControllerImpl.d(this.controller, (NavDestination)input);
                break;
            // Every mode other than 0, not only 1, ends up here.
            default:
                result = NavControllerImpl.l(this.controller, (NavDestination)input);
                break;
        }
        return result;
    }
}
