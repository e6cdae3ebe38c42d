/*
 * Analytics event naming a played station by its long id; equality compares ids, and the id is
 * folded into an int for the hash.
 */
package com.garlano.ituner.managers.analytics.events;

import org.jetbrains.annotations.NotNull;

public final class StationPlayedEvent implements AnalyticsEvent {
    public final long stationId;

    public StationPlayedEvent(long j) {
        this.stationId = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StationPlayedEvent)) {
            return false;
        }
        return this.stationId == ((StationPlayedEvent) obj).stationId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the high and low 32 bits, so ids that differ only above bit 31 can
        // still collide in hash-based sets.
        return Long.hashCode(this.stationId);
    }

    @NotNull
    @Override
    public final String toString() {
        return "StationPlayed(stationId=" + this.stationId + ")";
    }
}
