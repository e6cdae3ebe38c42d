/*
 * Keeps ads by SDK key behind weak references in a concurrent map, so an entry does not keep its
 * ad alive. removeIfMatches drops the entry for a key only while it still points to the given
 * rewarded ad, logging a debug line before the removal.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class WeakAdRegistry<InstanceAd> {
    public final ConcurrentHashMap<String, WeakReference<Object>> entries = new ConcurrentHashMap<>();

    // Removes the entry only while it still refers to the given ad
    public final void removeIfMatches(String sdkKey, ApplovinRewardedAd instanceAd) {
        if (!this.entries.containsKey(sdkKey)) {
            return;
        }
        WeakReference<Object> reference = this.entries.get(sdkKey);
        // A reference that has been cleared reads as null, and the entry is then left in place.
        Object value = reference != null ? reference.get() : null;
        if (value == null || !value.equals(instanceAd)) {
            return;
        }
        XMediatorLogger.INSTANCE.debug_brL6HTI(LogTags.MAIN, new androidx.navigation.internal.LazyLogMessage(sdkKey, 15));
        // The two-argument remove deletes only if the key still maps to this same reference, so a
        // reference put by another thread since the get survives.
        this.entries.remove(sdkKey, reference);
    }
}
