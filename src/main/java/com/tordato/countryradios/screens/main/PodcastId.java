/*
 * A FavoriteCheckState that identifies a podcast by its numeric id. Equality, hashing and the text
 * form all use that id alone.
 */
package com.tordato.countryradios.screens.main;

import com.tordato.countryradios.screens.main.FavoriteCheckState;

public final class PodcastId implements FavoriteCheckState {
    public final long podcastId;

    public PodcastId(long podcastId) {
        this.podcastId = podcastId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PodcastId)) {
            return false;
        }
        return this.podcastId == ((PodcastId) obj).podcastId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the high and low 32 bits, so ids 1 and 1L<<32 both hash to 1 while
        // remaining unequal.
        return Long.hashCode(this.podcastId);
    }

    @Override
    public final String toString() {
        return "Podcast(podcastId=" + this.podcastId + ")";
    }
}
