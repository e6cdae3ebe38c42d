package com.garlano.ituner.media.service2.session.mapping;

import androidx.annotation.NonNull;

import ads_mobile_sdk.la;

import androidx.compose.runtime.w;

/**
 * Session id for a radio station. Two ids are equal when radioId matches.
 */
public final class RadioId implements SessionMapping {
    public final long radioId;

    public RadioId(long radioId) {
        this.radioId = radioId;
    }

    @NonNull
    @Override
    public String toIdString() {
        // Keep this string in the "Radio:<id>" form that MediaIdParser.parse accepts.
        return la.l(radioId, "Radio:");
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
        return w.m(radioId, "RadioId(radioId=", ")");
    }
}
