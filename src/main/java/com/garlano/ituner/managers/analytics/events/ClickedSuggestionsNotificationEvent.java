/*
 * Analytics event carrying a clicked item's position; two events are equal exactly when their
 * positions match, and the position is the hash.
 */
package com.garlano.ituner.managers.analytics.events;

public final class ClickedSuggestionsNotificationEvent implements AnalyticsEvent {
    public final int position;

    public ClickedSuggestionsNotificationEvent(int position) {
        this.position = position;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClickedSuggestionsNotificationEvent)) {
            return false;
        }
        return this.position == ((ClickedSuggestionsNotificationEvent) other).position;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.position);
    }

    @Override
    public final String toString() {
        // The label reads ClickedSuggestionsNotificationPlayable rather than the class name, so
        // search logs for that text.
        return "ClickedSuggestionsNotificationPlayable(position=" + this.position + ")";
    }
}
