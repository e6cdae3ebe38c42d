/*
 * Models expiration policies as value objects. Session and Lifetime carry no data and compare
 * equal to any instance of their own class, while RollingWindow compares by its duration. Each has
 * matching equals and hashCode, so policies behave correctly as map keys or set members.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Expiration policy: per session, over a rolling window of a given duration, or for the whole lifetime.
 */
public abstract class ExpirationPolicy {

    public static final class Session extends ExpirationPolicy {
        /**
         * Shared instance; since equals is type-based, a second Session would still equal it.
         */
        @NotNull public static final Session instance = new Session();

        @Override
        public final boolean equals(@Nullable final Object o) {
            if (this == o) return true;
            return (o instanceof Session);
        }

        @Override
        public final int hashCode() {
            // A fixed hash is consistent with equals because all Session objects are equal.
            return 444558694;
        }

        @NotNull
        @Override
        public final String toString() {
            return "Session";
        }
    }

    public static final class RollingWindow extends ExpirationPolicy {
        public final long duration;

        public RollingWindow(final long duration) {
            this.duration = duration;
        }

        @Override
        public final boolean equals(@Nullable final Object o) {
            if (this == o) return true;
            if (!(o instanceof RollingWindow)) return false;
            final RollingWindow that = (RollingWindow) o;
            // Example: two windows of duration 60000 are equal; windows of 60000 and 30000 are
            // not.
            return this.duration == that.duration;
        }

        @Override
        public final int hashCode() {
            return Long.hashCode(duration);
        }

        @NotNull
        @Override
        public final String toString() {
            // The duration text comes from Durations.text, so its format is set there.
            return "RollingWindow(duration=" + Durations.text(this.duration) + ")";
        }
    }

    public static final class Lifetime extends ExpirationPolicy {
        @NotNull public static final Lifetime instance = new Lifetime();

        @Override
        public final boolean equals(@Nullable final Object o) {
            if (this == o) return true;
            return (o instanceof Lifetime);
        }

        @Override
        public final int hashCode() {
            // Fixed for the same reason as Session's hash: every Lifetime equals every other.
            return 451908345;
        }

        @NotNull
        @Override
        public final String toString() {
            return "Lifetime";
        }
    }
}
