/*
 * Turns network block and unblock signals into a trigger of type NETWORK_BLOCKED_TRIGGER that
 * lists the events NETWORK_BLOCKED and NETWORK_UNBLOCKED. Passing a listener to B registers the
 * trigger with the parent checker's view, and passing null unregisters it, so registration follows
 * whether a listener is set. R, t and s return the stored listener, type and event list.
 */
package com.cyleren;

import com.garlano.mytunerlib.flow.ConnectivityChecker;

import java.util.List;

public final class NetworkBlockedTrigger extends com.airbnb.lottie.model.animatable.h {
    public final ConnectivityChecker parent;
    public Boolean paused;
    public TriggerListener listener;
    public final TriggerType triggerType;
    public final List triggerStates;

    public NetworkBlockedTrigger(ConnectivityChecker connectivityChecker) {
        super(10, false);
        this.parent = connectivityChecker;
        this.triggerType = TriggerType.NETWORK_BLOCKED_TRIGGER;

        // Events are listed blocked first, then unblocked. The list is built once here and s
        // returns that same list on every call.
        TriggerEvent[] triggers = new TriggerEvent[] {TriggerEvent.NETWORK_BLOCKED, TriggerEvent.NETWORK_UNBLOCKED};
        List listOfTriggers = com.facebook.appevents.internal.d.D(triggers);

        this.triggerStates = listOfTriggers;
    }

    @Override
    public final void B(TriggerListener listener) {
        this.listener = listener;
        ConnectivityChecker checker = this.parent;
        // The parent's view is cast to LifecycleWaiter, so it must be one or this throws
        // ClassCastException. Setting a non-null listener a second time calls addTrigger again.
        if (listener == null) {
            LifecycleWaiter waiter = (LifecycleWaiter) checker.view;
            waiter.removeTrigger(this);
        } else {
            LifecycleWaiter waiter2 = (LifecycleWaiter) checker.view;
            waiter2.addTrigger(this);
        }
    }

    @Override
    public final TriggerListener R() {
        return this.listener;
    }

    @Override
    public final TriggerType t() {
        return this.triggerType;
    }

    @Override
    public final List s() {
        return this.triggerStates;
    }
}
