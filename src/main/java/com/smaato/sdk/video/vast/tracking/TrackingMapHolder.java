/*
 * Keeps its own copy of a map from integer keys to sets of Tracking, alongside a Tracking set
 * created when the holder is built.
 */
package com.smaato.sdk.video.vast.tracking;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.Tracking;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TrackingMapHolder {

    public final Set<Tracking> trackingSet = android.support.v4.media.session.a.w();

    public final HashMap<Integer, Set<Tracking>> copiedMap;

    public TrackingMapHolder(Map<Integer, Set<Tracking>> mutableMap) {
        // The HashMap copy constructor copies only the entries, so later puts or removes on the
        // caller's map leave copiedMap alone. Each value Set is still the same object, so changes
        // inside a set show in both. A null map fails here.
        this.copiedMap = new HashMap<>(Objects.requireNonNull(mutableMap));
    }
}
