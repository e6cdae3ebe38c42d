/*
 * Runs one of two release behaviours, picked by the constructor used. The Tracker constructor sets
 * mode 0, which posts a ListenerEntry of kind 8 pointing at this task to EventBus. The no-argument
 * constructor sets mode 1, which tears down owner directly: it releases each TrackedObject from
 * owner.getItems(), empties the pending list if present, then clears owner.item and owner.holder.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import java.util.ArrayList;
import java.util.List;

public final class CleanupTask extends BaseTask {
    public final int mode;
    /**
     * Public and not final; after the no-argument constructor it stays null until assigned, and
     * mode 1 release dereferences it.
     */
    public Tracker owner;

    public CleanupTask() {
        mode = 1;
    }

    @Override
    public final void release() {
        switch (mode) {
            case 0:
                {
                    // Schedule the cleanup through the event bus
                    ListenerEntry entry = new ListenerEntry(8);
                    entry.target = this;
                    EventBus.post(entry);
                    return;
                }
            default:
                {
                    Tracker owner = this.owner;
                    Tracker.stateB = (Tracker.stateA + 35) % 128;
                    ArrayList items = owner.getItems();
                    int i = Tracker.stateA + 85;
                    Tracker.stateB = i % 128;
                    if (i % 2 == 0) {
                        int i1 = 5 / 0;
                    }
                    // getItems returns a raw ArrayList that is cast unchecked, so an element that
                    // is not a TrackedObject fails here with ClassCastException.
                    for (TrackedObject item : (ArrayList<TrackedObject>) items) {
                        item.release();
                    }
                    List pending = Tracker.getPendingItems(this.owner);
                    // A null pending list is skipped; otherwise the result must be an ArrayList,
                    // since it is cast before being emptied.
                    if (pending != null) {
                        ((ArrayList) pending).clear();
                    }
                    Tracker owner1 = this.owner;
                    Tracker.stateA = (Tracker.stateB + 101) % 128;
                    owner1.item = null;
                    int p = Tracker.stateA;
                    int i1 = p + 103;
                    Tracker.stateB = i1 % 128;
                    if (i1 % 2 == 0) {
                        int i2 = 73 / 0;
                    }
                    Tracker owner2 = this.owner;
                    Tracker.stateB = (p + 35) % 128;
                    owner2.holder = null;
                    p += 21;
                    Tracker.stateB = p % 128;
                    return;
                }
        }
    }

    public CleanupTask(Tracker owner) {
        mode = 0;
        this.owner = owner;
    }
}
