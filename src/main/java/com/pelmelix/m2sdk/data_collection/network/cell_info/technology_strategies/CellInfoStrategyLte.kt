/*
 * Turns Android LTE cell data into MNSI records and checks them. buildMnsi and buildFromCellInfo
 * both pick an LTE identity and signal reading, hand them to buildLteMnsi to fill the LTE fields,
 * then tag the record as LTE. fillFromNetworkInfo overlays operator and registration details in a
 * fixed order, so later sources win. isLteCellValid is the test that addRfLteResult applies to a
 * finished record.
 */
package com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellIdentityLte
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrength
import android.telephony.CellSignalStrengthLte
import com.pelmelix.m2sdk.business.models.CELLINFO_TYPE
import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.external.SDKState
import com.pelmelix.m2sdk.logger.M2SDKLogger
import com.pelmelix.m2sdk.utils.CellInfoUtils
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoType
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilder
import com.pelmelix.m2sdk.testing.business.RfTestResult
import com.pelmelix.m2sdk.business.models.ContextPermissions

internal class CellInfoStrategyLte(context: Context) : CellInfoStrategy(context) {
    /**
     * Accepts API levels 26 to 28 inclusive; the range is closed, so 28 passes and 29 does not.
     */
    override fun isSdkSupported(otherOS: Int): Boolean = (otherOS in Build.VERSION_CODES.O..Build.VERSION_CODES.P)

    // check that the LTE info makes sense
    override fun isLteCellValid(mnsi: MNSI): Boolean {

        // Each step is ANDed, so the first failing check makes the whole result false.
        var lteCellValid = true
        lteCellValid = lteCellValid && isValidValue(mnsi.lteRsrp)
        lteCellValid = lteCellValid && isValidValue(mnsi.lteRsrq)
        lteCellValid = lteCellValid && CellInfoStrategy.isValueInRange(mnsi.lteRssnr, false, false)
        lteCellValid = lteCellValid && isValidValue(mnsi.lteDbm)
        // lteDbm must be present and strictly negative; for example, 5 or 0 fails even when
        // isValidValue accepted it.
        lteCellValid = lteCellValid && mnsi.lteDbm != null && mnsi.lteDbm!! < 0
        lteCellValid = lteCellValid && isValidValue(mnsi.lteCi)
        return lteCellValid
    }

    /**
     * Order matters: snapshot values are written first, then service state overrides roaming and
     * operator name, then the LTE cell's MCC/MNC overrides the snapshot's.
     */
    override fun fillFromNetworkInfo(mnsi: MNSI, b: MnsiBuilder): MNSI {
        // Snapshot network fields are copied only when the builder allows cached network data and
        // supports the snapshot's phone type.
        if (b.networkSnapshot != null && b.useCachedNetwork() && b.isPhoneTypeSupported(b.networkSnapshot!!.phoneType)) {
            mnsi.roaming = b.networkSnapshot!!.roaming
            mnsi.stateData = b.networkSnapshot!!.stateData
            mnsi.simState = b.networkSnapshot!!.simState
            mnsi.networkMcc = b.networkSnapshot!!.networkMcc
            mnsi.networkMnc = b.networkSnapshot!!.networkMnc
            mnsi.networkOperatorName = b.networkSnapshot!!.networkOperatorName
            mnsi.networkCountryIso = b.networkSnapshot!!.networkCountryIso
        }

        if (b.networkSnapshot != null && b.isPhoneTypeSupported(b.networkSnapshot!!.phoneType)) {
            mnsi.phoneType = b.networkSnapshot!!.phoneType
        }

        // Roaming from a present service state replaces any value taken from the snapshot.
        if (b.serviceState != null) {
            mnsi.roaming = b.serviceState!!.roaming

            // If the direct permission check throws a RuntimeException, the ContextPermissions
            // helper answers the same fine-location question instead.
            val permission =
                try {
                    context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                } catch (e: RuntimeException) {
                    ContextPermissions.checkPermission(
                        context.packageManager,
                        "getPackageManager(...)",
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    )
                }
            // The long operator name from service state is used only with fine location granted;
            // otherwise the snapshot's name, if any, stays.
            if (permission == PackageManager.PERMISSION_GRANTED) {
                mnsi.networkOperatorName = b.serviceState!!.operatorAlphaLong
            }
        }

        // MCC/MNC of the LTE cell info, applied when valid
        val result = CellInfoUtils.getMccMnc(CellInfoUtils.findCellInfo(b.cellInfoList, CellInfoType.LTE))
        // The validity check gates the conversion, so the two parts are converted to Int only
        // after isValidMccMnc accepts the pair.
        if (CellInfoUtils.isValidMccMnc(result)) {
            mnsi.networkMcc = (result.first as String).toInt()
            mnsi.networkMnc = (result.second as String).toInt()
        }

        return mnsi
    }

    override fun getTechnology(): CellInfoType {
        return CellInfoType.LTE
    }

    /**
     * Returns null unless an LTE identity and a usable signal are both found and the result has
     * minimum values; otherwise the first element is 1 when shouldSave accepts it against mnsi,
     * else 2.
     */
    override fun buildMnsi(b1: MnsiBuilder, location: M2Location, b2: MnsiBuilder, mnsi: MNSI): Pair<Int, MNSI>? {
        val logger = M2SDKLogger.getLogger("MNSI")
        logger.v("MNSI_BUILDER", " Use CellInfoStrategyLteMin26 Subscriber ${b1.subscriberId()}")

        // Without a telephony manager nothing is built.
        b1.telephonyManager() ?: return null

        // Primary identity building
        val primaryCellInfo: CellInfo? = CellInfoUtils.findCellInfo(b1.currentCellInfo(), CellInfoType.LTE)
        val servState = b1.currentServiceState()
        var selectedLteIdentity: CellIdentityLte? = null
        // On API 30 and above the identity comes from service-state registration info; below that
        // it comes from the cell list.
        if (servState != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // first registered entry that carries a cell identity
            selectedLteIdentity =
                servState.networkRegistrationInfoList.firstOrNull {
                    // Only registered entries with an identity count; a non-LTE identity becomes
                    // null through the safe cast.
                    it.isRegistered && it.cellIdentity != null
                }?.cellIdentity as? CellIdentityLte
        } else {
            selectedLteIdentity =
                when {
                    primaryCellInfo == null -> null
                    primaryCellInfo is CellInfoCdma -> primaryCellInfo.cellIdentity as CellIdentityLte?
                    primaryCellInfo is CellInfoGsm -> primaryCellInfo.cellIdentity as CellIdentityLte?
                    primaryCellInfo is CellInfoLte -> primaryCellInfo.cellIdentity

                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
                        primaryCellInfo is CellInfoNr ->
                        (primaryCellInfo as CellInfoNr).cellIdentity as CellIdentityLte?

                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
                        primaryCellInfo is CellInfoTdscdma ->
                        (primaryCellInfo as CellInfoTdscdma).cellIdentity as CellIdentityLte?

                    primaryCellInfo is CellInfoWcdma -> primaryCellInfo.cellIdentity as CellIdentityLte?
                    else -> null
                }

            // An identity whose class name does not agree with the service state is discarded, so
            // a stale cell is not reported.
            if (selectedLteIdentity != null &&
                !CellInfoUtils.serviceStateMatchesCellType(servState, selectedLteIdentity::class.java.simpleName)
            ) {
                selectedLteIdentity = null
            }
        }

        // Signal strength from the cell info
        var selectedLteSignal: CellSignalStrengthLte? = null
        // With an empty or null cell list the signal stays null.
        val cooCell = b1.currentCellInfo()
        if (!cooCell.isNullOrEmpty()) {
            val cellInfo = CellInfoUtils.findCellInfo(b1.currentCellInfo(), CellInfoType.LTE)
            selectedLteSignal =
                if (cellInfo is CellInfoCdma) {
                    cellInfo.cellSignalStrength as CellSignalStrengthLte?
                } else if (cellInfo is CellInfoGsm) {
                    cellInfo.cellSignalStrength as CellSignalStrengthLte?
                } else if (cellInfo is CellInfoLte) {
                    cellInfo.cellSignalStrength
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
                    cellInfo is CellInfoNr
                ) {
                    (cellInfo as CellInfoNr).cellSignalStrength as CellSignalStrengthLte?
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
                    cellInfo is CellInfoTdscdma
                ) {
                    (cellInfo as CellInfoTdscdma).cellSignalStrength as CellSignalStrengthLte?
                } else if (cellInfo is CellInfoWcdma) {
                    cellInfo.cellSignalStrength as CellSignalStrengthLte?
                } else {
                    null
                }
            // On API 30 and above, a cell-info signal whose CI does not match the chosen identity
            // is dropped, so strength and identity describe the same cell.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R &&
                selectedLteSignal != null &&
                !CellInfoUtils.isCellInfoCiMatch(cellInfo, selectedLteIdentity)
            ) {
                CellInfoUtils.getLogger().v(
                    "MNSI_BUILDER",
                    "NetworkUtils getSignalStrength isCellInfoCiMatch NO MATCH cannot use CellInfo for SignalStrength",
                )
                selectedLteSignal = null
            }
        }

        var lteAppSignalStrength: CellSignalStrengthLte? = null
        // From API 29 the first LTE entry in the current signal strength is offered to
        // fillGsmFieldsLte as a second source.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val ss = b1.currentSignalStrength()
            lteAppSignalStrength =
                ss?.cellSignalStrengths?.firstOrNull { it is CellSignalStrengthLte } as CellSignalStrengthLte?
        }

        // The returned pair carries a numeric timestamp first and the chosen signal strength
        // second; a null second means no record is built.
        val pp = fillGsmFieldsLte(selectedLteSignal, lteAppSignalStrength, b1, b2)

        if (selectedLteIdentity != null && pp.second != null) {
            val plmnServiceStateHelper =
                buildLteMnsi(
                    buildFromCellInfoHelper(b1, (pp.first as Number).toLong(), pp.second as CellSignalStrength),
                    pp.second as CellSignalStrengthLte,
                    selectedLteIdentity,
                    b1,
                )
            // PLMN details, then location, are applied before finalizeMnsi.
            val cellMnsi =
                finalizeMnsi(
                    addLocation(
                        CellInfoUtils.fillPlmnInfo(
                            plmnServiceStateHelper,
                            b1.currentCellInfo(),
                            b1.currentServiceState(),
                        ),
                        location,
                    ),
                )
            cellMnsi.cellInfoType = CELLINFO_TYPE.LTE
            // The primary cell record is stored before the minimum-values check, so it is set even
            // when this call later returns null.
            SDKState.instance.setPrimaryCellMNSI(cellMnsi)
            logger.v("MNSI_BUILDER", "CellInfoStrategyLteMin26 has CI and SS")
            logger.v("MNSI_BUILDER", "CellInfoStrategyLteMin26 $cellMnsi")
            if (hasMinValues(cellMnsi)) {
                val canBeSaved = if (CellInfoStrategy.shouldSave(cellMnsi, mnsi)) 1 else 2
                logger.v("MNSI_BUILDER", "CellInfoStrategyLteMin26 HAS_MIN_VALUES canBeSaved= $canBeSaved")
                return Pair(canBeSaved, cellMnsi)
            }
        }
        return null
    }

    /**
     * Mutates and returns preBuild itself rather than a copy.
     */
    fun buildLteMnsi(preBuild: MNSI, ss: CellSignalStrengthLte, ci: CellIdentityLte, b: MnsiBuilder): MNSI {
        var mnsi = preBuild
        mnsi.lteAsu = ss?.asuLevel
        mnsi.asu = mnsi.lteAsu
        // rsrp and rsrq copy the values preBuild already carries, because lteRsrp and lteRsrq are
        // assigned from ss only further down.
        mnsi.rsrp = mnsi.lteRsrp
        mnsi.rsrq = mnsi.lteRsrq

        mnsi.level = ss?.level

        // A level of 0 is replaced by the builder's overall signal level when one exists.
        if (mnsi.level == 0 && b.signalStrength !== null) {
            mnsi.level = b.signalStrength?.level
        }

        mnsi.lteRssnr = ss?.rssnr

        mnsi.lteCqi = ss?.cqi
        mnsi.lteRsrp = ss?.rsrp
        mnsi.lteRsrq = ss?.rsrq
        mnsi.dbm = ss?.dbm
        mnsi.lteDbm = ss?.dbm
        mnsi.lteSignalStrength = ss?.dbm
        val timingAdvance = ss.timingAdvance
        // Timing advance is kept only from 0 to 1828; for example, 500 is stored and 1829 or a
        // negative value becomes null.
        mnsi.lteTimingAdvance =
            if (timingAdvance in 0 until 1829) {
                ss.timingAdvance
            } else {
                null
            }

        mnsi.celltowerInfoTimestamp = CellInfoUtils.getCelltowerInfoTimestamp(b)
        mnsi.lteBand = CellInfoUtils.getLteBand(ci)
        mnsi.lteEarfcn = ci?.earfcn
        mnsi.lteCi = ci?.ci
        mnsi.ltePci = ci?.pci
        mnsi.lteTac = ci?.tac
        mnsi.cid = ci?.ci
        mnsi.lac = ci?.tac
        mnsi.lteBandwidth = CellInfoUtils.getLteBandwidth(ci)
        // Kotlin turns a null lteCi into the text "null" here.
        mnsi.cellIdentifier = mnsi.lteCi.toString()

        // Samsung devices report the dBm value scaled by -10
        val lteDbmpre = ss?.dbm?.div(-10)
        // For example, a dbm of 950 gives -95, which lies within -140 to -40, so it is applied; a
        // dbm of 300 gives -30, which is outside the range, so the raw values stay.
        if (Build.MANUFACTURER == "samsung" &&
            lteDbmpre != null &&
            lteDbmpre >= -140 &&
            lteDbmpre <= -40
        ) {
            mnsi.lteDbm = lteDbmpre
            mnsi.lteRsrp = lteDbmpre

            // rsrq is scaled the same way, so 110 becomes -11, without a range check of its own.
            mnsi.lteRsrq = ss?.rsrq?.div(-10)
            mnsi.lteRssnr = ss?.rssnr
            mnsi.lteSignalStrength = mnsi.lteDbm
            mnsi.rsrp = mnsi.lteRsrp
            mnsi.rsrq = mnsi.lteRsrq
            // rsrp, rsrq and dbm are refreshed so the generic fields match the rescaled LTE ones.
            mnsi.dbm = mnsi.lteDbm
        }
        return mnsi
    }

    /**
     * Only ever marks failure: the result object is changed in place and returned, and a valid
     * cell leaves passed as it was.
     */
    override fun addRfLteResult(
        f: RfTestResult,
        mnsi: MNSI,
    ): RfTestResult {
        // LTE Tests
        if (!isLteCellValid(mnsi)) {
            f.failedTests.add("RF_LTE")
            f.passed = false
        }
        return f
    }

    /**
     * Builds a record for one given cell, stamped with the current time, and returns null unless
     * both an identity and a signal strength are resolved.
     */
    override fun buildFromCellInfo(
        b: MnsiBuilder,
        currentInfo: CellInfo,
    ): MNSI? {
        val ciLte =
            when {
                currentInfo is CellInfoCdma -> currentInfo.cellIdentity as CellIdentityLte?
                currentInfo is CellInfoGsm -> currentInfo.cellIdentity as CellIdentityLte?
                currentInfo is CellInfoLte -> currentInfo.cellIdentity
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
                    currentInfo is CellInfoNr ->
                    (currentInfo as CellInfoNr).cellIdentity as CellIdentityLte?
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
                    currentInfo is CellInfoTdscdma ->
                    (currentInfo as CellInfoTdscdma).cellIdentity as CellIdentityLte?
                currentInfo is CellInfoWcdma -> currentInfo.cellIdentity as CellIdentityLte?
                else -> null
            }
        val ssLte =
            when {
                currentInfo is CellInfoCdma -> currentInfo.cellSignalStrength as CellSignalStrengthLte?
                currentInfo is CellInfoGsm -> currentInfo.cellSignalStrength as CellSignalStrengthLte?
                currentInfo is CellInfoLte -> currentInfo.cellSignalStrength
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
                    currentInfo is CellInfoNr ->
                    (currentInfo as CellInfoNr).cellSignalStrength as CellSignalStrengthLte?
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
                    currentInfo is CellInfoTdscdma ->
                    (currentInfo as CellInfoTdscdma).cellSignalStrength as CellSignalStrengthLte?
                currentInfo is CellInfoWcdma -> currentInfo.cellSignalStrength as CellSignalStrengthLte?
                else -> null
            }

        if (ciLte != null && ssLte != null) {
            val plmnServiceStateHelper =
                buildLteMnsi(
                    buildFromCellInfoHelper(b, System.currentTimeMillis(), ssLte as CellSignalStrength),
                    ssLte,
                    ciLte,
                    b,
                )
            // Extra cell details are added after the LTE fields are filled.
            val mnsi = CellInfoUtils.addCellInfoDetails(plmnServiceStateHelper, currentInfo)
            // The connection status is read only on API 28 and above; earlier levels leave the
            // field as it was.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                mnsi.cellConnectionStatus = currentInfo.cellConnectionStatus
            }

            mnsi.cellInfoType = CELLINFO_TYPE.LTE
            return mnsi
        }
        return null
    }
}
