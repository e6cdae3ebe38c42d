/*
 * Receives cell and signal strength changes on Android 12+ through one TelephonyCallback that
 * implements both listeners, and forwards each change to ModernCellCollector tagged with this
 * callback's subscription id.
 */
package com.calbevan.celldata

import android.os.Build
import android.telephony.CellInfo
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import com.calbevan.celldata.ModernCellCollector

/**
 * A simple callback used on Android 12+ to receive immediate cell and signal strength updates.
 */
@RequiresApi(Build.VERSION_CODES.S)
internal class CellSignalCallback(
    // The monitor that registered this callback
    private val monitor: CellDataMonitor,
    val telephonyManager: TelephonyManager,
    val subscriptionId: Int
) : TelephonyCallback(),
    TelephonyCallback.CellInfoListener,
    TelephonyCallback.SignalStrengthsListener {

    override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>) {
        // Hands over the whole reported list together with this callback's manager and
        // subscription id.
        ModernCellCollector.storeCellInfos(cellInfo, telephonyManager, subscriptionId)
    }

    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        // Holds one CellSignalStrength entry per radio technology that reports a valid value, so
        // the list can be empty.
        val cellInfoList = signalStrength.cellSignalStrengths

        ModernCellCollector.updateSignalStrengths(subscriptionId, cellInfoList)
    }
}
