/*
 * Classifies Android telephony objects into a CellInfoType by checking concrete classes in a fixed
 * order: LTE, CDMA, GSM, WCDMA, then TDSCDMA and NR through helper predicates. There are three
 * entry points: a CellInfo, a ServiceState, and a CellSignalStrength. The ServiceState is read
 * through the first registered NetworkRegistrationInfo that carries a cell identity. Each method
 * returns null when no check matches.
 */
package com.pelmelix.m2sdk.data_collection.network.cell_info;

import android.os.Build;
import android.telephony.CellIdentity;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NetworkRegistrationInfo;
import android.telephony.ServiceState;

import com.applovin.impl.sdk.ad.e;
import com.google.firebase.inappmessaging.internal.k;
import com.cyleren.aa;

import java.util.Iterator;

public final class NetworkTypeResolver {
    /**
     * Below API 29 only the four classic types can be returned; any other CellInfo yields null.
     */
    public static CellInfoType getNetworkTypeFromCellInfo(CellInfo cellInfo) {
        if (cellInfo instanceof CellInfoLte) {
            return CellInfoType.LTE;
        } else if (cellInfo instanceof CellInfoCdma) {
            return CellInfoType.CDMA;
        } else if (cellInfo instanceof CellInfoGsm) {
            return CellInfoType.GSM;
        } else if (cellInfo instanceof CellInfoWcdma) {
            return CellInfoType.WCDMA;
        } else if (Build.VERSION.SDK_INT >= 29) {
            if (androidx.privacysandbox.ads.adservices.customaudience.a.f(cellInfo)) {
                return CellInfoType.TDSCDMA;
            } else if (androidx.privacysandbox.ads.adservices.customaudience.a.h(cellInfo)) {
                return CellInfoType.NR;
            }
        }
        return null;
    }

    /**
     * Finds the first registration that is registered and has a non-null cell identity, then
     * classifies that identity. If the state is null, the list is null or no entry qualifies, the
     * identity stays null.
     */
    public static CellInfoType getNetworkTypeFromServiceState(ServiceState serviceState) {
        Object find;
        CellIdentity cellIdentity;
        if (serviceState != null) {
            Iterable networkRegistrationInfoList = serviceState.getNetworkRegistrationInfoList();
            if (networkRegistrationInfoList != null) {
                Iterator it = networkRegistrationInfoList.iterator();
                // First registration that is registered and carries a cell identity
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        NetworkRegistrationInfo info = e.h(next);
                        if (info.isRegistered() && info.getCellIdentity() != null) {
                            find = next;
                            break;
                        }
                    } else {
                        find = null;
                        break;
                    }
                }
                NetworkRegistrationInfo registeredInfo = e.h(find);
                if (registeredInfo != null) {
                    cellIdentity = registeredInfo.getCellIdentity();
                } else {
                    cellIdentity = null;
                }
            } else {
                cellIdentity = null;
            }
        } else {
            cellIdentity = null;
        }
        // instanceof is false for null, so a null identity passes all four classic checks and
        // reaches the k.b and a.i predicates as it stands. Unlike the other two methods, these two
        // predicates are not guarded by an API level check here.
        if (cellIdentity instanceof CellIdentityLte) {
            return CellInfoType.LTE;
        }
        if (cellIdentity instanceof CellIdentityCdma) {
            return CellInfoType.CDMA;
        }
        if (cellIdentity instanceof CellIdentityGsm) {
            return CellInfoType.GSM;
        }
        if (cellIdentity instanceof CellIdentityWcdma) {
            return CellInfoType.WCDMA;
        }
        if (k.b(cellIdentity)) {
            return CellInfoType.TDSCDMA;
        }
        if (androidx.privacysandbox.ads.adservices.customaudience.a.i(cellIdentity)) {
            return CellInfoType.NR;
        }
        return null;
    }

    /**
     * Uses the same order as the other two methods. An LTE strength returns LTE before any API
     * level check is made.
     */
    public static CellInfoType getNetworkTypeFromSignalStrength(CellSignalStrength cellSignalStrength) {
        if (cellSignalStrength instanceof CellSignalStrengthLte) {
            return CellInfoType.LTE;
        }
        if (cellSignalStrength instanceof CellSignalStrengthCdma) {
            return CellInfoType.CDMA;
        }
        if (cellSignalStrength instanceof CellSignalStrengthGsm) {
            return CellInfoType.GSM;
        }
        if (cellSignalStrength instanceof CellSignalStrengthWcdma) {
            return CellInfoType.WCDMA;
        }
        // The API check is evaluated first in the && expression, so aa.f, and likewise e.j below,
        // is never called under API 29.
        if (Build.VERSION.SDK_INT >= 29 && aa.f(cellSignalStrength)) {
            return CellInfoType.TDSCDMA;
        }
        if (Build.VERSION.SDK_INT >= 29 && e.j(cellSignalStrength)) {
            return CellInfoType.NR;
        }
        return null;
    }
}
