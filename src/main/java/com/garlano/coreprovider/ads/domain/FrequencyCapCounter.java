/*
 * Immutable snapshot of one frequency-cap window: start and expiry in milliseconds, the impression
 * limit and the count so far. Equality and hashing cover all four fields, so two snapshots
 * differing only in count are distinct. Because every field is final, recording an impression
 * means building a new instance. Companion exposes the factory that creates fresh counters from a
 * remote cap.
 */
package com.garlano.coreprovider.ads.domain;

import org.jetbrains.annotations.NotNull;

public final class FrequencyCapCounter {
    public final long timeStartMs;
    public final long timeExpirationMs;
    public final int maxImpressions;
    public final int currentImpressions;

    public FrequencyCapCounter(long timeStartMs, long timeExpirationMs, int maxImpressions, int currentImpressions) {
        this.timeStartMs = timeStartMs;
        this.timeExpirationMs = timeExpirationMs;
        this.maxImpressions = maxImpressions;
        this.currentImpressions = currentImpressions;
    }

    /**
     * The end is inclusive. With expiry 61000, isExpired(61000) is true and isExpired(60999) is
     * false.
     */
    public final boolean isExpired(long now) {
        return now >= this.timeExpirationMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FrequencyCapCounter)) {
            return false;
        }
        FrequencyCapCounter other = (FrequencyCapCounter) o;
        if (timeStartMs != other.timeStartMs) {
            return false;
        }
        if (timeExpirationMs != other.timeExpirationMs) {
            return false;
        }
        if (maxImpressions != other.maxImpressions) {
            return false;
        }
        return currentImpressions == other.currentImpressions;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. It covers the same four fields
        // as equals, so equal counters get equal hashes.
        int startAndExpiration = (Long.hashCode(timeStartMs) * 31 + Long.hashCode(timeExpirationMs)) * 31;
        int withMax = (Integer.hashCode(maxImpressions) + startAndExpiration) * 31;
        return Integer.hashCode(currentImpressions) + withMax;
    }

    @Override
    public final String toString() {
        return new StringBuilder("FrequencyCapCounter(timeStartMs=").append(timeStartMs).append(", timeExpirationMs=").append(timeExpirationMs)
                .append(", maxImpressions=").append(maxImpressions).append(", currentImpressions=")
                .append(currentImpressions).append(")").toString();
    }

    /**
     * createCounter is static, so calls work through the class as well as through this instance.
     */
    @NotNull
    public static final FrequencyCapFactory Companion = new FrequencyCapFactory();
}
