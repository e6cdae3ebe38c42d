/*
 * Immutable value that names a home-tab radio entry by its numeric id. Two instances are equal,
 * share a hash code and print the same exactly when their radioId matches.
 */
package com.garlano.ituner.repositories.hometabs;


public final class RadioData implements HomeTabItem {
    public final long radioId;

    public RadioData(long radioId) {
        this.radioId = radioId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof RadioData)) return false;
        RadioData radioData = (RadioData) obj;
        return this.radioId == radioData.radioId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.radioId);
    }

    @Override
    public final String toString() {
        return "RadioData(radioId=" + this.radioId + ")";
    }
}
