/*
 * Reads radio, SIM and data-connection details from TelephonyManager and related system services,
 * returning most of them as nullable values so callers can tell an unavailable reading from a real
 * one. Each cell-level getter fetches a fresh list from cellInfoSource and passes it to a static
 * helper that picks the first registered cell of one radio technology. The getter then reads one
 * identity or signal field from that cell. Other getters gate platform calls on the API level from
 * capabilities and on the h method of permissions, and return null when a gate fails or
 * telephonyManager is null. Every field is final and no method stores results, so calls may come
 * in any order.
 */
package com.cyleren;

import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import com.airbnb.lottie.utils.h;
import com.garlano.ituner.media.service2.ApiLevelChecker;
import com.garlano.mytunerlib.flow.ConnectivityChecker;
import com.facebook.appevents.cloudbridge.f;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class TelephonyInfo {

    public final ApiLevelChecker capabilities;
    public final NetworkFeatureFlags networkFlags;
    /**
     * Can be null; the direct callers here check it and fall back to null, 0 or an empty result
     * instead of throwing.
     */
    public final TelephonyManager telephonyManager;
    /**
     * Its h method is called with Android permission names, and a true result opens the
     * permission-dependent branches below.
     */
    public final h permissions;
    public final SessionHolder sessionHolder;
    public final ServiceStateHolder serviceStateHolder;
    /**
     * Used only by getNetworkType, whose connectivityManager field is cast to ConnectivityManager;
     * getApnName uses the separate connectivityManager field instead.
     */
    public final ConnectivityChecker connectivityHolder;
    public final CacheHolder cacheHolder;
    /**
     * Each cell-level getter calls getAllCellInfo on this source anew, so two getters called one
     * after the other may read different snapshots.
     */
    public final CellInfoSource cellInfoSource;
    /**
     * Only values above -1 allow the preferapn content-provider query in getApnName on API levels
     * below 30.
     */
    public final int subscriptionId;
    /**
     * Bounds are inclusive and compared as longs; a 0/0 pair means any NR cell is accepted.
     */
    public final NrArfcnRange nrArfcnRange;
    public final ContentResolver contentResolver;
    public final PackageManager packageManager;
    public final ConnectivityManager connectivityManager;
    public final f cloudBridge;
    /**
     * Gates a branch in getServiceStateText that runs only on API 31 and above.
     */
    public final boolean debugEnabled;
    public final Pattern carrierAggregationPattern;

    /**
     * Stores each collaborator exactly as passed; the carrier-aggregation pattern is the only
     * value built here.
     */
    public TelephonyInfo(ApiLevelChecker capabilities, NetworkFeatureFlags networkFlags, TelephonyManager telephonyManager, h permissions, SessionHolder sessionHolder, ServiceStateHolder serviceStateHolder, ConnectivityChecker connectivityHolder, CacheHolder cacheHolder, CellInfoSource cellInfoSource, int subscriptionId, NrArfcnRange nrArfcnRange, ContentResolver contentResolver, PackageManager packageManager, ConnectivityManager connectivityManager, f cloudBridge, boolean debugEnabled) {
        this.capabilities = capabilities;
        this.networkFlags = networkFlags;
        this.telephonyManager = telephonyManager;
        this.permissions = permissions;
        this.sessionHolder = sessionHolder;
        this.serviceStateHolder = serviceStateHolder;
        this.connectivityHolder = connectivityHolder;
        this.cacheHolder = cacheHolder;
        this.cellInfoSource = cellInfoSource;
        this.subscriptionId = subscriptionId;
        this.nrArfcnRange = nrArfcnRange;
        this.contentResolver = contentResolver;
        this.packageManager = packageManager;
        this.connectivityManager = connectivityManager;
        this.cloudBridge = cloudBridge;
        this.debugEnabled = debugEnabled;
        // Group 1 captures which of the three key spellings matched and group 2 the value, so
        // "mIsUsingCarrierAggregation = true" yields "mIsUsingCarrierAggregation" and "true", with
        // any whitespace around the equals sign allowed.
        this.carrierAggregationPattern = Pattern.compile("(mIsUsingCarrierAggregation|isUsingCarrierAggregation|IsUsingCarrierAggregation)\\s*=\\s*(true|false)");
    }

    /**
     * Returns the identity of the first CDMA cell in list order that reports isRegistered.
     * Neighbour cells are skipped, and an empty list or no registered CDMA cell gives null.
     */
    public static final CellIdentityCdma findRegisteredCdmaIdentity(List<? extends CellInfo> list) {
        for (CellInfo cellInfo : list) {
            if ((cellInfo instanceof CellInfoCdma) && cellInfo.isRegistered()) {
                return ((CellInfoCdma) cellInfo).getCellIdentity();
            }
        }
        return null;
    }

    /**
     * Like the CDMA helpers, but for WCDMA signal strength. A registered GSM or LTE cell earlier
     * in the list does not stop the scan.
     */
    public static final CellSignalStrengthWcdma findRegisteredWcdmaSignal(List<? extends CellInfo> list) {
        for (CellInfo cellInfo : list) {
            if ((cellInfo instanceof CellInfoWcdma) && cellInfo.isRegistered()) {
                return ((CellInfoWcdma) cellInfo).getCellSignalStrength();
            }
        }
        return null;
    }

    /**
     * Same scan as findRegisteredCdmaIdentity, but returns the signal strength of that first
     * registered CDMA cell.
     */
    public static final CellSignalStrengthCdma findRegisteredCdmaSignal(List<? extends CellInfo> list) {
        for (CellInfo cellInfo : list) {
            if ((cellInfo instanceof CellInfoCdma) && cellInfo.isRegistered()) {
                return ((CellInfoCdma) cellInfo).getCellSignalStrength();
            }
        }
        return null;
    }

    /**
     * First registered LTE cell's identity, or null. If two LTE cells are registered, as on some
     * dual-SIM devices, the earlier one in the list wins.
     */
    public static final CellIdentityLte findRegisteredLteIdentity(List<? extends CellInfo> list) {
        for (CellInfo cellInfo : list) {
            if ((cellInfo instanceof CellInfoLte) && cellInfo.isRegistered()) {
                return ((CellInfoLte) cellInfo).getCellIdentity();
            }
        }
        return null;
    }

    /**
     * First registered WCDMA cell's identity, or null when the list holds none.
     */
    public static final CellIdentityWcdma findRegisteredWcdmaIdentity(List<? extends CellInfo> list) {
        for (CellInfo cellInfo : list) {
            if ((cellInfo instanceof CellInfoWcdma) && cellInfo.isRegistered()) {
                return ((CellInfoWcdma) cellInfo).getCellIdentity();
            }
        }
        return null;
    }

    /**
     * First registered LTE cell's signal strength; the LTE timing advance, ASU, level, RSSNR, RSRQ
     * and dBm getters all read from this.
     */
    public static final CellSignalStrengthLte findRegisteredLteSignal(List<? extends CellInfo> list) {
        for (CellInfo cellInfo : list) {
            if ((cellInfo instanceof CellInfoLte) && cellInfo.isRegistered()) {
                return ((CellInfoLte) cellInfo).getCellSignalStrength();
            }
        }
        return null;
    }

    /**
     * First registered GSM cell's identity, or null when no GSM cell is registered.
     */
    public static final CellIdentityGsm findRegisteredGsmIdentity(List<? extends CellInfo> list) {
        for (CellInfo cellInfo : list) {
            if ((cellInfo instanceof CellInfoGsm) && cellInfo.isRegistered()) {
                return ((CellInfoGsm) cellInfo).getCellIdentity();
            }
        }
        return null;
    }

    /**
     * First registered GSM cell's signal strength, or null.
     */
    public static final CellSignalStrengthGsm findRegisteredGsmSignal(List<? extends CellInfo> list) {
        for (CellInfo cellInfo : list) {
            if ((cellInfo instanceof CellInfoGsm) && cellInfo.isRegistered()) {
                return ((CellInfoGsm) cellInfo).getCellSignalStrength();
            }
        }
        return null;
    }

    public final boolean isNrArfcnInRange() {
        // Unlike the find helpers, this loop does not require the cell to be registered, so a
        // neighbour cell within range also returns true.
        for (CellInfo cellInfo : (List<CellInfo>) this.cellInfoSource.getAllCellInfo(this.telephonyManager)) {
            // The API 29 check runs for each cell, so below API 29 the loop visits every cell and
            // the method ends with false.
            if (this.capabilities.isAtLeastSdk29() && androidx.privacysandbox.ads.adservices.customaudience.a.h(cellInfo)) {
                NrArfcnRange nrArfcnRange = this.nrArfcnRange;
                // An empty range accepts any NR cell
                if (nrArfcnRange.lowerBound == 0 && nrArfcnRange.upperBound == 0) {
                    return true;
                }
                // The cell is passed through a.d and a.b to obtain its CellIdentityNr, whose
                // NR-ARFCN is then tested against the stored range.
                CellIdentityNr nrIdentity = androidx.privacysandbox.ads.adservices.customaudience.a.b(androidx.privacysandbox.ads.adservices.customaudience.a.d(cellInfo).getCellIdentity());
                long lowerBound = nrArfcnRange.lowerBound;
                long upperBound = nrArfcnRange.upperBound;
                long nrarfcn = nrIdentity.getNrarfcn();
                // Both ends are inclusive: with bounds 620000 and 680000, an NR-ARFCN of 620000 or
                // 640000 returns true, but 680001 does not.
                if (lowerBound <= nrarfcn && nrarfcn <= upperBound) {
                    return true;
                }
            }
        }
        // Reached for an empty list, below API 29, or when no cell passing a.h falls inside the
        // range.
        return false;
    }

    public final String getSimCarrierIdName() {
        // Requires API 28; below that, or with no TelephonyManager, the result is null.
        return this.capabilities.isAtLeastSdk28() ? (String) (this.telephonyManager == null ? null : this.telephonyManager.getSimCarrierIdName()) : null;
    }

    public final Integer getLteTimingAdvance() {
        // The value is boxed as the platform reports it, so an unavailable reading such as
        // Integer.MAX_VALUE comes back as that number, not as null.
        CellSignalStrengthLte findRegisteredLteSignal = findRegisteredLteSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredLteSignal != null ? Integer.valueOf(findRegisteredLteSignal.getTimingAdvance()) : null;
    }

    public final Integer getGsmArfcn() {
        // GSM ARFCN needs API 24. Below that, null is returned without reading cell info at all.
        if (this.capabilities.isAtLeastSdk24()) {
            CellIdentityGsm findRegisteredGsmIdentity = findRegisteredGsmIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
            return findRegisteredGsmIdentity != null ? Integer.valueOf(findRegisteredGsmIdentity.getArfcn()) : null;
        }
        return null;
    }

    public final String getApnName() {
        String str;
        // A null TelephonyManager counts as state 0 (SIM_STATE_UNKNOWN), which together with 1
        // (SIM_STATE_ABSENT) makes the method return null before any lookup.
        int simState = this.telephonyManager != null ? this.telephonyManager.getSimState() : 0;
        if (simState != 1 && simState != 0) {
            // From API 30 the APN is taken from the extra info of the active NetworkInfo. That
            // value can be null when no network is active.
            if (this.capabilities.isAtLeastSdk30()) {
                NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
                str = activeNetworkInfo != null ? activeNetworkInfo.getExtraInfo() : null;
            } else if (this.subscriptionId > -1) {
                Uri withAppendedPath = Uri.withAppendedPath(Uri.parse("content://telephony/carriers/preferapn"), String.format(Locale.ENGLISH, "subId/%d", Arrays.copyOf(new Object[]{Integer.valueOf(this.subscriptionId)}, 1)));
                String[] strArr = {"apn"};
                // Only the apn column is requested. A null cursor leaves str null.
                Cursor query = this.contentResolver.query(withAppendedPath, strArr, null, null, null);
                if (query != null) {
                    try {
                        // Only the first row is read; an empty cursor gives null.
                        if (query.moveToFirst()) {
                            str = query.getString(query.getColumnIndex("apn"));
                        } else {
                            str = null;
                        }
                    } catch (Throwable th) {
                        // On any failure while reading, closeQuietly is called with the cursor and
                        // the error, and the original Throwable is rethrown to the caller.
                        io.reactivex.exceptions.a.closeQuietly(query, th);
                        throw th;
                    }
                } else {
                    str = null;
                }
                // Normal exit from the cursor branch, called whether or not a cursor was returned.
                io.reactivex.exceptions.a.closeQuietly(query, null);
            } else {
                str = null;
            }
            // An empty APN string from either source is reported as null, so callers see a single
            // "no APN" value.
            if (str != null && str.length() == 0) {
                return null;
            }
            return str;
        }
        return null;
    }

    public final Integer getLteAsuLevel() {
        CellSignalStrengthLte findRegisteredLteSignal = findRegisteredLteSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        // ASU level of the first registered LTE cell, or null when there is none.
        return findRegisteredLteSignal != null ? Integer.valueOf(findRegisteredLteSignal.getAsuLevel()) : null;
    }

    public final Integer getSimSpecificCarrierId() {
        // Carrier ids specific to the SIM need API 29.
        if (this.capabilities.isAtLeastSdk29() && this.telephonyManager != null) {
            return Integer.valueOf(this.telephonyManager.getSimSpecificCarrierId());
        }
        return null;
    }

    public final Integer getLteEarfcn() {
        if (this.capabilities.isAtLeastSdk24()) {
            CellIdentityLte findRegisteredLteIdentity = findRegisteredLteIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
            return findRegisteredLteIdentity != null ? Integer.valueOf(findRegisteredLteIdentity.getEarfcn()) : null;
        }
        return null;
    }

    public final Integer getLteLevel() {
        CellSignalStrengthLte findRegisteredLteSignal = findRegisteredLteSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredLteSignal != null ? Integer.valueOf(findRegisteredLteSignal.getLevel()) : null;
    }

    public final Integer getLtePci() {
        CellIdentityLte findRegisteredLteIdentity = findRegisteredLteIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredLteIdentity != null ? Integer.valueOf(findRegisteredLteIdentity.getPci()) : null;
    }

    public final Boolean isDataCapable() {
        // All three must hold: API 31, the declared data-telephony feature, and a
        // TelephonyManager. Otherwise the result is null rather than false.
        if (this.capabilities.isAtLeastSdk31() && this.packageManager.hasSystemFeature("android.hardware.telephony.data") && this.telephonyManager != null) {
            return Boolean.valueOf(this.telephonyManager.isDataCapable());
        }
        return null;
    }

    public final String getDisabledDataReasons() {
        // READ_BASIC_PHONE_STATE alone opens the gate at any API level. READ_PHONE_STATE or
        // ACCESS_NETWORK_STATE open it only from API 31.
        if (this.permissions.h("android.permission.READ_BASIC_PHONE_STATE") || ((this.permissions.h("android.permission.READ_PHONE_STATE") || this.permissions.h("android.permission.ACCESS_NETWORK_STATE")) && this.capabilities.isAtLeastSdk31())) {
            ArrayList arrayList = new ArrayList();
            try {
                // Each reason in TelephonyConstants.dataEnabledReasons is asked in turn, in that
                // collection's iteration order.
                Iterator it = TelephonyConstants.dataEnabledReasons.iterator();
                while (it.hasNext()) {
                    int intValue = ((Number) it.next()).intValue();
                    TelephonyManager telephonyManager = this.telephonyManager;
                    // A reason is kept only when data is disabled for it. With no TelephonyManager
                    // nothing is added, so the result is "[]".
                    if (telephonyManager != null && !telephonyManager.isDataEnabledForReason(intValue)) {
                        arrayList.add(Integer.valueOf(intValue));
                    }
                }
                // The string form of the list: if reasons 1 and 3 are disabled the result is "[1,
                // 3]", and "[]" when none is.
                return arrayList.toString();
            } catch (IllegalStateException unused) {
            }
        }
        // Also reached when isDataEnabledForReason throws IllegalStateException; any reasons
        // gathered before the throw are dropped.
        return null;
    }

    public final Integer getGsmMnc() {
        CellIdentityGsm findRegisteredGsmIdentity = findRegisteredGsmIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        // MNC of the first registered GSM cell, or null.
        return findRegisteredGsmIdentity != null ? Integer.valueOf(findRegisteredGsmIdentity.getMnc()) : null;
    }

    public final Integer getCdmaEvdoEcio() {
        CellSignalStrengthCdma findRegisteredCdmaSignal = findRegisteredCdmaSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        // EV-DO Ec/Io of the first registered CDMA cell, or null.
        return findRegisteredCdmaSignal != null ? Integer.valueOf(findRegisteredCdmaSignal.getEvdoEcio()) : null;
    }

    public final Integer getLteRssnr() {
        // RSSNR needs API 26, as does RSRQ in getLteRsrq.
        if (this.capabilities.isAtLeastSdk26()) {
            CellSignalStrengthLte findRegisteredLteSignal = findRegisteredLteSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
            return findRegisteredLteSignal != null ? Integer.valueOf(findRegisteredLteSignal.getRssnr()) : null;
        }
        return null;
    }

    public final String getEquivalentHomePlmnList() {
        String str = null;
        try {
            // API 31 and a true h result for READ_PHONE_STATE are both needed before
            // TelephonyManager is consulted.
            if (!this.capabilities.isAtLeastSdk31()) return null;
            if (!this.permissions.h("android.permission.READ_PHONE_STATE")) return null;
            Collection equivalentHomePlmns = this.telephonyManager != null ? this.telephonyManager.getEquivalentHomePlmns() : null;
            if (equivalentHomePlmns == null) {
                // A null list, including the case of no TelephonyManager, is replaced with d0.a_4
                // before the isEmpty check.
                equivalentHomePlmns = kotlin.collections.d0.a_4;
            }
            // An empty collection leaves str null, so the caller gets null, not an empty bracket
            // pair.
            if (!equivalentHomePlmns.isEmpty()) {
                // Passes ",", "[" and "]" to w.x0 along with the collection.
                str = kotlin.collections.w.x0(equivalentHomePlmns, ",", "[", "]", 0, null, 56);
            }
            return str;
        } catch (Exception unused) {
            // Any Exception thrown by the platform call is swallowed and null is returned.
            return str;
        }
    }

    public final Integer getCdmaEvdoLevel() {
        CellSignalStrengthCdma findRegisteredCdmaSignal = findRegisteredCdmaSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredCdmaSignal != null ? Integer.valueOf(findRegisteredCdmaSignal.getEvdoLevel()) : null;
    }

    public final Integer getSimCarrierId() {
        // Needs API 28 and a TelephonyManager; otherwise null.
        if (this.capabilities.isAtLeastSdk28() && this.telephonyManager != null) {
            return Integer.valueOf(this.telephonyManager.getSimCarrierId());
        }
        return null;
    }

    public final Integer getCdmaDbm() {
        CellSignalStrengthCdma findRegisteredCdmaSignal = findRegisteredCdmaSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredCdmaSignal != null ? Integer.valueOf(findRegisteredCdmaSignal.getCdmaDbm()) : null;
    }

    public final Integer getLteCi() {
        CellIdentityLte findRegisteredLteIdentity = findRegisteredLteIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredLteIdentity != null ? Integer.valueOf(findRegisteredLteIdentity.getCi()) : null;
    }

    public final Boolean isDataConnectionAllowed() {
        // Same permission and API gate as getDisabledDataReasons. When it passes but
        // TelephonyManager is null, the result is still null.
        if (this.permissions.h("android.permission.READ_BASIC_PHONE_STATE") || ((this.permissions.h("android.permission.READ_PHONE_STATE") || this.permissions.h("android.permission.ACCESS_NETWORK_STATE")) && this.capabilities.isAtLeastSdk31())) {
            if (this.telephonyManager != null) {
                return Boolean.valueOf(this.telephonyManager.isDataConnectionAllowed());
            }
        }
        return null;
    }

    public final Integer getLteTac() {
        CellIdentityLte findRegisteredLteIdentity = findRegisteredLteIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredLteIdentity != null ? Integer.valueOf(findRegisteredLteIdentity.getTac()) : null;
    }

    public final Integer getCdmaNetworkId() {
        CellIdentityCdma findRegisteredCdmaIdentity = findRegisteredCdmaIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredCdmaIdentity != null ? Integer.valueOf(findRegisteredCdmaIdentity.getNetworkId()) : null;
    }

    public final Integer getCdmaAsuLevel() {
        CellSignalStrengthCdma findRegisteredCdmaSignal = findRegisteredCdmaSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredCdmaSignal != null ? Integer.valueOf(findRegisteredCdmaSignal.getAsuLevel()) : null;
    }

    public final Integer getWcdmaLac() {
        CellIdentityWcdma findRegisteredWcdmaIdentity = findRegisteredWcdmaIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredWcdmaIdentity != null ? Integer.valueOf(findRegisteredWcdmaIdentity.getLac()) : null;
    }

    public final Integer getWcdmaMnc() {
        CellIdentityWcdma findRegisteredWcdmaIdentity = findRegisteredWcdmaIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredWcdmaIdentity != null ? Integer.valueOf(findRegisteredWcdmaIdentity.getMnc()) : null;
    }

    public final String getPremiumCapabilities() {
        // Needs API 34 and a true h result for READ_BASIC_PHONE_STATE; the permission/API
        // combinations used elsewhere do not apply here.
        if (this.capabilities.isAtLeastSdk34() && this.permissions.h("android.permission.READ_BASIC_PHONE_STATE")) {
            ArrayList arrayList = new ArrayList();
            try {
                Iterator it = TelephonyConstants.premiumCapabilities.iterator();
                while (it.hasNext()) {
                    int intValue = ((Number) it.next()).intValue();
                    TelephonyManager telephonyManager = this.telephonyManager;
                    // Keeps each capability in TelephonyConstants.premiumCapabilities that
                    // TelephonyManager reports as available for purchase.
                    if (telephonyManager != null && telephonyManager.isPremiumCapabilityAvailableForPurchase(intValue)) {
                        arrayList.add(Integer.valueOf(intValue));
                    }
                }
                return arrayList.toString();
            } catch (IllegalStateException e) {
                e.getMessage();
                // Unlike getDisabledDataReasons, a throw midway keeps what was gathered. If
                // capabilities 1 and 2 passed before the throw, "[1, 2]" is returned; if none had
                // passed, the result is null.
                if (arrayList.isEmpty()) {
                    return null;
                }
                return arrayList.toString();
            }
        }
        return null;
    }

    public final Integer getCdmaLatitude() {
        CellIdentityCdma findRegisteredCdmaIdentity = findRegisteredCdmaIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredCdmaIdentity != null ? Integer.valueOf(findRegisteredCdmaIdentity.getLatitude()) : null;
    }

    public final Integer getWcdmaMcc() {
        CellIdentityWcdma findRegisteredWcdmaIdentity = findRegisteredWcdmaIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredWcdmaIdentity != null ? Integer.valueOf(findRegisteredWcdmaIdentity.getMcc()) : null;
    }

    public final String getTypeAllocationCode() {
        if (this.capabilities.isAtLeastSdk29()) {
            // Type Allocation Code needs API 29 and a TelephonyManager.
            return this.telephonyManager != null ? this.telephonyManager.getTypeAllocationCode() : null;
        }
        return null;
    }

    public final Integer getCdmaBasestationId() {
        CellIdentityCdma findRegisteredCdmaIdentity = findRegisteredCdmaIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredCdmaIdentity != null ? Integer.valueOf(findRegisteredCdmaIdentity.getBasestationId()) : null;
    }

    public final Integer getWcdmaDbm() {
        CellSignalStrengthWcdma findRegisteredWcdmaSignal = findRegisteredWcdmaSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredWcdmaSignal != null ? Integer.valueOf(findRegisteredWcdmaSignal.getDbm()) : null;
    }

    public final Integer getGsmAsuLevel() {
        CellSignalStrengthGsm findRegisteredGsmSignal = findRegisteredGsmSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredGsmSignal != null ? Integer.valueOf(findRegisteredGsmSignal.getAsuLevel()) : null;
    }

    public final Integer getLteDbm() {
        CellSignalStrengthLte findRegisteredLteSignal = findRegisteredLteSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredLteSignal != null ? Integer.valueOf(findRegisteredLteSignal.getDbm()) : null;
    }

    public final Integer getGsmBsic() {
        if (this.capabilities.isAtLeastSdk24()) {
            CellIdentityGsm findRegisteredGsmIdentity = findRegisteredGsmIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
            return findRegisteredGsmIdentity != null ? Integer.valueOf(findRegisteredGsmIdentity.getBsic()) : null;
        }
        return null;
    }

    public final Integer getLteMcc() {
        CellIdentityLte findRegisteredLteIdentity = findRegisteredLteIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredLteIdentity != null ? Integer.valueOf(findRegisteredLteIdentity.getMcc()) : null;
    }

    public final Integer getLteConnectionStatus() {
        if (this.capabilities.isAtLeastSdk28() && this.capabilities.isAtLeastSdk28()) {
            // The loop is written out here because the connection status lives on CellInfoLte
            // itself rather than on its identity or signal strength, which are all the find
            // helpers return.
            for (CellInfo cellInfo : (List<CellInfo>) this.cellInfoSource.getAllCellInfo(this.telephonyManager)) {
                if ((cellInfo instanceof CellInfoLte) && cellInfo.isRegistered()) {
                    return Integer.valueOf(((CellInfoLte) cellInfo).getCellConnectionStatus());
                }
            }
            return null;
        }
        return null;
    }

    public final Integer getCdmaSystemId() {
        CellIdentityCdma findRegisteredCdmaIdentity = findRegisteredCdmaIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredCdmaIdentity != null ? Integer.valueOf(findRegisteredCdmaIdentity.getSystemId()) : null;
    }

    public final String getGroupIdLevel1() {
        // Without a true h result for READ_PHONE_STATE, TelephonyManager is not consulted at all.
        if (this.permissions.h("android.permission.READ_PHONE_STATE")) {
            int simState = this.telephonyManager != null ? this.telephonyManager.getSimState() : 0;
            // State 5 is SIM_STATE_READY; any other state, or a null TelephonyManager, gives null.
            if (simState == 5 && this.telephonyManager != null) {
                return this.telephonyManager.getGroupIdLevel1();
            }
            return null;
        }
        return null;
    }

    public final Integer getWcdmaCid() {
        CellIdentityWcdma findRegisteredWcdmaIdentity = findRegisteredWcdmaIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredWcdmaIdentity != null ? Integer.valueOf(findRegisteredWcdmaIdentity.getCid()) : null;
    }

    public final Integer getGsmDbm() {
        CellSignalStrengthGsm findRegisteredGsmSignal = findRegisteredGsmSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredGsmSignal != null ? Integer.valueOf(findRegisteredGsmSignal.getDbm()) : null;
    }

    public final Integer getLteRsrq() {
        if (this.capabilities.isAtLeastSdk26()) {
            CellSignalStrengthLte findRegisteredLteSignal = findRegisteredLteSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
            // RSRQ of the first registered LTE cell, returned only from API 26.
            return findRegisteredLteSignal != null ? Integer.valueOf(findRegisteredLteSignal.getRsrq()) : null;
        }
        return null;
    }

    public final Integer getCdmaLevel() {
        CellSignalStrengthCdma findRegisteredCdmaSignal = findRegisteredCdmaSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredCdmaSignal != null ? Integer.valueOf(findRegisteredCdmaSignal.getCdmaLevel()) : null;
    }

    public final Integer getWcdmaUarfcn() {
        if (this.capabilities.isAtLeastSdk24()) {
            CellIdentityWcdma findRegisteredWcdmaIdentity = findRegisteredWcdmaIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
            return findRegisteredWcdmaIdentity != null ? Integer.valueOf(findRegisteredWcdmaIdentity.getUarfcn()) : null;
        }
        return null;
    }

    public final Integer getLteMnc() {
        CellIdentityLte findRegisteredLteIdentity = findRegisteredLteIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredLteIdentity != null ? Integer.valueOf(findRegisteredLteIdentity.getMnc()) : null;
    }

    public final Integer getGsmCid() {
        CellIdentityGsm findRegisteredGsmIdentity = findRegisteredGsmIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredGsmIdentity != null ? Integer.valueOf(findRegisteredGsmIdentity.getCid()) : null;
    }

    public final Integer getCdmaLongitude() {
        CellIdentityCdma findRegisteredCdmaIdentity = findRegisteredCdmaIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredCdmaIdentity != null ? Integer.valueOf(findRegisteredCdmaIdentity.getLongitude()) : null;
    }

    /**
     * Returns a platform network-type code, with 0 when nothing can be read, rather than null.
     */
    public final int getNetworkType() {
        int dataNetworkType;
        // Either permission counts. The result decides both the connectivity fallback and whether
        // getDataNetworkType may be used.
        boolean hasPhonePermission = this.permissions.h("android.permission.READ_PHONE_STATE") || this.permissions.h("android.permission.READ_BASIC_PHONE_STATE");
        // Without phone state permission, read the subtype of the mobile network from the connectivity manager
        if (this.networkFlags.useConnectivityNetworkType && this.capabilities.isAtLeastSdk29() && !hasPhonePermission) {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.connectivityHolder.connectivityManager;
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                // Type 0 is ConnectivityManager.TYPE_MOBILE; the subtype of the first such network
                // in getAllNetworks order is returned.
                if (networkInfo != null && networkInfo.getType() == 0) {
                    return networkInfo.getSubtype();
                }
            }
            // No mobile network was found, so 0 (NETWORK_TYPE_UNKNOWN) is returned.
            dataNetworkType = 0;
        } else {
            if (!this.capabilities.isAtLeastSdk30() || !hasPhonePermission) {
                // Below API 30, or without permission, the older getNetworkType call is used.
                dataNetworkType = this.telephonyManager != null ? this.telephonyManager.getNetworkType() : 0;
            } else {
                // From API 30 with permission, the type of the data connection is read instead.
                dataNetworkType = this.telephonyManager != null ? this.telephonyManager.getDataNetworkType() : 0;
            }
        }
        return dataNetworkType;
    }

    public final Integer getWcdmaPsc() {
        CellIdentityWcdma findRegisteredWcdmaIdentity = findRegisteredWcdmaIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredWcdmaIdentity != null ? Integer.valueOf(findRegisteredWcdmaIdentity.getPsc()) : null;
    }

    public final Integer getWcdmaLevel() {
        CellSignalStrengthWcdma findRegisteredWcdmaSignal = findRegisteredWcdmaSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredWcdmaSignal != null ? Integer.valueOf(findRegisteredWcdmaSignal.getLevel()) : null;
    }

    public final Integer getCdmaEvdoDbm() {
        CellSignalStrengthCdma findRegisteredCdmaSignal = findRegisteredCdmaSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredCdmaSignal != null ? Integer.valueOf(findRegisteredCdmaSignal.getEvdoDbm()) : null;
    }

    public final Integer getGsmMcc() {
        CellIdentityGsm findRegisteredGsmIdentity = findRegisteredGsmIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredGsmIdentity != null ? Integer.valueOf(findRegisteredGsmIdentity.getMcc()) : null;
    }

    public final Boolean isRadioSlicingSupported() {
        if (this.capabilities.isAtLeastSdk31()) {
            try {
                // Asks whether the radio interface reports slicing-config support. Without a
                // TelephonyManager the result is null.
                return this.telephonyManager != null ? Boolean.valueOf(this.telephonyManager.isRadioInterfaceCapabilitySupported("CAPABILITY_SLICING_CONFIG_SUPPORTED")) : null;
            } catch (IllegalStateException unused) {
            }
        }
        // Reached below API 31 or after an IllegalStateException from the capability query.
        return null;
    }

    public final Integer getCdmaEvdoSnr() {
        CellSignalStrengthCdma findRegisteredCdmaSignal = findRegisteredCdmaSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredCdmaSignal != null ? Integer.valueOf(findRegisteredCdmaSignal.getEvdoSnr()) : null;
    }

    public final String getManufacturerCode() {
        // From API 35 the manufacturer code is read only when the device declares the CDMA
        // telephony feature.
        if (this.capabilities.isAtLeastSdk35() && this.packageManager.hasSystemFeature("android.hardware.telephony.cdma")) {
            return this.telephonyManager != null ? this.telephonyManager.getManufacturerCode() : null;
        } else if (this.capabilities.isAtLeastSdk35() || !this.capabilities.isAtLeastSdk29() || this.telephonyManager == null) {
            return null;
        } else {
            return this.telephonyManager.getManufacturerCode();
        }
    }

    public final String getServiceStateText() {
        // Null when there is no holder or the holder has no ServiceState yet; otherwise the
        // ServiceState's toString text.
        String serviceState = (this.serviceStateHolder == null || this.serviceStateHolder.serviceState == null) ? null : this.serviceStateHolder.serviceState.toString();
        // Below API 31, or with debugging off, the text is returned as is.
        if (!this.capabilities.isAtLeastSdk31() || !this.debugEnabled) {
            return serviceState;
        }
        if (serviceState == null || serviceState.length() == 0) {
            if (this.serviceStateHolder != null) {
                synchronized (this.serviceStateHolder.lock) {
                }
            }
            this.cloudBridge.getClass();
        }
        return serviceState;
    }

    public final String getSimSpecificCarrierIdName() {
        // Needs API 29; otherwise null.
        return this.capabilities.isAtLeastSdk29() ? (String) (this.telephonyManager == null ? null : this.telephonyManager.getSimSpecificCarrierIdName()) : null;
    }

    public final Integer getCdmaEcio() {
        CellSignalStrengthCdma findRegisteredCdmaSignal = findRegisteredCdmaSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredCdmaSignal != null ? Integer.valueOf(findRegisteredCdmaSignal.getCdmaEcio()) : null;
    }

    public final Integer getGsmLevel() {
        CellSignalStrengthGsm findRegisteredGsmSignal = findRegisteredGsmSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        // Signal level of the first registered GSM cell, or null.
        return findRegisteredGsmSignal != null ? Integer.valueOf(findRegisteredGsmSignal.getLevel()) : null;
    }

    public final Integer getWcdmaAsuLevel() {
        CellSignalStrengthWcdma findRegisteredWcdmaSignal = findRegisteredWcdmaSignal(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        return findRegisteredWcdmaSignal != null ? Integer.valueOf(findRegisteredWcdmaSignal.getAsuLevel()) : null;
    }

    public final Integer getGsmLac() {
        CellIdentityGsm findRegisteredGsmIdentity = findRegisteredGsmIdentity(this.cellInfoSource.getAllCellInfo(this.telephonyManager));
        // LAC of the first registered GSM cell, or null.
        return findRegisteredGsmIdentity != null ? Integer.valueOf(findRegisteredGsmIdentity.getLac()) : null;
    }
}
