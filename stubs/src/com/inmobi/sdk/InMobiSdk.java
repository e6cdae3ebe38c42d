// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads-kotlin, not served): only the members
// the InMobi adapter and init provider call. Ads fill after a short delay; placement id 0 never fills.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

import standin.ads.StandInAd;

public final class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
    public static final String IM_GDPR_CONSENT_GDPR_APPLIES = "gdpr";

    public enum LogLevel { NONE, ERROR, DEBUG }

    private static volatile boolean initialized;
    private static volatile JSONObject consent;
    private static LogLevel logLevel = LogLevel.NONE;
    private static volatile boolean isAgeRestricted;
    static volatile Context appContext;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        appContext = context.getApplicationContext();
        consent = consentObject;
        StandInAd.later(() -> {
            if (accountId == null || accountId.isEmpty() || StandInAd.shouldFail(accountId)) {
                if (listener != null) listener.onInitializationComplete(new Error("Invalid account id"));
                return;
            }
            initialized = true;
            if (listener != null) listener.onInitializationComplete(null);
        });
    }

    public static void initFromContentProvider(Context context) {
        if (context != null) appContext = context.getApplicationContext();
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }

    public static String getToken() {
        return initialized ? StandInAd.token("inmobi") : null;
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void setIsAgeRestricted(boolean ageRestricted) {
        isAgeRestricted = ageRestricted;
    }

    public static void updateGDPRConsent(JSONObject consentObject) {
        consent = consentObject;
    }
}
