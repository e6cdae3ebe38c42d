/*
 * Immutable description of the track now playing, with a display line and with equality based on
 * artist and title only.
 */
package com.garlano.ituner.media.service2.session;

public final class TrackInfo {
    public final String artist;
    public final String title;
    public final String artUri; // Track cover art url
    public final String album;

    public TrackInfo(String artist, String title, String artUri, String album) {
        this.artist = artist;
        this.title = title;
        this.artUri = artUri;
        this.album = album;
    }

    /**
     * Joins artist and title with a spaced em dash, so artist "A" and title "B" give "A — B".
     * Returns null when either is null or empty, which toDisplayPlayable treats as no track text.
     */
    public String getDisplayTitle() {
        if (artist != null && !artist.isEmpty() && title != null && !title.isEmpty()) {
            return artist + " \u2014 " + title;
        }

        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // artUri and album are ignored, so the same artist and title with different art compare
        // equal; hashCode uses the same two fields to stay consistent.
        if (obj instanceof TrackInfo) {
            TrackInfo otherTrackInfo = (TrackInfo) obj;
            return ((artist == null && otherTrackInfo.artist == null) || (artist != null && artist.equals(otherTrackInfo.artist))) &&
                    ((title == null && otherTrackInfo.title == null) || (title != null && title.equals(otherTrackInfo.title)));
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = artist != null ? artist.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
