package com.calbevan.celldata.model

import android.telephony.CellInfoGsm
import android.telephony.CellSignalStrengthGsm
import android.telephony.TelephonyManager

data class GsmCellDetail(
    override val subscriptionId: Int,
    override val cellConnectionStatus: Int,
    override val registered: Boolean,
    override val timestamp: Long,
    val mcc: String?,
    val mnc: String?,
    val lac: Int,
    val cid: Int,
    val arfcn: Int,
    val dbm: Int,
    val rssi: Int,
) : CellDetail() {
    override val type get() = CellType.GSM

    companion object {
        fun from(info: CellInfoGsm, subId: Int, telephonyManager: TelephonyManager): GsmCellDetail {
            val id = info.cellIdentity
            val signal = info.cellSignalStrength
            return GsmCellDetail(subId, info.cellConnectionStatus, info.isRegistered, System.currentTimeMillis(),
                id.mccString, id.mncString, id.lac, id.cid, id.arfcn, signal.dbm, signal.rssi)
        }
    }
}

/** The cell with the values of [signal]; the cell unchanged without one. */
fun GsmCellDetail.updateFromSignalStrength(signal: CellSignalStrengthGsm?, timestamp: Long): GsmCellDetail =
    if (signal == null) this else copy(dbm = signal.dbm, rssi = signal.rssi, timestamp = timestamp)
