/*
 * Value type for a push spec that targets the podcast at a given position. Equality and hash code
 * depend only on position, so two instances with the same position are interchangeable in sets and
 * as map keys.
 */
package com.tordato.countryradios.localpushes.spec;


public final class PodcastTop implements PushSpec {
    public final int position;

    public PodcastTop(int position) {
        this.position = position;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PodcastTop) && this.position == ((PodcastTop) obj).position;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.position);
    }

    @Override
    public final String toString() {
        return "PodcastTop(position=" + this.position + ")";
    }
}
