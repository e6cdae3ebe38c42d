package com.tordato.countryradios.screens.main;

import ads_mobile_sdk.la;
import ads_mobile_sdk.q1;

/**
 * One bottom navigation tab, held as resource ids: the menu item id, the title string and the icon
 * drawable.
 */
public final class TabSpec {
    public final int id;
    public final int titleRes;
    public final int foregroundIconRes;

    public TabSpec(int id, int titleRes, int foregroundIconRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.foregroundIconRes = foregroundIconRes;
    }

    /**
     * Equality compares all three ids and hashCode combines the same three, so equal specs always
     * hash alike.
     */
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
        return Integer.hashCode(this.foregroundIconRes) + la.e(this.titleRes, Integer.hashCode(this.id) * 31, 31);
    }

    public final String toString() {
        int id = this.id;
        int titleRes = this.titleRes;
        StringBuilder builder = ads_mobile_sdk.i.p(id, titleRes, "TabSpec(id=", ", titleRes=", ", foregroundIconRes=");
        return q1.i(")", this.foregroundIconRes, builder);
    }
}
