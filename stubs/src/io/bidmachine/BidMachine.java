// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members the Stack (BidMachine)
// adapter calls. Requests get an auction result after a short delay unless the placement id starts with "fail".
package io.bidmachine;

import android.content.Context;

import standin.ads.StandInAd;

public final class BidMachine {
    private static volatile boolean initialized;
    private static boolean testMode;
    private static boolean loggingEnabled;
    private static TargetingParams targetingParams;
    private static Boolean subjectToGdpr;
    private static Boolean consent;
    private static String consentString;
    private static String usPrivacyString;
    private static Boolean coppa;

    private BidMachine() {
    }

    public static void initialize(Context context, String sellerId) {
        initialized = sellerId != null && !StandInAd.shouldFail(sellerId);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setTargetingParams(TargetingParams params) {
        targetingParams = params;
    }

    public static void setSubjectToGDPR(Boolean subject) {
        subjectToGdpr = subject;
    }

    public static void setConsentConfig(boolean hasConsent, String consentString) {
        consent = hasConsent;
        BidMachine.consentString = consentString;
    }

    public static void setUSPrivacyString(String value) {
        usPrivacyString = value;
    }

    public static void setCoppa(Boolean value) {
        coppa = value;
    }
}
