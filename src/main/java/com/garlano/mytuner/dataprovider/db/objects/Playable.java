package com.garlano.mytuner.dataprovider.db.objects;

/** An item the player can play: a station, a podcast or a podcast episode. */
public interface Playable extends MediaItem3 {
}
