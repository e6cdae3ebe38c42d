/*
 * Turns platform CellInfo records into the app's CellDetail models and later merges fresh signal
 * readings into them. fromCellInfo picks a model factory by the runtime subclass of CellInfo, and
 * CellStore calls it for each reported cell before caching the result. applySignalStrengths is
 * called by CellStore with the connected cell's detail and a mixed list of per-technology
 * strengths. It keeps only the strength class that matches the detail's technology and hands the
 * first one to that technology's update function. Both methods are stateless static helpers.
 */
package com.calbevan.celldata;

import android.annotation.SuppressLint;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import com.calbevan.celldata.model.CdmaCellDetail;
import com.calbevan.celldata.model.CdmaCellDetailKt;
import com.calbevan.celldata.model.CellDetail;
import com.calbevan.celldata.model.GsmCellDetail;
import com.calbevan.celldata.model.GsmCellDetailKt;
import com.calbevan.celldata.model.LteCellDetail;
import com.calbevan.celldata.model.LteCellDetailKt;
import com.calbevan.celldata.model.NRCellDetailKt;
import com.calbevan.celldata.model.NrCellDetail;
import com.calbevan.celldata.model.WcdmaCellDetail;
import com.calbevan.celldata.model.WcdmaCellDetailKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class CellDetailMapper {
    /**
     * Checks the five supported subclasses in a fixed order and returns the first factory result;
     * each factory also receives subId and the TelephonyManager. Any other CellInfo subclass, and
     * null, fails every instanceof test and ends in IllegalArgumentException.
     * CellStore.storeCellInfos catches that exception, so one such cell drops the whole batch.
     */
    @SuppressLint({"MissingPermission", "InlinedApi"})
    public static final CellDetail fromCellInfo(CellInfo cellInfo, TelephonyManager telephonyManager, int subId) {
        if (cellInfo instanceof CellInfoLte) {
            return LteCellDetail.Companion.from((CellInfoLte) cellInfo, subId, telephonyManager);
        }
        if (cellInfo instanceof CellInfoNr) {
            return NrCellDetail.Companion.from((CellInfoNr) cellInfo, subId, telephonyManager);
        }
        if (cellInfo instanceof CellInfoGsm) {
            return GsmCellDetail.Companion.from((CellInfoGsm) cellInfo, subId, telephonyManager);
        }
        if (cellInfo instanceof CellInfoCdma) {
            return CdmaCellDetail.Companion.from((CellInfoCdma) cellInfo, subId, telephonyManager);
        }
        if (cellInfo instanceof CellInfoWcdma) {
            return WcdmaCellDetail.Companion.from((CellInfoWcdma) cellInfo, subId, telephonyManager);
        }
        throw new IllegalArgumentException("Unsupported cell type: " + cellInfo);
    }

    /**
     * Returns a detail of the same technology built by that technology's updateFromSignalStrength,
     * or the input unchanged when detail is none of the five known model types. For example, with
     * strengths [NR, LTE, LTE] and an LteCellDetail, the filter keeps both LTE entries and the
     * first LTE entry is used. With no LTE entry, firstOrNull yields null, and null is what the
     * update function receives. The timestamp is passed through untouched.
     */
    public static final CellDetail applySignalStrengths(CellDetail detail, List<CellSignalStrength> strengths, long timestamp) {
        if (detail instanceof LteCellDetail) {
            LteCellDetail lteCellDetail = (LteCellDetail) detail;
            Iterable lteCandidates = strengths;
            Collection lteStrengths = new ArrayList();
            // Keeps the platform's order, so firstOrNull below picks the earliest matching
            // reading.
            for (Object element : lteCandidates) {
                if (element instanceof CellSignalStrengthLte) {
                    lteStrengths.add(element);
                }
            }
            return LteCellDetailKt.updateFromSignalStrength(lteCellDetail, (CellSignalStrengthLte) CollectionsKt.firstOrNull((List) lteStrengths), timestamp);
        } else if (detail instanceof NrCellDetail) {
            NrCellDetail nrCellDetail = (NrCellDetail) detail;
            Iterable nrCandidates = strengths;
            Collection nrStrengths = new ArrayList();
            for (Object element : nrCandidates) {
                if (element instanceof CellSignalStrengthNr) {
                    nrStrengths.add(element);
                }
            }
            return NRCellDetailKt.updateFromSignalStrength(nrCellDetail, (CellSignalStrengthNr) CollectionsKt.firstOrNull((List) nrStrengths), timestamp);
        } else if (detail instanceof GsmCellDetail) {
            GsmCellDetail gsmCellDetail = (GsmCellDetail) detail;
            Iterable gsmCandidates = strengths;
            Collection gsmStrengths = new ArrayList();
            for (Object element : gsmCandidates) {
                if (element instanceof CellSignalStrengthGsm) {
                    gsmStrengths.add(element);
                }
            }
            return GsmCellDetailKt.updateFromSignalStrength(gsmCellDetail, (CellSignalStrengthGsm) CollectionsKt.firstOrNull((List) gsmStrengths), timestamp);
        } else if (detail instanceof CdmaCellDetail) {
            CdmaCellDetail cdmaCellDetail = (CdmaCellDetail) detail;
            Iterable cdmaCandidates = strengths;
            Collection cdmaStrengths = new ArrayList();
            for (Object element : cdmaCandidates) {
                if (element instanceof CellSignalStrengthCdma) {
                    cdmaStrengths.add(element);
                }
            }
            return CdmaCellDetailKt.updateFromSignalStrength(cdmaCellDetail, (CellSignalStrengthCdma) CollectionsKt.firstOrNull((List) cdmaStrengths), timestamp);
        } else if (!(detail instanceof WcdmaCellDetail)) {
            return detail;
        } else {
            WcdmaCellDetail wcdmaCellDetail = (WcdmaCellDetail) detail;
            Iterable wcdmaCandidates = strengths;
            Collection wcdmaStrengths = new ArrayList();
            for (Object element : wcdmaCandidates) {
                if (element instanceof CellSignalStrengthWcdma) {
                    wcdmaStrengths.add(element);
                }
            }
            return WcdmaCellDetailKt.updateFromSignalStrength(wcdmaCellDetail, (CellSignalStrengthWcdma) CollectionsKt.firstOrNull((List) wcdmaStrengths), timestamp);
        }
    }
}
