/*
 * Identifies a playback queue built from the stations of one region, compared and hashed by region
 * id alone.
 */
package com.garlano.ituner.media.service2.queue;

import androidx.compose.runtime.w;

public final class RegionStationsId implements QueueSource {
    public final long regionId;

    public RegionStationsId(long regionId) {
        this.regionId = regionId;
    }

    @Override
    public final String toString() {
        return w.m(this.regionId, "RegionStations(regionId=", ")");
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.regionId);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class check keeps this unequal to a PodcastId with the same number, for example
        // RegionStationsId(5) against PodcastId(5), even though both hash to the same value.
        if (!(obj instanceof RegionStationsId)) {
            return false;
        }
        RegionStationsId that = (RegionStationsId) obj;
        return this.regionId == that.regionId;
    }
}
