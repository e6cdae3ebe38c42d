/*
 * Forwards one subscription's telephony events (cell location, service state, signal strength,
 * display info) to a shared NetworkCellInfoCollector. Each of the four TelephonyCallback listeners
 * first calls refreshCellInfo. That method reads all cell info through a TelephonyManager scoped
 * to this subscription, stores the raw list in the collector, filters it with
 * CellInfoUtils.isUsable, and passes the result to reportCellInfo, which hands it to
 * collector.updateCellInfos. The listener then logs the event and launches an update job on
 * AppCoroutines that carries this callback and the event value. The collector, context and
 * subscription id are fixed at construction and shared by every callback.
 */
package com.pelmelix.m2sdk.data_collection.network;

import ads_mobile_sdk.q1;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import com.pelmelix.m2sdk.coroutines.AppCoroutines;
import com.pelmelix.m2sdk.logger.M2SDKLogger;
import com.pelmelix.m2sdk.permissions.PermissionChecker;
import com.pelmelix.m2sdk.utils.CellInfoUtils;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionTelephonyCallback extends TelephonyCallback implements
        TelephonyCallback.CellLocationListener,
        TelephonyCallback.ServiceStateListener,
        TelephonyCallback.SignalStrengthsListener,
        TelephonyCallback.DisplayInfoListener,
        CellInfoListener {

    /**
     * Used in two ways: it scopes the TelephonyManager in refreshCellInfo, and it keys every list
     * handed to the collector, so each instance only ever reports for one subscription.
     */
    public final int subscriptionId;
    public final Context context;
    public final NetworkCellInfoCollector collector;
    /**
     * Every event writes a verbose line to the "MNSI" logger and debug lines to the
     * "PHONE_STATE_LOGS" logger.
     */
    public final M2SDKLogger mnsiLogger;
    public final M2SDKLogger phoneStateLogger;

    public SubscriptionTelephonyCallback(NetworkCellInfoCollector collector, int subId,
            Context context) {
        this.collector = collector;
        this.subscriptionId = subId;
        this.context = context;
        this.mnsiLogger = M2SDKLogger.Companion.getLogger("MNSI");
        this.phoneStateLogger = M2SDKLogger.Companion.getLogger("PHONE_STATE_LOGS");
    }

    /**
     * Called from refreshCellInfo with the already filtered list, and the same list object is
     * passed on to the collector. The parameter is a raw List, so the compiler does not check
     * element types here.
     */
    @Override
    public void reportCellInfo(List cellInfo) {
        mnsiLogger.v("MNSI_BUILDER", q1.e(subscriptionId, "TelephonyCallbackMin31NoReadPhone onCellInfoChanged Subscriber "));
        phoneStateLogger.d("PHONE_STATE",
                q1.e(subscriptionId, "TelephonyCallbackMin31NoReadPhone onCellInfoChanged Subscriber " ));
        phoneStateLogger.d("PHONE_STATE", q1.l("                                                               CellInfo: ", cellInfo));
        collector.updateCellInfos(subscriptionId, cellInfo);
    }

    @Override
    public void onCellLocationChanged(CellLocation location) {
        // The refresh runs before the log lines and the job launch, so the collector's cell lists
        // are updated on the callback thread before the asynchronous job starts. The other three
        // listeners keep the same order.
        refreshCellInfo();
        mnsiLogger.v("MNSI_BUILDER", q1.e(subscriptionId, "TelephonyCallbackMin31NoReadPhone onCellLocationChanged Subscriber "));
        phoneStateLogger.d("PHONE_STATE",
                q1.e(subscriptionId, "TelephonyCallbackMin31NoReadPhone onCellLocationChanged Subscriber "));
        phoneStateLogger.d("PHONE_STATE","                                                                   CellLocation: " + location );
        AppCoroutines.launch(new CellLocationUpdateJob(this, location, null));
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        refreshCellInfo();
        mnsiLogger.v("MNSI_BUILDER", q1.e(subscriptionId, "TelephonyCallbackMin31NoReadPhone onDisplayInfoChanged Subscriber "));
        phoneStateLogger.d("PHONE_STATE",
                q1.e(subscriptionId, "TelephonyCallbackMin31NoReadPhone onDisplayInfoChanged Subscriber "));
        phoneStateLogger.d("PHONE_STATE","                                                                 TelephonyDisplayInfo: " + telephonyDisplayInfo );
        AppCoroutines.launch(new DisplayInfoUpdateJob(this, telephonyDisplayInfo, null));
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        refreshCellInfo();
        mnsiLogger.v("MNSI_BUILDER", q1.e(subscriptionId, "TelephonyCallbackMin31NoReadPhone onServiceStateChanged Subscriber "));
        phoneStateLogger.d("PHONE_STATE",
                q1.e(subscriptionId, "TelephonyCallbackMin31NoReadPhone onServiceStateChanged Subscriber "));
        phoneStateLogger.d("PHONE_STATE","                                                                   ServiceState: " + serviceState );
        AppCoroutines.launch(new ServiceStateUpdateJob(this, serviceState, null));
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        refreshCellInfo();
        mnsiLogger.v("MNSI_BUILDER", q1.e(subscriptionId, "TelephonyCallbackMin31NoReadPhone onSignalStrengthsChanged Subscriber "));
        phoneStateLogger.d("PHONE_STATE",
                q1.e(subscriptionId, "TelephonyCallbackMin31NoReadPhone onSignalStrengthsChanged Subscriber "));
        phoneStateLogger.d("PHONE_STATE","                                                                      SignalStrength: " + signalStrength );
        AppCoroutines.launch(new SignalStrengthUpdateJob(this, signalStrength, null));
    }

    /**
     * Returns without touching the collector when no subscription-scoped manager can be built or
     * the phone permission is missing. In that case the collector keeps whatever lists it held
     * before.
     */
    public void refreshCellInfo() {
        TelephonyManager subSpecificTelephonyManager;
        try {
            // Any exception from the lookup, cast or createForSubscriptionId leaves the manager
            // null. That includes a NullPointerException if getSystemService returns null.
            subSpecificTelephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).createForSubscriptionId(subscriptionId);
        } catch (Exception e) {
            subSpecificTelephonyManager = null;
        }
        if (subSpecificTelephonyManager == null || !PermissionChecker.hasPhonePermission(context)) {
            return;
        }
        List<CellInfo> cellInfos = subSpecificTelephonyManager.getAllCellInfo();
        // The unfiltered list is stored as returned, including null, before any filtering happens.
        collector.setAllCellInfo(subscriptionId, cellInfos);
        List<CellInfo> cellInfoFiltered = new ArrayList<>();
        // A null list is treated as empty, so reportCellInfo still runs with an empty list. For
        // example, three cells with one rejected by isUsable report two.
        for (CellInfo cellInfo : cellInfos != null ? cellInfos : new ArrayList<CellInfo>()) {
            if (CellInfoUtils.isUsable(cellInfo, subSpecificTelephonyManager)) {
                cellInfoFiltered.add(cellInfo);
            }
        }
        phoneStateLogger.d("PHONE_STATE",
                q1.e(subscriptionId, "TelephonyCallbackMin31NoReadPhone setCellInfos Subscriber "));
        phoneStateLogger.d("PHONE_STATE", "                                                         CellInfo: " + cellInfoFiltered );
        // Each successful refresh therefore gives the collector two calls for this subscription:
        // setAllCellInfo with the raw list, then updateCellInfos with the filtered one.
        reportCellInfo(cellInfoFiltered);
    }
}
