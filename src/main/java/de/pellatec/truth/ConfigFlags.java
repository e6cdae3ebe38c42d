/*
 * Immutable value holding three boolean switches, compared field by field.
 */
package de.pellatec.truth;

public final class ConfigFlags {
    public final boolean enabled;
    public final boolean cacheable;
    public final boolean logged;

    public ConfigFlags(boolean enabled, boolean cacheable, boolean logged) {
        this.enabled = enabled;
        this.cacheable = cacheable;
        this.logged = logged;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and every other type fail this test, so they never count as equal.
        if (!(obj instanceof ConfigFlags)) {
            return false;
        }
        ConfigFlags configFlags = (ConfigFlags) obj;
        return this.enabled == configFlags.enabled && this.cacheable == configFlags.cacheable && this.logged == configFlags.logged;
    }

    @Override
    public final int hashCode() {
        // The hash reads only the three fields that equals compares, with enabled's hash
        // multiplied by 31 before cacheable is mixed in.
        return Boolean.hashCode(this.logged) + android.support.v4.media.session.a.c(Boolean.hashCode(this.enabled) * 31, 31, this.cacheable);
    }
}
