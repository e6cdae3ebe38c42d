/*
 * Forwards callbacks from several SDK and platform interfaces (OkHttp logging, Play services task
 * success, window insets, PubMatic network results, Smaato function and predicate, plus others) to
 * static helpers in other classes. Some interface methods forward the same way for every instance,
 * while a(e), onApplyWindowInsets, test, apply and a(Object) switch on the type code set in the
 * constructor. Since that code is final, one instance always takes the same branch, and any code
 * without a matching case takes the default branch. Static helpers cast to, or test for, Wi-Fi
 * scan and telephony types and read the SoC model.
 */
package com.cyleren;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.mbridge.msdk.config.component.log.LogCpt;
import com.pubmatic.sdk.common.network.POBNetworkHandler;
import com.pubmatic.sdk.common.network.POBNetworkResult;
import com.pubmatic.sdk.crashanalytics.POBCrashReporter;
import com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo;
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache;
import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.remoteconfig.publisher.Param;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.core.util.fi.Predicate;

import java.util.Map;

import okhttp3.logging.HttpLoggingInterceptor;

// One callback class whose behaviour is selected by the type passed to the constructor.
public final class CallbackAdapter implements HttpLoggingInterceptor.Logger, OnSuccessListener, com.magnite.sdk.internal.t6, com.mbridge.msdk.tracker.f, OnApplyWindowInsetsListener, POBNetworkHandler.POBNetworkResultListener, Function, Predicate {

    /**
     * Chooses the branch in each switching method. For example, type 18 sends a(e) to the metrics
     * helper, and any other value, including 0, sends it to LogCpt.f.
     */
    public final int type;

    public CallbackAdapter(int i) {
        this.type = i;
    }

    /**
     * These casts do no check of their own: a non-matching object throws ClassCastException, while
     * null passes through as null.
     */
    public static ScanResult.InformationElement toInformationElement(Object obj) {
        return (ScanResult.InformationElement) obj;
    }

    public static WifiManager.ScanResultsCallback toScanResultsCallback(Object obj) {
        return (WifiManager.ScanResultsCallback) obj;
    }

    public static CellSignalStrengthTdscdma toCellSignalStrengthTdscdma(Object obj) {
        return (CellSignalStrengthTdscdma) obj;
    }

    public static TelephonyDisplayInfo toTelephonyDisplayInfo(Object obj) {
        return (TelephonyDisplayInfo) obj;
    }

    /**
     * instanceof gives false for null, so these checks never throw.
     */
    public static boolean isCellSignalStrengthTdscdma(Object obj) {
        return obj instanceof CellSignalStrengthTdscdma;
    }

    public static boolean isTelephonyCallback(Object obj) {
        return obj instanceof TelephonyCallback;
    }

    /**
     * Build.SOC_MODEL is only present from Android 12 (API 31).
     */
    public static String getSocModel() {
        return Build.SOC_MODEL;
    }

    /**
     * Type 18 and every other code each go to a different boolean helper, and the event is passed
     * through unchanged.
     */
    @Override
    public final boolean a(com.mbridge.msdk.tracker.e event) {
        switch (this.type) {
            case 18:
                return com.mbridge.msdk.config.component.common.metrics.a.b(event);
            default:
                return LogCpt.f(event);
        }
    }

    /**
     * Ignores type; the success result is cast to AppSetIdInfo, so a task with any other result
     * type throws ClassCastException here.
     */
    @Override
    public final void onSuccess(Object obj) {
        com.magnite.sdk.internal.ie.a((AppSetIdInfo) obj);
    }

    /**
     * Ignores type; each log line OkHttp emits goes to the same handler.
     */
    @Override
    public final void log(String str) {
        com.pelmelix.m2sdk.network.d.a(str);
    }

    /**
     * The insets returned by the chosen helper become the result of the listener, so that helper
     * decides what is consumed.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.type) {
            case 20:
                return com.moloco.sdk.internal.s.a(view, windowInsetsCompat);
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.n.a(view, windowInsetsCompat);
        }
    }

    @Override
    public final void onResult(POBNetworkResult pOBNetworkResult) {
        POBCrashReporter.b(pOBNetworkResult);
    }

    /**
     * Type 27 expects a Map and every other code expects a Param; the wrong argument type throws
     * ClassCastException.
     */
    @Override
    public final boolean test(Object obj) {
        switch (this.type) {
            case 27:
                return ExpirationBasedDnsResourceCache.b((Map) obj);
            default:
                return Report.b((Param) obj);
        }
    }

    /**
     * Types 25 and 26 both read from GoogleAdvertisingClientInfo but return different values. Type
     * 24 reads field e directly, and the default returns the Param name.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 24:
                return ((com.smaato.sdk.core.d) obj).e;
            case 25:
                return ((GoogleAdvertisingClientInfo) obj).getAdvertisingId();
            case 26:
                return ((GoogleAdvertisingClientInfo) obj).isLimitAdTrackingEnabled();
            default:
                return ((Param) obj).getName();
        }
    }

    @Override
    public final Object a(Object obj) {
        int i = this.type;
        // The cast happens before the switch, so a non-Integer argument fails for every type code,
        // not only for matching cases.
        Integer value = (Integer) obj;
        switch (i) {
            case 14:
                return com.magnite.sdk.internal.rd.a(value);
            case 15:
                return com.magnite.sdk.internal.y7.b(value);
            case 16:
                return com.magnite.sdk.internal.y7.a(value);
            default:
                return com.magnite.sdk.internal.y8.a(value);
        }
    }
}
