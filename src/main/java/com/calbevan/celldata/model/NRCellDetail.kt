package com.calbevan.celldata.model

import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr
import android.telephony.CellSignalStrengthNr
import android.telephony.TelephonyManager

data class NrCellDetail(
    override val subscriptionId: Int,
    override val cellConnectionStatus: Int,
    override val registered: Boolean,
    override val timestamp: Long,
    val mcc: String?,
    val mnc: String?,
    val tac: Int,
    val nci: Long,
    val pci: Int,
    val nrarfcn: Int,
    val ssRsrp: Int,
    val ssRsrq: Int,
    val ssSinr: Int,
) : CellDetail() {
    override val type get() = CellType.NR

    companion object {
        fun from(info: CellInfoNr, subId: Int, telephonyManager: TelephonyManager): NrCellDetail {
            val id = info.cellIdentity as CellIdentityNr
            val signal = info.cellSignalStrength as CellSignalStrengthNr
            return NrCellDetail(subId, info.cellConnectionStatus, info.isRegistered, System.currentTimeMillis(),
                id.mccString, id.mncString, id.tac, id.nci, id.pci, id.nrarfcn, signal.ssRsrp, signal.ssRsrq, signal.ssSinr)
        }

        /** The secondary NR cell of a non-standalone link: the LTE anchor's network, the NR signal, status 2. */
        fun fromNsaLteCell(lte: LteCellDetail, signal: CellSignalStrengthNr, timestamp: Long) = NrCellDetail(
            lte.subscriptionId, 2, false, timestamp, lte.mcc, lte.mnc, lte.tac, Long.MAX_VALUE, Int.MAX_VALUE,
            Int.MAX_VALUE, signal.ssRsrp, signal.ssRsrq, signal.ssSinr,
        )
    }
}

fun NrCellDetail.updateFromSignalStrength(signal: CellSignalStrengthNr?, timestamp: Long): NrCellDetail =
    if (signal == null) this else copy(ssRsrp = signal.ssRsrp, ssRsrq = signal.ssRsrq, ssSinr = signal.ssSinr, timestamp = timestamp)
