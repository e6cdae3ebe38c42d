/*
 * A RunnableTask that edits the receiversByFilter map of a SessionCountContinuation under one
 * fixed RegistryKey. Mode 0 stores a new ListenerEntry for the key and then flushes the owner's
 * pending work. Any other mode removes the key.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import java.util.AbstractMap;
import java.util.HashMap;

public final class MapEntryTask extends RunnableTask {
    public final int mode;
    public final SessionCountContinuation owner;
    public final RegistryKey key;

    public MapEntryTask(SessionCountContinuation sessionCountContinuation, RegistryKey registryKey, int mode) {
        this.mode = mode;
        this.owner = sessionCountContinuation;
        this.key = registryKey;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                SessionCountContinuation owner = this.owner;
                AbstractMap map = (HashMap) owner.receiversByFilter;
                ListenerEntry listenerEntry = new ListenerEntry(19);
                // The stored entry keeps a reference to this task.
                listenerEntry.task = this;
                map.put(key, listenerEntry);
                // The flush runs only after the put, so it already sees the new entry for key.
                SessionCountContinuation.flushPending(owner);
                return;
            }
            default:
                ((HashMap) this.owner.receiversByFilter).remove(key);
                return;
        }
    }
}
