package com.garlano.mytuner.dataprovider.db.objects;

import androidx.annotation.Nullable;

/** A live station the player streams. */
public interface MediaItem2 extends Playable {
    long getId();

    long getStreamId();

    /** The subtitle as seen from the given place: the frequency of the nearest city. */
    @Nullable
    String getSubTitle(@Nullable GeoCoordinates coordinates);
}
