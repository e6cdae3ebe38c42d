/*
 * Immutable value holding the app-rater settings: an enabled flag, zappingCount and
 * minimumSessions. DEFAULT and DISABLED are shared presets that differ only in enabled, and both
 * use 2 and 5. equals, hashCode and toString compare and print all three fields.
 */
package com.tordato.countryradios.screens.rater.remote;


import org.jetbrains.annotations.NotNull;

public final class AppRaterParams {

    @NotNull
    public static final RaterConfigCompanion Companion = new RaterConfigCompanion();
    public static final AppRaterParams DEFAULT = new AppRaterParams(true, 2, 5);
    public static final AppRaterParams DISABLED = new AppRaterParams(false, 2, 5);
    public final boolean enabled;
    public final int zappingCount;
    public final int minimumSessions;

    public AppRaterParams(boolean z, int i2, int i3) {
        this.enabled = z;
        this.zappingCount = i2;
        this.minimumSessions = i3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppRaterParams)) {
            return false;
        }
        AppRaterParams appRaterParams = (AppRaterParams) obj;
        return this.enabled == appRaterParams.enabled && this.zappingCount == appRaterParams.zappingCount && this.minimumSessions == appRaterParams.minimumSessions;
    }

    public final int hashCode() {
        // Folds the fields as (enabled hash * 31 + zappingCount) * 31 + minimumSessions. For
        // DEFAULT, Boolean.hashCode(true) is 1231: 1231*31 = 38161, +2 = 38163, *31 = 1183053, +5
        // = 1183058.
        return Integer.hashCode(this.minimumSessions) + (Boolean.hashCode(this.enabled) * 31 + Integer.hashCode(this.zappingCount)) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AppRaterParams(enabled=");
        sb.append(this.enabled);
        sb.append(", zappingCount=");
        sb.append(this.zappingCount);
        sb.append(", minimumSessions=");
        sb.append(this.minimumSessions);
        return sb.append(")").toString();
    }
}
