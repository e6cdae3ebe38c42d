/*
 * Immutable month id and start count compared by value; MonedataStopCheckTask checks startsCount
 * against the monthly start limit.
 */
package com.garlano.monedata;

public final class MonthlyData {

    public final int monthId;
    public final int startsCount;

    public MonthlyData(int monthId, int startsCount) {
        this.monthId = monthId;
        this.startsCount = startsCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MonthlyData)) {
            return false;
        }
        MonthlyData monthlyData = (MonthlyData) obj;
        return this.monthId == monthlyData.monthId && this.startsCount == monthlyData.startsCount;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times monthId plus startsCount, so month 5 with 2 starts gives 157,
        // consistent with equals.
        return Integer.hashCode(this.startsCount) + (Integer.hashCode(this.monthId) * 31);
    }

    @Override
    public final String toString() {
        return "MonthlyData(monthId=" + this.monthId + ", startsCount=" + this.startsCount + ")";
    }
}
