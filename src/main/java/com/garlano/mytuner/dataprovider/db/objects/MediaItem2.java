package com.garlano.mytuner.dataprovider.db.objects;

import androidx.annotation.Nullable;

/** An item the player streams: a station (NonSeekableItem) or a podcast episode (SeekableItem). */
public interface MediaItem2 extends Playable {
    long getId();

    long getStreamId();

    /** The subtitle as seen from the given place: for a station, the frequency of the nearest city. */
    @Nullable
    String getSubTitle(@Nullable GeoCoordinates coordinates);
}
