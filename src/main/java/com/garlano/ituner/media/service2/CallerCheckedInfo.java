/*
 * Immutable value pairing a calling uid with a boolean check result, compared, hashed and printed
 * by both fields.
 */
package com.garlano.ituner.media.service2;

public final class CallerCheckedInfo {
    public final int callingUid;
    public final boolean result;

    public CallerCheckedInfo(int callingUid, boolean result) {
        this.callingUid = callingUid;
        this.result = result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallerCheckedInfo)) {
            return false;
        }
        CallerCheckedInfo callerCheckedInfo = (CallerCheckedInfo) obj;
        if (this.callingUid != callerCheckedInfo.callingUid) {
            return false;
        }
        return this.result == callerCheckedInfo.result;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the uid hash plus the result hash; for uid 10 and true this gives 310
        // + 1231 = 1541.
        return Boolean.hashCode(this.result) + (Integer.hashCode(this.callingUid) * 31);
    }

    @Override
    public final String toString() {
        return "CallerCheckedInfo(callingUid=" + this.callingUid + ", result=" + this.result + ')';
    }
}
