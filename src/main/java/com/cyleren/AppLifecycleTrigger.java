/*
 * Reports the APP_LIFECYCLE, APP_BACKGROUND and APP_FOREGROUND events and registers itself with
 * its owner only while it has a listener. Setting a non-null callback through B adds this object
 * to the owner's shared list e, and setting null removes it. Both paths lock that list, so
 * registrations from different threads do not interleave. The event list and trigger type are
 * fixed at construction and returned by s and t.
 */
package com.cyleren;

import java.util.ArrayList;
import java.util.List;

/**
 * Trigger for app lifecycle, background and foreground events.
 */
public final class AppLifecycleTrigger extends com.airbnb.lottie.model.animatable.h {
    public final List triggers;
    public final TriggerType trigger = TriggerType.APP_LIFECYCLE_TRIGGER;
    public TriggerCallback listener;
    public final com.ironsource.adqualitysdk.sdk.i.cd owner;

    public AppLifecycleTrigger(com.ironsource.adqualitysdk.sdk.i.cd owner) {
        super(10, false);
        this.owner = owner;
        this.triggers = com.facebook.appevents.internal.d.D(new TriggerEvent[]{
                TriggerEvent.APP_LIFECYCLE,
                TriggerEvent.APP_BACKGROUND,
                TriggerEvent.APP_FOREGROUND
        });
    }

    @Override
    public final TriggerCallback R() {
        return this.listener;
    }

    @Override
    public final void B(TriggerCallback l) {
        this.listener = l;
        // The contains checks keep the shared list free of duplicates, so repeating a call with a
        // non-null or a null callback changes nothing further.
        if (l == null) {
            synchronized ((ArrayList) this.owner.e) {
                if (((ArrayList) this.owner.e).contains(this)) {
                    ((ArrayList) this.owner.e).remove(this);
                }
            }
        } else {
            synchronized ((ArrayList) this.owner.e) {
                if (!((ArrayList) this.owner.e).contains(this)) {
                    ((ArrayList) this.owner.e).add(this);
                }
            }
        }
    }

    @Override
    public final List s() {
        return this.triggers;
    }

    @Override
    public final TriggerType t() {
        return this.trigger;
    }
}
