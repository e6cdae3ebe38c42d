/*
 * Value type for a remote-config setting holding one session number, with equality, hashing and
 * text all based on that number.
 */
package com.garlano.coreprovider.ads.natives.remoteconfig;

import org.jetbrains.annotations.NotNull;

public final class NativeAdsRemoteConfig {

    public final int enableOnSession;

    /**
     * Any int is accepted; nothing limits it to 0 or 1.
     */
    public NativeAdsRemoteConfig(int i) {
        this.enableOnSession = i;
    }

    public static final NativeAdsRemoteConfig DISABLED = new NativeAdsRemoteConfig(0);
    /**
     * ENABLED must stay declared before DEFAULT, which copies it; static fields initialise top to
     * bottom, so moving DEFAULT above would leave it null.
     */
    public static final NativeAdsRemoteConfig ENABLED = new NativeAdsRemoteConfig(1);
    @NotNull
    public static final NativeAdsRemoteConfigCompanion Companion = new NativeAdsRemoteConfigCompanion();

    /** Used while remote config has no value: native ads from the first session. */
    public static final NativeAdsRemoteConfig DEFAULT = ENABLED;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativeAdsRemoteConfig)) {
            return false;
        }
        // The cast is reached only after the instanceof check, so it cannot fail.
        return this.enableOnSession == ((NativeAdsRemoteConfig) obj).enableOnSession;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.enableOnSession);
    }

    @Override
    public String toString() {
        return "NativeAdsRemoteConfig(enableOnSession=" + this.enableOnSession + ")";
    }
}
