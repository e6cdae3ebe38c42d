/*
 * Holds a pitch and speed pair as an immutable value with value-based equals, hashCode and
 * toString.
 */
package com.cyleren;

public final class VideoPlaybackParameters {
    public final float pitch;
    public final float speed;

    public VideoPlaybackParameters(float pitch, float speed) {
        this.pitch = pitch;
        this.speed = speed;
    }

    @Override
    public final boolean equals(Object obj) {
        int compareResultSpeed;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoPlaybackParameters)) {
            return false;
        }
        VideoPlaybackParameters other = (VideoPlaybackParameters) obj;

        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        // Pitch is checked first, and a mismatch skips the speed check.
        int compareResultPitch = Float.compare(this.pitch, other.pitch);
        if (compareResultPitch != 0) {
            return false;
        }

        compareResultSpeed = Float.compare(this.speed, other.speed);
        return compareResultSpeed == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the two as 31 × hash(pitch) + hash(speed) in int arithmetic that may wrap.
        // Float.hashCode uses the same bit-level identity as Float.compare, so equal objects hash
        // equally.
        int pitchHash = Float.hashCode(this.pitch) * 31;
        int result = pitchHash + Float.hashCode(this.speed);
        return result;
    }

    @Override
    public final String toString() {
        float pitch2 = this.pitch;
        float speed2 = this.speed;

        // Labels pitch and then speed. The builder, speed and ')' go together to a helper that
        // produces the returned string.
        String result = android.support.v4.media.session.a.n(
                new StringBuilder("VideoPlaybackParameters(pitch=").append(pitch2).append(", speed="), speed2, ')');
        return result;
    }
}
