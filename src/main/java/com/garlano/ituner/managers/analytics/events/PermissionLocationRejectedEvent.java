package com.garlano.ituner.managers.analytics.events;

import ads_mobile_sdk.i;

import com.apm.insight.e.a.c;

/**
 * Analytics event holding one int branch code. Two events are equal exactly when their codes
 * match, and the hash uses only the code.
 */
public final class PermissionLocationRejectedEvent implements AnalyticsEvent {
    public final int branch;

    public PermissionLocationRejectedEvent(int branch) {
        this.branch = branch;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PermissionLocationRejectedEvent)) {
            return false;
        }
        return this.branch == ((PermissionLocationRejectedEvent) other).branch;
    }

    @Override
    public final int hashCode() {
        return i.y(this.branch);
    }

    @Override
    public final String toString() {
        return "PermissionLocationRejected(branch=" + c.s(this.branch) + ")";
    }
}
