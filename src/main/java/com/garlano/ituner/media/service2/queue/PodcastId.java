/*
 * Identifies a playback queue built from one podcast, with equality and hashing based on the
 * podcast id alone.
 */
package com.garlano.ituner.media.service2.queue;

import androidx.compose.runtime.w;

public final class PodcastId implements QueueSource {
    public final long podcastId;

    public PodcastId(long podcastId) {
        this.podcastId = podcastId;
    }

    @Override
    public final String toString() {
        return w.m(this.podcastId, "Podcast(podcastId=", ")");
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.podcastId);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PodcastId)) {
            return false;
        }
        PodcastId that = (PodcastId) obj;
        // Two instances with the same id are equal, for example PodcastId(5) and PodcastId(5),
        // which matches the Long.hashCode used above.
        return this.podcastId == that.podcastId;
    }
}
