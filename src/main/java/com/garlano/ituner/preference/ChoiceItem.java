package com.garlano.ituner.preference;

import java.util.Objects;

/**
 * One choice of an ExpandableListPreference: the text shown, the value stored and the icon (a
 * resource name or an image URL; "" for none). Two items are equal when all three are.
 */
public final class ChoiceItem {
    public CharSequence label;
    public CharSequence value;
    public CharSequence icon;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChoiceItem)) return false;
        ChoiceItem item = (ChoiceItem) other;
        return Objects.equals(label, item.label) && Objects.equals(value, item.value) && Objects.equals(icon, item.icon);
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, value, icon);
    }
}
