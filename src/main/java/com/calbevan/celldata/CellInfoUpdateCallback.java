/*
 * Receives the result of a one-shot TelephonyManager.requestCellInfoUpdate and stores the reported
 * cells in the shared cache under the subscription id it was built with.
 */
package com.calbevan.celldata;

import android.telephony.TelephonyManager;

import java.util.List;

public final class CellInfoUpdateCallback extends TelephonyManager.CellInfoCallback {
    /**
     * Set by the collectors to a value from 0 to 3; it only selects a switch branch below.
     */
    public final int variant;
    public final TelephonyManager telephonyManager;
    /**
     * May be -1 when the collector had no per-subscription managers; the cache entry is then keyed
     * by -1.
     */
    public final int subScriptionId;

    public CellInfoUpdateCallback(CellStore cellStore, TelephonyManager telephonyManager, int subScriptionId, int variant) {
        this.variant = variant;
        this.telephonyManager = telephonyManager;
        this.subScriptionId = subScriptionId;
    }

    // Every variant stores the reported cells the same way
    public final void onCellInfo(List list) {
        switch (this.variant) {
            case 0:
                CellStore.storeCellInfos(list, this.telephonyManager, this.subScriptionId);
                break;
            case 1:
                CellStore.storeCellInfos(list, this.telephonyManager, this.subScriptionId);
                break;
            case 2:
                CellStore.storeCellInfos(list, this.telephonyManager, this.subScriptionId);
                break;
            default:
                CellStore.storeCellInfos(list, this.telephonyManager, this.subScriptionId);
                break;
        }
    }
}
