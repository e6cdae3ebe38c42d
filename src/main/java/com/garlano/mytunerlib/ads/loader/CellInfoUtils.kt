/*
 * Turns Android telephony CellInfo lists into two app models. buildCellInformation keeps
 * registered or serving cells, maps each supported radio technology to a CellInformation, drops
 * incomplete untyped cells on 5G NSA, and removes duplicates. toCellSamples maps every cell it can
 * classify to a CellSample. The helpers here turn unavailable sentinels into nulls, pick string or
 * integer operator codes by API level, and turn exceptions from name getters into nulls.
 * getCellTimestamp supplies each sample's cell time, shifted by the shared ElapsedTimeOffset
 * value.
 */
@file:JvmName("CellInfoUtils")

package com.garlano.mytunerlib.ads.loader

import android.graphics.Rect
import android.os.Build
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityWcdma
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthNr
import android.view.WindowManager
import com.garlano.mytunerlib.common.ElapsedTimeOffset
import com.garlano.mytunerlib.core.AppDispatchers
import com.garlano.mytunerlib.core.CellSample
import com.garlano.mytunerlib.async.NrCellIdentityReader
import com.garlano.mytunerlib.async.TdscdmaCellFieldLookup
import com.garlano.mytunerlib.async.WcdmaCellFieldLookup
import com.garlano.mytunerlib.ads.loader.tasks.GsmStringGetter
import com.garlano.mytunerlib.ads.loader.tasks.LteStringGetter
import com.garlano.mytunerlib.settings.CellSampleConfig
import sdk.data.enums.mobile.NetworkType
import sdk.data.model.mobile.CellInformation
import sdk.data.model.mobile.SimCard
import java.util.concurrent.TimeUnit

fun buildCellInformation(
    simCard: SimCard,
    allCellInfo: List<CellInfo>
): List<CellInformation> {
    // Read once before the loop and used only by the NSA filter below, where a cell missing its
    // MCC or MNC is tolerated only alongside an LTE cell.
    val isNr5gNsa = simCard.networkType == NetworkType.NR_5G_NSA

    // Keep registered cells and, from Android 10 on, primary or secondary serving cells.
    val registeredCells = allCellInfo
        .filter { cell ->
            if (cell.isRegistered) return@filter true
            // The && short-circuits, so below Q the connection status is never read and an
            // unregistered cell is dropped. Any exception from the getter also counts as not
            // serving.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && try {
                val status = cell.cellConnectionStatus
                status == CellInfo.CONNECTION_PRIMARY_SERVING
                        || status == CellInfo.CONNECTION_SECONDARY_SERVING
            } catch (e: Exception) {
                false
            }
        }

    // mapNotNull drops every cell that matches no branch, including NR and TDSCDMA below Q, so the
    // result can be shorter than registeredCells. The cell types are disjoint, so branch order
    // matters only for the SDK guards.
    val cellInformations = registeredCells.mapNotNull { cellInfo ->
        when {
            // ── 5G NR ─────────────────────────────────────────────────────
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo is CellInfoNr -> {
                // Both casts assume that a CellInfoNr carries NR identity and signal objects.
                val identity    = cellInfo.cellIdentity as CellIdentityNr
                val signal      = cellInfo.cellSignalStrength as CellSignalStrengthNr
                // Arguments are positional. The nci is a Long, so it is checked inline for
                // Long.MAX_VALUE and -1 because the Int-only nullIfUnavailable cannot take it.
                // Band lists drop Int.MAX_VALUE entries, so a list can come back empty.
                CellInformation(
                    "",
                    identity.mccString,
                    identity.mncString,
                    identity.operatorAlphaLong?.toString(),
                    identity.operatorAlphaShort?.toString(),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) identity.additionalPlmns.toList() else null,
                    identity.tac.nullIfUnavailable(),
                    identity.nci.takeIf { it != Long.MAX_VALUE && it != -1L },
                    identity.pci.nullIfUnavailable(),
                    identity.nrarfcn.nullIfUnavailable(),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) identity.bands.filter { it != Int.MAX_VALUE } else null,
                    signal.dbm.nullIfUnavailable(),
                    null, null, null, null, null, null, null,
                    signal.ssRsrp.nullIfUnavailable(),
                    signal.ssRsrq.nullIfUnavailable(),
                    signal.ssSinr.nullIfUnavailable(),
                    signal.csiRsrp.nullIfUnavailable(),
                    signal.csiRsrq.nullIfUnavailable(),
                    signal.csiSinr.nullIfUnavailable()
                )
            }
            // ── LTE ───────────────────────────────────────────────────────
            cellInfo is CellInfoLte -> {
                val identity = cellInfo.cellIdentity
                val signal   = cellInfo.cellSignalStrength
                // This is the only branch that sets the type to "LTE", and every other technology
                // gets an empty type. hasLte and the NSA filter depend on that literal. ci passes
                // the sentinel check as an Int before widening, so Int.MAX_VALUE becomes null
                // rather than 2147483647L.
                CellInformation(
                    "LTE",
                    identity.mccOf(),
                    identity.mncOf(),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) identity.operatorAlphaLong?.toString() else null,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) identity.operatorAlphaShort?.toString() else null,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) identity.additionalPlmns.toList() else null,
                    identity.tac.nullIfUnavailable(),
                    identity.ci.nullIfUnavailable()?.toLong(),
                    identity.pci.nullIfUnavailable(),
                    identity.earfcn.nullIfUnavailable(),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) identity.bands.filter { it != Int.MAX_VALUE } else null,
                    signal.dbm.nullIfUnavailable(),
                    signal.rsrp.nullIfUnavailable(),
                    signal.rsrq.nullIfUnavailable(),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) signal.rssi.nullIfUnavailable() else null,
                    signal.rssnr.nullIfUnavailable(),
                    signal.cqi.nullIfUnavailable(),
                    signal.timingAdvance.nullIfUnavailable(),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) identity.bandwidth.nullIfUnavailable() else null
                )
            }
            // ── WCDMA ─────────────────────────────────────────────────────
            cellInfo is CellInfoWcdma -> {
                val identity = cellInfo.cellIdentity
                val signal   = cellInfo.cellSignalStrength
                // WCDMA puts lac in the area code slot and puts cid, widened to Long after the
                // sentinel check, in the cell id slot. psc and uarfcn fill the next two slots, and
                // the PLMN and band slots stay null.
                CellInformation(
                    "",
                    identity.mccOf(),
                    identity.mncOf(),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) identity.operatorAlphaLong?.toString() else null,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) identity.operatorAlphaShort?.toString() else null,
                    null,
                    identity.lac.nullIfUnavailable(),
                    identity.cid.nullIfUnavailable()?.toLong(),
                    identity.psc.nullIfUnavailable(),
                    identity.uarfcn.nullIfUnavailable(),
                    null,
                    signal.dbm.nullIfUnavailable(),
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) signal.ecNo else null
                )
            }
            // ── GSM ───────────────────────────────────────────────────────
            cellInfo is CellInfoGsm -> {
                val identity = cellInfo.cellIdentity
                val signal   = cellInfo.cellSignalStrength
                // GSM follows the same layout with bsic and arfcn. bitErrorRate is read only on Q
                // and above and is null otherwise.
                CellInformation(
                    "",
                    identity.mccOf(),
                    identity.mncOf(),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) identity.operatorAlphaLong?.toString() else null,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) identity.operatorAlphaShort?.toString() else null,
                    null,
                    identity.lac.nullIfUnavailable(),
                    identity.cid.nullIfUnavailable()?.toLong(),
                    identity.bsic.nullIfUnavailable(),
                    identity.arfcn.nullIfUnavailable(),
                    null,
                    signal.dbm.nullIfUnavailable(),
                    null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) signal.bitErrorRate.nullIfUnavailable() else null
                )
            }
            // ── CDMA ──────────────────────────────────────────────────────
            cellInfo is CellInfoCdma -> {
                val identity = cellInfo.cellIdentity
                val signal   = cellInfo.cellSignalStrength
                // CDMA reports no MCC or MNC, so under NR_5G_NSA these empty-typed cells survive
                // the later filter only when an LTE cell is present. A coordinate of Int.MAX_VALUE
                // becomes null, and any other value is divided by 14400.0, e.g. 288000 gives 20.0.
                CellInformation(
                    "",
                    null,
                    null,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) identity.operatorAlphaLong?.toString() else null,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) identity.operatorAlphaShort?.toString() else null,
                    null,
                    identity.networkId.nullIfUnavailable(),
                    identity.basestationId.nullIfUnavailable()?.toLong(),
                    null,
                    null,
                    null,
                    signal.dbm.nullIfUnavailable(),
                    null,
                    null,
                    signal.cdmaDbm.nullIfUnavailable(),
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, null,
                    identity.systemId.nullIfUnavailable(),
                    identity.networkId.nullIfUnavailable(),
                    identity.basestationId.nullIfUnavailable(),
                    identity.latitude.takeIf { it != Int.MAX_VALUE }?.toDouble()?.div(14400.0),
                    identity.longitude.takeIf { it != Int.MAX_VALUE }?.toDouble()?.div(14400.0)
                )
            }
            // ── TDSCDMA ───────────────────────────────────────────────────
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo is CellInfoTdscdma -> {
                val identity    = cellInfo.cellIdentity
                val signal      = cellInfo.cellSignalStrength
                // Only twelve arguments are given, so the remaining CellInformation parameters
                // take their defaults. This branch already requires Q, so it reads mccString and
                // mncString directly.
                CellInformation(
                    "",
                    identity.mccString,
                    identity.mncString,
                    identity.operatorAlphaLong?.toString(),
                    identity.operatorAlphaShort?.toString(),
                    null,
                    identity.lac.nullIfUnavailable(),
                    identity.cid.nullIfUnavailable()?.toLong(),
                    identity.cpid.nullIfUnavailable(),
                    identity.uarfcn.nullIfUnavailable(),
                    null,
                    signal.dbm.nullIfUnavailable()
                )
            }
            else -> null
        }
    }

    // hasLte is computed over all mapped cells before filtering, so a single LTE cell keeps every
    // incomplete untyped cell. For example, an LTE cell plus a CDMA cell with a null MCC keeps
    // both.
    val hasLte = cellInformations.any { it.type == "LTE" }

    // On NSA, untyped cells with incomplete operator codes are kept only when an LTE cell is present.
    val postNsaFiltered = cellInformations.filter { info ->
        if (isNr5gNsa && info.type == "" && (info.mcc == null || info.mnc == null)) hasLte else true
    }

    // Dedup on (tech, areaCode, cellId), keeping the first occurrence.
    val deduped = postNsaFiltered.distinctBy { Triple(it.type, it.areaCode, it.cellId) }

    // The type is empty for every non-LTE cell, so a GSM and a WCDMA cell with the same area code
    // and cell id collapse to the first one. Null areaCode and cellId values compare equal, so two
    // same-typed cells missing both also collapse.
    return deduped
}

/**
 * On P and above this reads the string MCC, and any receiver that is not an LTE, WCDMA or GSM
 * identity gives null. Below P it uses the integer mcc, where Int.MAX_VALUE and 0 mean absent, so
 * 310 becomes "310" and 0 becomes null.
 */
fun Any.mccOf(): String? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return when (this) {
            is CellIdentityLte  -> mccString
            is CellIdentityWcdma -> mccString
            is CellIdentityGsm   -> mccString
            else                 -> null
        }
    }
    val mccInt = when (this) {
        is CellIdentityLte  -> mcc
        is CellIdentityWcdma -> mcc
        is CellIdentityGsm   -> mcc
        else                 -> Int.MAX_VALUE
    }
    return mccInt.takeIf { it != Int.MAX_VALUE && it != 0 }?.toString()
}

/**
 * Mirrors mccOf for the network code. The integer path has no leading zeros, so an integer mnc of
 * 5 yields "5", never a zero-padded form.
 */
fun Any.mncOf(): String? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return when (this) {
            is CellIdentityLte  -> mncString
            is CellIdentityWcdma -> mncString
            is CellIdentityGsm   -> mncString
            else                 -> null
        }
    }
    val mncInt = when (this) {
        is CellIdentityLte  -> mnc
        is CellIdentityWcdma -> mnc
        is CellIdentityGsm   -> mnc
        else                 -> Int.MAX_VALUE
    }
    return mncInt.takeIf { it != Int.MAX_VALUE && it != 0 }?.toString()
}

/**
 * Both -1 and Int.MAX_VALUE map to null. Every other value passes through, including 0 and
 * negatives such as -110 dBm, so a pci of 0 stays 0.
 */
fun Int.nullIfUnavailable(): Int? =
    takeIf { it != -1 && it != Int.MAX_VALUE }

// Cell timestamp in milliseconds, shifted by the ElapsedTimeOffset value.
fun getCellTimestamp(cellInfo: CellInfo): Long {
    // Below R the nanosecond timeStamp is truncated to milliseconds, e.g. 5_000_999_999 ns gives
    // 5000 ms. Both sources then get the same offset added.
    val rawTimestampMs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        cellInfo.timestampMillis
    } else {
        TimeUnit.NANOSECONDS.toMillis(cellInfo.timeStamp)
    }
    return ElapsedTimeOffset.offsetMillis.value + rawTimestampMs
}

/**
 * runCatching catches every Throwable from block. A failure and a genuine null result therefore
 * both come back as null, and callers cannot tell them apart.
 */
fun <T, R> T.safeInvoke(block: (T) -> R): R? =
    runCatching { block(this) }.getOrNull()

// Tries the primary getter first and falls back to the second one when it fails or yields null.
fun <T, R> invokeWithFallback(primary: (T) -> R, fallback: (T) -> R, param: T): R? =
    param.safeInvoke(primary) ?: param.safeInvoke(fallback)

/**
 * The getter reads currentWindowMetrics on each access, so the bounds reflect the window at call
 * time.
 */
val WindowManager.windowBounds: Rect
    get() = currentWindowMetrics.bounds

/**
 * Unlike buildCellInformation, this function neither filters on registration nor removes
 * duplicates. Every cell becomes a sample unless its class has no simple name or it matches no
 * branch.
 */
fun List<CellInfo>.toCellSamples(config: CellSampleConfig): List<CellSample> {
    // If CellInfo itself has no simple name, no network names can be derived, so the whole list
    // maps to empty.
    val className = CellInfo::class.simpleName ?: return emptyList()

    // The network name is the subclass's simple name after "CellInfo", lowercased, so CellInfoLte
    // gives "lte". substringAfter returns the whole name when the prefix is absent, and a null
    // simple name drops the cell.
    return mapNotNull { cellInfo ->
        cellInfo::class.simpleName
            ?.substringAfter(className)
            ?.lowercase()
            ?.let { networkName ->
                when (cellInfo) {
                    is CellInfoGsm -> {
                        val cellIdentity = cellInfo.cellIdentity
                        // Each sample carries two times: the cell's own timestamp from
                        // getCellTimestamp and the wall-clock time at mapping. The network and
                        // operator strings go through invokeWithFallback, so the GsmStringGetter
                        // runs when the AppDispatchers getter throws or returns null. Only when
                        // both fail is the value left null.
                        CellSample(
                            0L,
                            "",
                            getCellTimestamp(cellInfo),
                            networkName,
                            cellIdentity.cid.toLong(),
                            cellIdentity.lac,
                            cellInfo.cellSignalStrength.dbm,
                            invokeWithFallback(
                                AppDispatchers.gsmNetworkGetter,
                                GsmStringGetter(cellIdentity, 0),
                                cellIdentity
                            ) as String?,
                            invokeWithFallback(
                                AppDispatchers.gsmOperatorGetter,
                                GsmStringGetter(cellIdentity, 1),
                                cellIdentity
                            ) as String?,
                            System.currentTimeMillis(),
                            false,
                            config,
                        )
                    }

                    is CellInfoLte -> {
                        val cellIdentity = cellInfo.cellIdentity
                        // Same layout as GSM, with ci and tac as cell id and area code, both
                        // passed as reported without sentinel checks.
                        CellSample(
                            0L,
                            "",
                            getCellTimestamp(cellInfo),
                            networkName,
                            cellIdentity.ci.toLong(),
                            cellIdentity.tac,
                            cellInfo.cellSignalStrength.dbm,
                            invokeWithFallback(
                                AppDispatchers.lteNetworkGetter,
                                LteStringGetter(cellIdentity, 0),
                                cellIdentity
                            ) as String?,
                            invokeWithFallback(
                                AppDispatchers.lteOperatorGetter,
                                LteStringGetter(cellIdentity, 1),
                                cellIdentity
                            ) as String?,
                            System.currentTimeMillis(),
                            false,
                            config,
                        )
                    }

                    is CellInfoCdma -> {
                        val cellIdentity = cellInfo.cellIdentity
                        // CDMA has no area code or name getters here, so those slots are null.
                        // basestationId is widened to Long as reported.
                        CellSample(
                            0L,
                            "",
                            getCellTimestamp(cellInfo),
                            networkName,
                            cellIdentity.basestationId.toLong(),
                            null,
                            cellInfo.cellSignalStrength.dbm,
                            null,
                            null,
                            System.currentTimeMillis(),
                            false,
                            config,
                        )
                    }

                    is CellInfoWcdma -> {
                        val cellIdentity = cellInfo.cellIdentity
                        // Same pattern as GSM, with WcdmaCellFieldLookup objects as the fallbacks
                        // for the network and operator strings.
                        CellSample(
                            0L,
                            "",
                            getCellTimestamp(cellInfo),
                            networkName,
                            cellIdentity.cid.toLong(),
                            cellIdentity.lac,
                            cellInfo.cellSignalStrength.dbm,
                            invokeWithFallback(
                                AppDispatchers.wcdmaNetworkGetter,
                                WcdmaCellFieldLookup(cellIdentity, 1),
                                cellIdentity
                            ) as String?,
                            invokeWithFallback(
                                AppDispatchers.wcdmaOperatorGetter,
                                WcdmaCellFieldLookup(cellIdentity, 0),
                                cellIdentity
                            ) as String?,
                            System.currentTimeMillis(),
                            false,
                            config,
                        )
                    }

                    else -> {
                        // TDSCDMA and NR sit in the else branch because their classes need Q, and
                        // the SDK check short-circuits before each type test. TDSCDMA has no
                        // primary getter, so safeInvoke alone turns a failing lookup into null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo is CellInfoTdscdma) {
                            val cellIdentity = cellInfo.cellIdentity
                            CellSample(
                                0L,
                                "",
                                getCellTimestamp(cellInfo),
                                networkName,
                                cellIdentity.cid.toLong(),
                                cellIdentity.lac,
                                cellInfo.cellSignalStrength.dbm,
                                cellIdentity.safeInvoke(TdscdmaCellFieldLookup(cellIdentity, 1)) as String?,
                                cellIdentity.safeInvoke(TdscdmaCellFieldLookup(cellIdentity, 0)) as String?,
                                System.currentTimeMillis(),
                                false,
                                config,
                            )
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo is CellInfoNr) {
                            val signalStrength = cellInfo.cellSignalStrength.dbm
                            val cellIdentity = cellInfo.cellIdentity
                            // These values start null, so a CellInfoNr whose identity is not a
                            // CellIdentityNr still yields a sample with only the times, name and
                            // signal.
                            var cellId: Long? = null
                            var areaCode: Int? = null
                            var network: String? = null
                            var `operator`: String? = null
                            // Here nci and tac go in as reported, with no sentinel check, and the
                            // name lookups are guarded only by safeInvoke.
                            if (cellIdentity is CellIdentityNr) {
                                network = cellIdentity.safeInvoke(NrCellIdentityReader(cellIdentity, 1)) as String?
                                `operator` = cellIdentity.safeInvoke(NrCellIdentityReader(cellIdentity, 0)) as String?
                                cellId = cellIdentity.nci
                                areaCode = cellIdentity.tac
                            }

                            CellSample(
                                0L,
                                "",
                                getCellTimestamp(cellInfo),
                                networkName,
                                cellId,
                                areaCode,
                                signalStrength,
                                network,
                                `operator`,
                                System.currentTimeMillis(),
                                false,
                                config,
                            )
                        } else {
                            // Any other cell type, or NR and TDSCDMA below Q, gives null and is
                            // dropped by mapNotNull.
                            null
                        }
                    }
                }
            }
    }
}
