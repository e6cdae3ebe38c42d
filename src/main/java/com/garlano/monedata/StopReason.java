/*
 * Value object for the numeric code explaining why MonedataStopCheckTask stopped the SDK, equal by
 * that code alone.
 */
package com.garlano.monedata;

public final class StopReason {

    public final int reason;

    public StopReason(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof StopReason) && this.reason == ((StopReason) obj).reason;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Stop(reason=");
        int reason = this.reason;
        // Codes 1 to 5 name the checks in the order the task runs them; any other code prints
        // null, so StopReason(7) gives Stop(reason=null).
        sb.append(reason != 1 ? reason != 2 ? reason != 3 ? reason != 4 ? reason != 5 ? "null" : "MONTHLY_ZAPPINGS_LIMIT_REACHED" : "MONTHLY_START_LIMIT_REACHED" : "WAITING_SECOND_SESSION" : "NOT_WIFI_CONNECTION" : "REMOTE_CONFIG_DISABLED");
        sb.append(")");
        return sb.toString();
    }
}
