package com.calbevan.celldata.model

import android.telephony.CellInfoLte
import android.telephony.CellSignalStrengthLte
import android.telephony.TelephonyManager

data class LteCellDetail(
    override val subscriptionId: Int,
    override val cellConnectionStatus: Int,
    override val registered: Boolean,
    override val timestamp: Long,
    val mcc: String?,
    val mnc: String?,
    val tac: Int,
    val ci: Int,
    val pci: Int,
    val earfcn: Int,
    val rsrp: Int,
    val rsrq: Int,
    val rssnr: Int,
) : CellDetail() {
    override val type get() = CellType.LTE

    companion object {
        fun from(info: CellInfoLte, subId: Int, telephonyManager: TelephonyManager): LteCellDetail {
            val id = info.cellIdentity
            val signal = info.cellSignalStrength
            return LteCellDetail(subId, info.cellConnectionStatus, info.isRegistered, System.currentTimeMillis(),
                id.mccString, id.mncString, id.tac, id.ci, id.pci, id.earfcn, signal.rsrp, signal.rsrq, signal.rssnr)
        }
    }
}

fun LteCellDetail.updateFromSignalStrength(signal: CellSignalStrengthLte?, timestamp: Long): LteCellDetail =
    if (signal == null) this else copy(rsrp = signal.rsrp, rsrq = signal.rsrq, rssnr = signal.rssnr, timestamp = timestamp)
