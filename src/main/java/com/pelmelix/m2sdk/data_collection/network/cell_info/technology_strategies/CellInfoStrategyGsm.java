/*
 * Builds and checks GSM measurement records (MNSI) on devices at API 29 and above. buildGsmMnsi
 * first picks the serving GSM cell identity, from registration info when API 30+ service state
 * exists and otherwise from the first GSM CellInfo. It then gathers two signal-strength
 * candidates, one from the matching CellInfo and one from SignalStrength, and lets resolveSignal
 * choose. From there it fills fields, cell-info references and location, and publishes the record
 * before deciding whether it may be saved. fillFromNetworkInfo layers operator and roaming data
 * onto a record, and buildFromCellInfo makes a record from a single CellInfo. isGsmCellValid and
 * addRfGsmResult grade a finished record for an RF test.
 */
package com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies;

import ads_mobile_sdk.q1;

import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentity;
import android.telephony.CellIdentityGsm;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.NetworkRegistrationInfo;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import androidx.privacysandbox.ads.adservices.customaudience.a;

import com.pelmelix.m2sdk.business.models.CELLINFO_TYPE;
import com.pelmelix.m2sdk.business.models.ContextPermissions;
import com.pelmelix.m2sdk.business.models.M2Location;
import com.pelmelix.m2sdk.business.models.MNSI;
import com.pelmelix.m2sdk.business.models.NetworkInfoSnapshot;
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilder;
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoType;
import com.pelmelix.m2sdk.external.SDKState;
import com.pelmelix.m2sdk.logger.M2SDKLogger;
import com.pelmelix.m2sdk.testing.business.RfTestResult;
import com.pelmelix.m2sdk.utils.CellInfoUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

/**
 * GSM variant of CellInfoStrategy; context, newMnsi, resolveSignal, applyLocation, finishMnsi,
 * hasMinValues and canBeSaved are used here without being defined, so they come from the class
 * hierarchy.
 */
public final class CellInfoStrategyGsm extends CellInfoStrategy {
    public CellInfoStrategyGsm(Context context) {
        super(context);
    }

    @Override
    public final boolean isSdkSupported(int apiLevel) {
        // Build.VERSION_CODES.Q is API 29, so 29 and above return true and 28 returns false.
        return apiLevel >= Build.VERSION_CODES.Q;
    }

    @Override
    public final boolean isGsmCellValid(MNSI m) {
        // A signal counts only if at least one of the general or GSM-specific dBm values passes
        // isValidValue and is strictly negative, so a zero or positive reading fails even when
        // otherwise valid.
        boolean dbmNegative = (CellInfoStrategy.isValidValue(this, m.getDbm(), 3) && m.getDbm() != null && m.getDbm() < 0)
                || (CellInfoStrategy.isValidValue(this, m.getGsmDbm(), 3) && m.getGsmDbm() != null && m.getGsmDbm() < 0);
        boolean hasSignal = dbmNegative;
        // Either ASU field alone is enough, since fillGsmFields writes the same value into both.
        boolean hasRef = CellInfoStrategy.isValidValue(this, m.getAsu(), 3) || CellInfoStrategy.isValidValue(this, m.getGsmAsu(), 3);
        boolean hasAsu = hasRef;
        boolean validLevel = CellInfoStrategy.isValidValue(this, m.getLevel(), 3);
        boolean validLevel2 = validLevel;
        // A cid of -1 is rejected explicitly on top of the isValidValue check.
        boolean hasCid = CellInfoStrategy.isValidValue(this, m.getCid(), 3) && m.getCid() != null && m.getCid() != -1;
        // All four checks must hold; for example dBm -85 with valid ASU and level but cid -1 gives
        // false.
        return hasSignal && hasAsu && validLevel2 && hasCid;
    }

    @Override
    public final MNSI fillFromNetworkInfo(MNSI m, MnsiBuilder context) {
        NetworkInfoSnapshot networkInfo = context.networkInfo;
        // Snapshot fields are copied only when the snapshot exists, is usable and its phone type
        // is supported; otherwise the record keeps whatever it already had.
        if (networkInfo != null && context.isNetworkInfoUsable()) {
            if (context.isPhoneTypeSupported(networkInfo.getPhoneType())) {
                m.setRoaming(networkInfo.getRoaming());
                m.setStateData(networkInfo.getStateData());
                m.setSimState(networkInfo.getSimState());
                m.setNetworkMcc(networkInfo.getNetworkMcc());
                m.setNetworkMnc(networkInfo.getNetworkMnc());
                m.setNetworkOperatorName(networkInfo.getNetworkOperatorName());
                m.setNetworkCountryIso(networkInfo.getNetworkCountryIso());
            }
        }

        NetworkInfoSnapshot networkInfoType = context.networkInfo;
        // Unlike the block above, phone type is set even when isNetworkInfoUsable is false, as
        // long as the type is supported.
        if (networkInfoType != null && context.isPhoneTypeSupported(networkInfoType.getPhoneType())) {
            m.setPhoneType(networkInfoType.getPhoneType());
        }

        // Service state is applied after the snapshot, so its roaming flag overwrites the
        // snapshot's.
        ServiceState networkInfoServiceState = context.serviceState;
        if (networkInfoServiceState != null) {
            m.setRoaming(networkInfoServiceState.getRoaming());
            Context appContext = this.context;
            int permission;
            try {
                // The operator long name is gated on fine-location permission; 0 is
                // PackageManager.PERMISSION_GRANTED.
                permission = appContext.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION");
            } catch (RuntimeException e) {
                // Fall back to the package manager when the context check throws
                permission = ContextPermissions.checkPermission(appContext.getPackageManager(),
                        "getPackageManager(...)", appContext, "android.permission.ACCESS_FINE_LOCATION");
            }
            if (permission == 0) {
                // Without the permission the operator name from the snapshot stays in place.
                m.setNetworkOperatorName(networkInfoServiceState.getOperatorAlphaLong());
            }
        }
        // Below API 30 mccInfo stays null, and the choice between the two branches then rests on
        // isPairValid.
        Pair mccInfo = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mccInfo = CellInfoUtils.getMccMncFromServiceState(context.serviceState);
        }
        if (CellInfoUtils.isPairValid(mccInfo)) {
            // MCC and MNC are parsed as decimal integers, so leading zeros are lost, for example
            // "01" becomes 1; these values replace the snapshot's.
            m.setNetworkMcc(Integer.parseInt((String) mccInfo.getFirst()));
            m.setNetworkMnc(Integer.parseInt((String) mccInfo.getSecond()));
        } else {
            // Fallback takes the MCC/MNC from the first GSM entry in the collection.
            CellInfo currentCellInfo = CellInfoUtils.findCellInfoOfType(context.cellInfoCollection, CellInfoType.GSM);
            Pair mccInfo2 = CellInfoUtils.getMccMnc(currentCellInfo);
            if (CellInfoUtils.isPairValid(mccInfo2)) {
                m.setNetworkMcc(Integer.parseInt((String) mccInfo2.getFirst()));
                m.setNetworkMnc(Integer.parseInt((String) mccInfo2.getSecond()));
            }
        }
        return m;
    }

    @Override
    public final CellInfoType getTechnology() {
        return CellInfoType.GSM;
    }

    @Override
    public final Pair buildGsmMnsi(MnsiBuilder builder, M2Location m2Location, MnsiBuilder mnsiBuilder, MNSI lastSavedMnsi) {

        M2SDKLogger mTestLogger = M2SDKLogger.Companion.getLogger("MNSI");

        mTestLogger.v("MNSI_BUILDER",
                q1.e(builder.getSubscriberName(), " Use CellInfoStrategyGsmMin29 Subscriber "));

        CellIdentityGsm gsmCi;
        CellSignalStrengthGsm gsmSignalStrength;

        // With no subscriber nothing is built and the caller gets null.
        if (builder.getSubscriber() == null) {
            return null;
        }

        gsmCi = null;
        gsmSignalStrength = null;

        // Looked up once; the pre-API-30 identity branch and the log-free matching below both
        // depend on this first GSM entry.
        CellInfo cellInfo = CellInfoUtils.findCellInfoOfType(builder.getCellInfos(), CellInfoType.GSM);

        ServiceState serviceState = builder.getServiceState();

        // The else branch also runs on API 30+ when serviceState is null.
        if (serviceState != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            for (NetworkRegistrationInfo regInfo : serviceState.getNetworkRegistrationInfoList()) {
                CellIdentity cellIdentity = com.applovin.impl.sdk.ad.e.h(regInfo).getCellIdentity();
                // The first registered entry with a non-null identity ends the loop even when that
                // identity is not GSM, in which case gsmCi stays null and no record is built.
                if ((cellIdentity != null) && com.applovin.impl.sdk.ad.e.h(regInfo).isRegistered()) {
                    gsmCi = (cellIdentity instanceof CellIdentityGsm) ? (CellIdentityGsm) cellIdentity : null; // Use NetworkRegistrationInfo::getCellIdentity to get the cell identity associated with the serving network operator for this network type (RAT)
                    break;
                }
            }
        } else {
            CellInfo info = cellInfo;

            // Identity is pulled according to the concrete CellInfo subtype of the first GSM
            // entry.
            if (info != null) {
                if (info instanceof CellInfoCdma) {
                    gsmCi = (CellIdentityGsm) (Object) ((CellInfoCdma) info).getCellIdentity();
                } else if (info instanceof CellInfoGsm) {
                    gsmCi = ((CellInfoGsm) info).getCellIdentity();
                } else if (info instanceof CellInfoLte) {
                    gsmCi = (CellIdentityGsm) (Object) ((CellInfoLte) info).getCellIdentity();
                } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && a.h(info)) {
                    gsmCi = (CellIdentityGsm) a.d(info).getCellIdentity();
                } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && a.f(info)) {
                    gsmCi = (CellIdentityGsm) (Object) a.e(info).getCellIdentity();
                } else if (info instanceof CellInfoWcdma) {
                    gsmCi = (CellIdentityGsm) (Object) ((CellInfoWcdma) info).getCellIdentity();
                }
            }

            // Drop the identity when the service state does not report this cell type
            if ((gsmCi != null) && !CellInfoUtils.matchesServiceState(serviceState, gsmCi.getClass().getSimpleName())) {
                gsmCi = null;
            }
        }

        CellInfoType technology = CellInfoType.GSM;


        Collection<CellInfo> cellList = builder.getCellInfos();
        // The CellInfo-based candidate is only looked for when the cell list is present and
        // non-empty; otherwise gsmSignalStrength stays null.
        if (cellList != null) {
            if (!cellList.isEmpty()) {
                CellInfo cellInfoChoosen = CellInfoUtils.findCellInfoOfType(builder.getCellInfos(), technology);
                CellSignalStrength signalStrength = null;
                if (cellInfoChoosen instanceof CellInfoCdma) {
                    signalStrength = ((CellInfoCdma) cellInfoChoosen).getCellSignalStrength();
                } else if (cellInfoChoosen instanceof CellInfoGsm) {
                    signalStrength = ((CellInfoGsm) cellInfoChoosen).getCellSignalStrength();
                } else if (cellInfoChoosen instanceof CellInfoLte) {
                    signalStrength = ((CellInfoLte) cellInfoChoosen).getCellSignalStrength();
                } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && a.h(cellInfoChoosen)) {
                    signalStrength = a.d(cellInfoChoosen).getCellSignalStrength();
                } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && a.f(cellInfoChoosen)) {
                    signalStrength = a.e(cellInfoChoosen).getCellSignalStrength();
                } else if (cellInfoChoosen instanceof CellInfoWcdma) {
                    signalStrength = ((CellInfoWcdma) cellInfoChoosen).getCellSignalStrength();
                }
                // Only a non-null strength replaces the null candidate.
                if (signalStrength != null) {
                    gsmSignalStrength = (CellSignalStrengthGsm)signalStrength;
                }

                // On API 30+ the CellInfo reading is dropped unless isCellInfoMatch ties it to the
                // serving identity, so a reading from a different cell is not paired with gsmCi.
                if ( (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)) {
                    if (gsmSignalStrength != null) {
                        boolean isCiMatch = CellInfoUtils.isCellInfoMatch(cellInfoChoosen, gsmCi);

                        if (!isCiMatch) {
                            CellInfoUtils.getLogger().v("MNSI_BUILDER", "NetworkUtils getSignalStrength isCellInfoCiMatch NO MATCH cannot use CellInfo for SignalStrength");

                            gsmSignalStrength = null;
                        }
                    }
                }
            }
        }

        CellSignalStrength gsmCellSignalStrengths=null;

        // Second candidate: the first GSM entry in SignalStrength's per-technology list, searched
        // in list order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SignalStrength networkStrength = builder.getSignalStrength();

            if (networkStrength != null) {
                List<CellSignalStrength> list = networkStrength.getCellSignalStrengths();

                if ((list != null)) {
                    Iterator<CellSignalStrength> ci = list.iterator();
                    while (ci.hasNext()) {
                        CellSignalStrength info = ci.next();

                        if (info instanceof CellSignalStrengthGsm) {
                            gsmCellSignalStrengths = info;
                            break;
                        }
                    }
                }
            }
        }

        // resolveSignal chooses between the two candidates and returns a pair whose first item is
        // used as the record timestamp and whose second is the chosen strength.
        Pair m2timeS1SignalStrengthPair = resolveSignal(gsmSignalStrength,
                (CellSignalStrengthGsm) gsmCellSignalStrengths,
                builder, mnsiBuilder);

        // A record is produced only with both a serving identity and a chosen strength; otherwise
        // the method returns null.
        if ((gsmCi != null) && (m2timeS1SignalStrengthPair.getSecond() != null)) {
            // Build order is newMnsi, then fillGsmFields, then CellInfoUtils.fillCellInfo,
            // applyLocation and finishMnsi, each taking the previous result.
            MNSI mnsi = fillGsmFields(newMnsi(builder,
                    ((Number) m2timeS1SignalStrengthPair.getFirst()).longValue(),
                    (CellSignalStrength) m2timeS1SignalStrengthPair.getSecond()),
                    (CellSignalStrengthGsm) m2timeS1SignalStrengthPair.getSecond(),
                    gsmCi, builder);

            // Fill references from CellInfo
            mnsi = finishMnsi(applyLocation(CellInfoUtils.fillCellInfo(mnsi, builder.getCellInfos(), (ServiceState) builder.getServiceState()), m2Location));
            mnsi.setCellInfoType(CELLINFO_TYPE.GSM);
            // The record is published as the primary cell before the minimum-values check, so it
            // is published even when the method then returns null.
            SDKState.Companion.getInstance().setPrimaryCellMNSI$m2sdk_v202406FullPermissionsRelease(mnsi);

            mTestLogger.v("MNSI_BUILDER","CellInfoStrategyGsmMin29 has CI and SS");
            mTestLogger.v("MNSI_BUILDER","CellInfoStrategyGsmMin29 " + mnsi);

            // Returns 1 when canBeSaved accepts the record against lastSavedMnsi and 2 when it
            // does not; records lacking minimum values give null.
            if (hasMinValues(mnsi)) {
                int canBeSaved = CellInfoStrategy.canBeSaved(mnsi, lastSavedMnsi) ? 1 : 2;

                mTestLogger.v("MNSI_BUILDER","CellInfoStrategyGsmMin29 HAS_MIN_VALUES canBeSaved= "+canBeSaved);

                return new Pair(Integer.valueOf(canBeSaved), mnsi);
            }

        }
        return null;
    }

    public final MNSI fillGsmFields(MNSI mnsi,
                               CellSignalStrengthGsm sig,
                               CellIdentityGsm ci,
                               MnsiBuilder builder) {
        // General and GSM-specific dBm and ASU fields receive identical values, which is why
        // isGsmCellValid accepts either one.
        mnsi.setDbm(sig.getDbm());
        mnsi.setGsmDbm(mnsi.getDbm());
        mnsi.setAsu(sig.getAsuLevel());
        mnsi.setGsmAsu(mnsi.getAsu());
        mnsi.setLevel(sig.getLevel());
        // A cell level of 0 is replaced by the overall SignalStrength level when one is available;
        // if not, 0 stays.
        if (mnsi.getLevel() == 0) {
            SignalStrength networkStrength = builder.getSignalStrength();
            if (networkStrength != null) {
                mnsi.setLevel(networkStrength.getLevel());
            }
        }

        mnsi.setGsmBitError(sig.getBitErrorRate());

        // Tower timestamp comes from the builder, independent of the record timestamp set by
        // newMnsi.
        mnsi.setCelltowerInfoTimestamp(CellInfoUtils.getTowerTimestamp(builder));

        mnsi.setCid(ci.getCid());
        mnsi.setLac(ci.getLac());
        mnsi.setGsmArfcn(ci.getArfcn());
        mnsi.setGsmBsic(ci.getBsic());

        // Identifier is cid and lac concatenated as text with no separator, for example cid 1234
        // and lac 56 give "123456".
        mnsi.setCellIdentifier(""+ci.getCid() + ci.getLac());
        return mnsi;
    }

    @Override
    public final RfTestResult addRfGsmResult(RfTestResult results, MNSI mnsi) {

        // 2G Tests
        if (!isGsmCellValid(mnsi)) {
            // A failing cell appends "RF_GSM" and clears passed; a valid cell leaves results
            // untouched, so earlier failures remain.
            results.failures.add("RF_GSM");
            results.passed = false;
        }

        return results;
    }

    @Override
    public final MNSI buildFromCellInfo(MnsiBuilder context, CellInfo cellInfo) {
        CellIdentityGsm cellIdentity;

        // Identity is taken by concrete CellInfo subtype, and any other type leaves it null.
        if (cellInfo instanceof CellInfoCdma) {
            cellIdentity = (CellIdentityGsm) (Object) ((CellInfoCdma) cellInfo).getCellIdentity();
        } else if (cellInfo instanceof CellInfoGsm) {
            cellIdentity = ((CellInfoGsm) cellInfo).getCellIdentity();
        } else if (cellInfo instanceof CellInfoLte) {
            cellIdentity = (CellIdentityGsm) (Object) ((CellInfoLte) cellInfo).getCellIdentity();
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && a.h(cellInfo)) {
            cellIdentity = (CellIdentityGsm) a.d(cellInfo).getCellIdentity();
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && a.f(cellInfo)) {
            cellIdentity = (CellIdentityGsm) (Object) a.e(cellInfo).getCellIdentity();
        } else if (cellInfo instanceof CellInfoWcdma) {
            cellIdentity = (CellIdentityGsm) (Object) ((CellInfoWcdma) cellInfo).getCellIdentity();
        } else {
            cellIdentity = null;
        }

        CellSignalStrengthGsm signalStrength;

        // Signal strength is selected with the same subtype order as the identity above.
        if (cellInfo instanceof CellInfoCdma) {
            signalStrength = (CellSignalStrengthGsm) (Object) ((CellInfoCdma) cellInfo).getCellSignalStrength();
        } else if (cellInfo instanceof CellInfoGsm) {
            signalStrength = ((CellInfoGsm) cellInfo).getCellSignalStrength();
        } else if (cellInfo instanceof CellInfoLte) {
            signalStrength = (CellSignalStrengthGsm) (Object) ((CellInfoLte) cellInfo).getCellSignalStrength();
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && a.h(cellInfo)) {
            signalStrength = (CellSignalStrengthGsm) a.d(cellInfo).getCellSignalStrength();
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && a.f(cellInfo)) {
            signalStrength = (CellSignalStrengthGsm) (Object) a.e(cellInfo).getCellSignalStrength();
        } else if (cellInfo instanceof CellInfoWcdma) {
            signalStrength = (CellSignalStrengthGsm) (Object) ((CellInfoWcdma) cellInfo).getCellSignalStrength();
        } else {
            signalStrength = null;
        }

        // Both parts are required; a CellInfo of an unlisted type gives null here.
        if (cellIdentity == null || signalStrength == null) {
            return null;
        }

        // Uses the current wall-clock time directly instead of a timestamp from resolveSignal.
        long timeStamp = System.currentTimeMillis();
        MNSI mnsi = newMnsi(context, timeStamp, signalStrength);
        mnsi = fillGsmFields(mnsi, signalStrength, cellIdentity, context);
        // Cell-info references are applied after the GSM fields; this path applies no location,
        // does not call finishMnsi and does not publish a primary cell.
        mnsi = CellInfoUtils.applyCellInfo(mnsi, cellInfo);
        mnsi.setCellInfoType(CELLINFO_TYPE.GSM);
        return mnsi;
    }
}
