/*
 * Models the reasons a native-ad show can fail as subclasses of one abstract base, each giving a
 * readable name through toString. Reasons that carry no data are singletons reached through
 * INSTANCE, so callers can compare them by identity. FailedToShow carries an optional adapter code
 * and Capped has no shared instance, so both are created anew at each use.
 */
package com.drabenex.xmediator.core.domain.native_;

import androidx.compose.runtime.w;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class NativeShowError {
    public static final class Blocked extends NativeShowError {
        @NotNull
        public static final Blocked INSTANCE = new Blocked();

        @NotNull
        @Override
        public String toString() {
            return "NativeShowError.Blocked";
        }
    }

    /**
     * Capped declares no INSTANCE and no fields, so each Capped is a separate object. Its text
     * always reports the rule id as null.
     */
    public static final class Capped extends NativeShowError {
        @NotNull
        @Override
        public String toString() {
            return "NativeShowError.Capped(ruleId=null)";
        }
    }

    public static final class Destroyed extends NativeShowError {
        @NotNull
        public static final Destroyed INSTANCE = new Destroyed();

        @NotNull
        @Override
        public String toString() {
            return "NativeShowError.Destroyed";
        }
    }

    public static final class FailedToLoad extends NativeShowError {
        @NotNull
        public static final FailedToLoad INSTANCE = new FailedToLoad();

        @NotNull
        @Override
        public String toString() {
            return "NativeShowError.FailedToLoad";
        }
    }

    public static final class FailedToShow extends NativeShowError {
        /**
         * This is null when no adapter code was supplied, which is what the no-argument
         * constructor produces.
         */
        @Nullable
        public final Integer adapterCode;

        public FailedToShow() {
            this.adapterCode = null;
        }

        public FailedToShow(@Nullable final Integer adapterCode) {
            this.adapterCode = adapterCode;
        }

        @NotNull
        @Override
        public String toString() {
            // The text is assembled from the fixed prefix, the adapter code and a closing
            // parenthesis.
            return w.t(new StringBuilder("NativeShowError.FailedToShow(adapterCode="), this.adapterCode, ')');
        }
    }

    public static final class Loading extends NativeShowError {
        @NotNull
        public static final Loading INSTANCE = new Loading();

        @NotNull
        @Override
        public String toString() {
            return "NativeShowError.Loading";
        }
    }

    public static final class NoLongerAvailable extends NativeShowError {
        @NotNull
        public static final NoLongerAvailable INSTANCE = new NoLongerAvailable();

        @NotNull
        @Override
        public String toString() {
            return "NativeShowError.NoLongerAvailable";
        }
    }

    public static final class NotRequested extends NativeShowError {
        @NotNull
        public static final NotRequested INSTANCE = new NotRequested();

        @NotNull
        @Override
        public String toString() {
            return "NativeShowError.NotRequested";
        }
    }

    public static final class Unexpected extends NativeShowError {
        @NotNull
        public static final Unexpected INSTANCE = new Unexpected();

        @NotNull
        @Override
        public String toString() {
            return "NativeShowError.Unexpected";
        }
    }
}
