/*
 * Session id for one podcast episode, pairing the episode id with the id of its podcast; equality
 * and hashing use both numbers.
 */
package com.garlano.ituner.media.service2.session.mapping;

import androidx.annotation.NonNull;


public final class PodcastEpisodeId implements SessionMapping {
    public final long episodeId;
    public final long podcastId;

    public PodcastEpisodeId(long episodeId, long podcastId) {
        this.episodeId = episodeId;
        this.podcastId = podcastId;
    }

    @NonNull
    @Override
    public String toIdString() {
        // Produces the form MediaIdParser reads back: episode 7 of podcast 3 gives
        // "PodcastEpisode:7/Podcast:3", which parses to an equal id.
        return "PodcastEpisode:" + episodeId + "/Podcast:" + podcastId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PodcastEpisodeId)) return false;
        PodcastEpisodeId otherId = (PodcastEpisodeId) other;
        if (episodeId != otherId.episodeId) return false;
        return podcastId == otherId.podcastId;
    }

    @Override
    public int hashCode() {
        // Mixes in both ids, so the same episode number under different podcasts generally hashes
        // apart.
        int episodeIdHashCode = Long.hashCode(episodeId);
        return episodeIdHashCode * 31 + Long.hashCode(podcastId);
    }

    @NonNull
    @Override
    public String toString() {
        return "PodcastEpisodeId(episodeId=" + episodeId + ", podcastId=" + podcastId + ")";
    }
}
