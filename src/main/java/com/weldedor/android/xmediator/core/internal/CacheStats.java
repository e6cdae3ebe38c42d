/*
 * Value object wrapping an ad count, with equality, hashing and text form all taken from that one
 * int.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CacheStats {
    public final int adCount;

    public CacheStats(int i) {
        this.adCount = i;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheStats)) {
            return false;
        }
        // Equal only to another CacheStats with the same count, e.g. two instances built with 3
        // compare equal.
        return this.adCount == ((CacheStats) obj).adCount;
    }

    @Override
    @NotNull
    public final String toString() {
        return "CacheStats(adCount=" + this.adCount + ')';
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the count itself, so equal objects hash alike, e.g. a count of
        // 3 hashes to 3.
        return Integer.hashCode(this.adCount);
    }
}
