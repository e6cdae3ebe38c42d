/*
 * Session id for a radio station, wrapping its numeric id with value equality.
 */
package com.garlano.ituner.media.service2.session.mapping;

import androidx.annotation.NonNull;



public final class RadioId implements SessionMapping {
    public final long radioId;

    public RadioId(long radioId) {
        this.radioId = radioId;
    }

    @NonNull
    @Override
    public String toIdString() {
        // Produces the form MediaIdParser reads back: 42 gives "Radio:42", so parsing toIdString()
        // returns an equal RadioId.
        return "Radio:" + radioId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RadioId)) return false;
        RadioId otherId = (RadioId) other;
        return radioId == otherId.radioId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(radioId);
    }

    @NonNull
    @Override
    public String toString() {
        return "RadioId(radioId=" + radioId + ")";
    }
}
