/*
 * Buckets VAST tracking entries by playback percentage: each Tracking's offset is converted to a
 * percentage of the video duration, and trackings that share a percentage are collected in one set
 * keyed by it. Results are written straight into the SparseArray given to the constructor, so the
 * caller reads them from its own array after accept returns. Repeated calls to accept keep adding
 * to the same buckets.
 */
package com.smaato.sdk.video.vast.tracking;

import android.util.SparseArray;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.utils.VastVideoPlayerTimeConverterUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TrackingOffsetGrouper implements Consumer<List<Tracking>> {

    public final long durationMillis;
    public final Logger logger;
    public final SparseArray<Set<Tracking>> trackingsByPercentage;

    public TrackingOffsetGrouper(long durationMillis, Logger logger, SparseArray<Set<Tracking>> trackingsByPercentage) {
        this.durationMillis = durationMillis;
        this.logger = logger;
        this.trackingsByPercentage = trackingsByPercentage;
    }

    @Override
    public void accept(List<Tracking> trackings) {
        for (Tracking tracking : trackings) {
            int percent = VastVideoPlayerTimeConverterUtils.convertOffsetStringToPercentage(
                tracking.offset,
                durationMillis,
                logger);
            // A negative percentage is skipped, so that tracking gets no bucket at all.
            if (percent >= 0) {
                final Set<Tracking> trackingSet = trackingsByPercentage.get(percent);
                // Example: if two trackings both convert to 25, the first creates a new HashSet at
                // key 25 and the second is added to that same set. A tracking that equals one
                // already in the set is not stored twice.
                if (trackingSet == null) {
                    final HashSet<Tracking> toAdd = new HashSet<>();
                    toAdd.add(tracking);
                    // SparseArray.append is tuned for keys larger than all present ones and falls
                    // back to a normal insert otherwise, so percentages arriving out of order
                    // still land under the right key.
                    trackingsByPercentage.append(percent, toAdd);
                } else {
                    trackingSet.add(tracking);
                }
            }
        }
    }
}
