/*
 * Links a ConnectivityMonitor to a host object for CONNECTION_CHANGED events. The constructor
 * stores this trigger in the host's field f. While a callback is set, the trigger is a listener on
 * the monitor, and each connectivity result it receives goes to the host's b method as
 * CONNECTIVITY_CHANGE_UPDATED. Clearing the callback with null works on the monitor's listener
 * list while holding that list's lock.
 */
package com.cyleren;

import java.util.Collections;
import java.util.List;

/**
 * Trigger for connectivity changes.
 */
public final class ConnectivityTrigger extends com.airbnb.lottie.model.animatable.h implements ResultListener {
    public final List triggers;
    public final TriggerType trigger = TriggerType.CONNECTION_CHANGED_TRIGGER;
    public TriggerCallback listener;
    public final ConnectivityMonitor owner;
    public final com.google.android.material.shape.j host;

    public ConnectivityTrigger(ConnectivityMonitor owner, com.google.android.material.shape.j host) {
        super(10, false);
        this.owner = owner;
        this.host = host;
        this.triggers = Collections.singletonList(TriggerEvent.CONNECTION_CHANGED);
        host.f = this;
    }

    @Override
    public final TriggerCallback R() {
        return listener;
    }

    @Override
    public final void B(TriggerCallback l) {
        this.listener = l;
        if (l == null) {
            synchronized (owner.listeners) {
                kotlin.collections.b0.W(owner.listeners, new coil.disk.g(this, 26));
            }
        } else {
            // A non-null callback registers through the monitor's own addListener, whereas the
            // null path changes the list directly under its lock.
            owner.addListener(this);
        }
    }

    @Override
    public final void onResult(ConnectivityEvent event) {
        event.toString();
        host.b(SdkEvent.CONNECTIVITY_CHANGE_UPDATED);
    }

    @Override
    public final List s() {
        return triggers;
    }

    @Override
    public final TriggerType t() {
        return trigger;
    }
}
