/*
 * Reads the events listener from the InneractiveFullscreenVideoContentController in the first
 * argument while stepping InneractiveHelper's static counters; whether it returns or throws
 * depends only on their parity.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.fyber.inneractive.sdk.external.InneractiveContentController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;

import java.util.ArrayList;

public final class EventsListenerResolver implements Invocable {

    public EventsListenerResolver() {
    }

    @Override
    public final Object invoke(ArrayList args, CallContext context) {
        InneractiveFullscreenVideoContentController controller = (InneractiveFullscreenVideoContentController) (args.get(0));
        int parityResult = InneractiveHelper.parityStateA + 25;
        InneractiveHelper.parityStateB = parityResult % 128;
        if (parityResult % 2 == 0) {
            controller.getEventsListener();
            throw null;
        }
        InneractiveContentController.EventsListener eventsListener = controller.getEventsListener();
        // Example: parityStateA at 0 gives 25, odd, so the listener is read; then 21 becomes
        // parityStateB, 21+59=80 is even and becomes parityStateA, so the listener is returned.
        // With parityStateA odd the first sum is even and the call throws.
        int parityResult2 = InneractiveHelper.parityStateA + 21;
        int parityResult3 = parityResult2 % 128;
        InneractiveHelper.parityStateB = parityResult3;
        if (parityResult2 % 2 == 0) {
            int trap = 48 / 0;
        }
        parityResult3 += 59;
        InneractiveHelper.parityStateA = parityResult3 % 128;
        if (parityResult3 % 2 != 0) {
            throw null;
        }
        return eventsListener;
    }
}
