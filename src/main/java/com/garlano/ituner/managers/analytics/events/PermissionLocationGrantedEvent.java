/*
 * Analytics event for a granted location permission, carrying an integer branch; equality and hash
 * depend on the branch alone, so events with the same branch compare equal.
 */
package com.garlano.ituner.managers.analytics.events;


public final class PermissionLocationGrantedEvent implements AnalyticsEvent {
    public final int branch;

    public PermissionLocationGrantedEvent(int branch) {
        this.branch = branch;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PermissionLocationGrantedEvent)) {
            return false;
        }
        return this.branch == ((PermissionLocationGrantedEvent) other).branch;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.branch);
    }

    @Override
    public final String toString() {
        // Prints as PermissionLocationGranted(branch=N), without the Event suffix.
        return "PermissionLocationGranted(branch=" + this.branch + ")";
    }
}
