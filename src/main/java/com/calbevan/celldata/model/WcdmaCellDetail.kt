package com.calbevan.celldata.model

import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthWcdma
import android.telephony.TelephonyManager

data class WcdmaCellDetail(
    override val subscriptionId: Int,
    override val cellConnectionStatus: Int,
    override val registered: Boolean,
    override val timestamp: Long,
    val mcc: String?,
    val mnc: String?,
    val lac: Int,
    val cid: Int,
    val psc: Int,
    val uarfcn: Int,
    val dbm: Int,
) : CellDetail() {
    override val type get() = CellType.WCDMA

    companion object {
        fun from(info: CellInfoWcdma, subId: Int, telephonyManager: TelephonyManager): WcdmaCellDetail {
            val id = info.cellIdentity
            return WcdmaCellDetail(subId, info.cellConnectionStatus, info.isRegistered, System.currentTimeMillis(),
                id.mccString, id.mncString, id.lac, id.cid, id.psc, id.uarfcn, info.cellSignalStrength.dbm)
        }
    }
}

fun WcdmaCellDetail.updateFromSignalStrength(signal: CellSignalStrengthWcdma?, timestamp: Long): WcdmaCellDetail =
    if (signal == null) this else copy(dbm = signal.dbm, timestamp = timestamp)
