/*
 * Pairs a Tracking set created at construction with a SparseArray of Tracking sets keyed by
 * integer.
 */
package com.smaato.sdk.video.vast.tracking;

import android.util.SparseArray;

import com.smaato.sdk.video.vast.model.Tracking;

import java.util.Set;

public final class TrackingStore {

    public final Set<Tracking> trackings = android.support.v4.media.session.a.w();
    /**
     * The array reference is kept as passed, not copied, so later changes made by its creator show
     * through here.
     */
    public final SparseArray<Set<Tracking>> percentageTrackings;

    public TrackingStore(SparseArray<Set<Tracking>> percentageTrackings) {
        this.percentageTrackings = percentageTrackings;
    }
}
