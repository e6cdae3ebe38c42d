/*
 * Legacy PhoneStateListener for one subscription that forwards cell list changes and signal
 * readings into CellStore's shared cache.
 */
package com.calbevan.celldata;

import android.annotation.SuppressLint;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.List;

public final class CellPhoneStateListener extends PhoneStateListener {
    public final TelephonyManager telephonyManager;
    public final int subScriptionId;

    public CellPhoneStateListener(int subScriptionId, TelephonyManager telephonyManager, LegacyCellCollector legacyCellCollector) {
        this.telephonyManager = telephonyManager;
        this.subScriptionId = subScriptionId;
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void onCellInfoChanged(List<CellInfo> cellInfo) {
        // Null lists are skipped, leaving the cached cells for this subscription as they were.
        if (cellInfo != null) {
            CellStore.storeCellInfos(cellInfo, this.telephonyManager, this.subScriptionId);
        }
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // getCellSignalStrengths gives one entry per technology; CellStore applies them only
        // around the cell it finds marked as connected or registered for this subscription.
        if (signalStrength != null) {
            List<CellSignalStrength> signalStrengths = signalStrength.getCellSignalStrengths();
            CellStore.updateSignalStrengths(this.subScriptionId, signalStrengths);
        }
    }
}
