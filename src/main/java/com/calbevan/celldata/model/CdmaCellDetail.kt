package com.calbevan.celldata.model

import android.telephony.CellInfoCdma
import android.telephony.CellSignalStrengthCdma
import android.telephony.TelephonyManager

data class CdmaCellDetail(
    override val subscriptionId: Int,
    override val cellConnectionStatus: Int,
    override val registered: Boolean,
    override val timestamp: Long,
    val networkId: Int,
    val systemId: Int,
    val basestationId: Int,
    val dbm: Int,
    val ecio: Int,
) : CellDetail() {
    override val type get() = CellType.CDMA

    companion object {
        fun from(info: CellInfoCdma, subId: Int, telephonyManager: TelephonyManager): CdmaCellDetail {
            val id = info.cellIdentity
            val signal = info.cellSignalStrength
            return CdmaCellDetail(subId, info.cellConnectionStatus, info.isRegistered, System.currentTimeMillis(),
                id.networkId, id.systemId, id.basestationId, signal.cdmaDbm, signal.cdmaEcio)
        }
    }
}

fun CdmaCellDetail.updateFromSignalStrength(signal: CellSignalStrengthCdma?, timestamp: Long): CdmaCellDetail =
    if (signal == null) this else copy(dbm = signal.cdmaDbm, ecio = signal.cdmaEcio, timestamp = timestamp)
