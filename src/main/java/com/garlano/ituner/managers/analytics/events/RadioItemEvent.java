/*
 * Value type implementing FirstSessionSource that records a radio item's position; instances with
 * the same position are equal and use that position as their hash code.
 */
package com.garlano.ituner.managers.analytics.events;

import org.jetbrains.annotations.NotNull;

public final class RadioItemEvent implements FirstSessionSource {
    public final int position;

    public RadioItemEvent(int i) {
        this.position = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadioItemEvent)) {
            return false;
        }
        return this.position == ((RadioItemEvent) obj).position;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.position);
    }

    @NotNull
    @Override
    public final String toString() {
        // Text form is RadioItem(position=N); position 5, for example, gives
        // RadioItem(position=5).
        return "RadioItem(position=" + this.position + ")";
    }
}
