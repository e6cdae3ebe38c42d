/*
 * Value type implementing FirstSessionSource that records a podcast item's position; instances
 * with the same position are equal and use that position as their hash code.
 */
package com.garlano.ituner.managers.analytics.events;

import org.jetbrains.annotations.NotNull;

public final class PodcastItemEvent implements FirstSessionSource {
    public final int position;

    public PodcastItemEvent(int i) {
        this.position = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PodcastItemEvent)) {
            return false;
        }
        return this.position == ((PodcastItemEvent) obj).position;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.position);
    }

    @NotNull
    @Override
    public final String toString() {
        // Text form is PodcastItem(position=N); position 3, for example, gives
        // PodcastItem(position=3).
        return "PodcastItem(position=" + this.position + ")";
    }
}
