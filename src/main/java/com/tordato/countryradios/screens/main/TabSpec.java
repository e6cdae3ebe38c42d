/*
 * An immutable description of one bottom navigation tab: its menu id, title string resource and
 * tintable icon resource. Equality and hashing cover all three fields, so two specs built from the
 * same resources are interchangeable.
 */
package com.tordato.countryradios.screens.main;

public final class TabSpec {
    public final int id;
    public final int titleRes;
    public final int foregroundIconRes;

    public TabSpec(int id, int titleRes, int foregroundIconRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.foregroundIconRes = foregroundIconRes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabSpec)) {
            return false;
        }
        TabSpec tabSpec = (TabSpec) obj;
        return this.id == tabSpec.id && this.titleRes == tabSpec.titleRes && this.foregroundIconRes == tabSpec.foregroundIconRes;
    }

    public final int hashCode() {
        // The fields are combined in order with multiplier 31; for example, id 1, title 2 and icon
        // 3 give (1*31+2)*31+3 = 1026.
        return ((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.titleRes)) * 31 + Integer.hashCode(this.foregroundIconRes);
    }

    public final String toString() {
        return "TabSpec(id=" + this.id + ", titleRes=" + this.titleRes + ", foregroundIconRes=" + this.foregroundIconRes + ")";
    }
}
