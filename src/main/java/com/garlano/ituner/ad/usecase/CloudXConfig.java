/*
 * Immutable set of three flags for banners, MREC and interstitials, with value equality, a
 * matching hash and a readable string; DEFAULT has all three off.
 */
package com.garlano.ituner.ad.usecase;

import org.jetbrains.annotations.NotNull;

public final class CloudXConfig {
    @NotNull
    public static final XConfigCompanion Companion = new XConfigCompanion();
    public static final CloudXConfig DEFAULT = new CloudXConfig(false, false, false);
    public final boolean banners;
    public final boolean interstitials;
    public final boolean mrec;

    /**
     * Argument order is banners, mrec, interstitials, which differs from the order the fields are
     * declared in.
     */
    public CloudXConfig(boolean bl, boolean bl2, boolean bl3) {
        this.banners = bl;
        this.mrec = bl2;
        this.interstitials = bl3;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CloudXConfig)) {
            return false;
        }
        CloudXConfig cloudXConfig = (CloudXConfig)object;
        if (this.banners != cloudXConfig.banners) {
            return false;
        }
        if (this.mrec != cloudXConfig.mrec) {
            return false;
        }
        return this.interstitials == cloudXConfig.interstitials;
    }

    @Override
    public final int hashCode() {
        // Uses Boolean.hashCode (1231 for true, 1237 for false); all false gives
        // (1237*31+1237)*31+1237 = 1228341, the same for any two equal configs.
        int n = (Boolean.hashCode(this.banners) * 31 + Boolean.hashCode(this.mrec)) * 31;
        return Boolean.hashCode(this.interstitials) + n;
    }

    @Override
    public final String toString() {
        return "X3mCloudXConfig(banners=" + this.banners + ", mrec=" + this.mrec + ", interstitials=" + this.interstitials + ")";
    }
}
