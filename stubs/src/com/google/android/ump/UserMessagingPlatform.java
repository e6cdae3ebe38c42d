// Stand-in for the UMP consent SDK (com.google.android.ump:user-messaging-platform): its entry points.
// The state lives in the default shared preferences under the IAB TCF keys the real SDK writes, so
// an answer stays across restarts. Whether consent is required follows the device's region (EEA,
// UK and Switzerland), or the debug geography when one is set.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    static final String KEY_STATUS = "ump_consent_status";
    private static final int PURPOSE_COUNT = 11;
    private static final Set<String> CONSENT_REGIONS = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT",
            "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"));

    private static Info info;

    private UserMessagingPlatform() {}

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        // One state per application (a new process starts a new one).
        if (info == null || info.application != context.getApplicationContext()) info = new Info(context.getApplicationContext());
        return info;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success, OnConsentFormLoadFailureListener failure) {
        Info information = (Info) getConsentInformation(context);
        Handler handler = new Handler(Looper.getMainLooper());
        if (!information.updated) {
            handler.post(() -> failure.onConsentFormLoadFailure(new FormError(3, "Consent info has not been updated")));
            return;
        }
        handler.post(() -> success.onConsentFormLoadSuccess(new Form(information)));
    }

    static final class Info implements ConsentInformation {
        final Context application;
        private final SharedPreferences prefs;
        volatile boolean updated;
        private volatile int status;

        Info(Context context) {
            this.application = context;
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
            this.status = prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
        }

        @Override public int getConsentStatus() { return status; }

        @Override public boolean isConsentFormAvailable() { return updated && status != ConsentStatus.NOT_REQUIRED; }

        @Override public boolean canRequestAds() {
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                             OnConsentInfoUpdateSuccessListener successListener,
                                             OnConsentInfoUpdateFailureListener failureListener) {
            int geography = parameters.debugSettings == null ? ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
                    : parameters.debugSettings.debugGeography;
            boolean inRegion;
            if (geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA) {
                inRegion = true;
            } else if (geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA) {
                inRegion = false;
            } else {
                Locale locale = activity.getResources().getConfiguration().getLocales().get(0);
                inRegion = CONSENT_REGIONS.contains(locale.getCountry().toUpperCase(Locale.ROOT));
            }
            int stored = prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
            int newStatus;
            if (!inRegion) {
                newStatus = ConsentStatus.NOT_REQUIRED;
            } else if (stored == ConsentStatus.OBTAINED) {
                newStatus = ConsentStatus.OBTAINED;
            } else {
                newStatus = ConsentStatus.REQUIRED;
            }
            status = newStatus;
            updated = true;
            prefs.edit().putInt(KEY_STATUS, newStatus).putInt("IABTCF_gdprApplies", inRegion ? 1 : 0).apply();
            new Handler(Looper.getMainLooper()).post(successListener::onConsentInfoUpdateSuccess);
        }

        @Override
        public void reset() {
            updated = false;
            status = ConsentStatus.UNKNOWN;
            prefs.edit().remove(KEY_STATUS).remove("IABTCF_gdprApplies").remove("IABTCF_PurposeConsents")
                    .remove("IABTCF_PurposeLegitimateInterests").apply();
        }

        void answer(boolean consent) {
            StringBuilder purposes = new StringBuilder();
            for (int i = 0; i < PURPOSE_COUNT; i++) purposes.append(consent ? '1' : '0');
            status = ConsentStatus.OBTAINED;
            prefs.edit().putInt(KEY_STATUS, ConsentStatus.OBTAINED)
                    .putString("IABTCF_PurposeConsents", purposes.toString())
                    .putString("IABTCF_PurposeLegitimateInterests", purposes.toString())
                    .apply();
        }
    }

    /** The form asks one question: consent to all purposes or to none. */
    static final class Form implements ConsentForm {
        private final Info information;

        Form(Info information) { this.information = information; }

        @Override
        public void show(Activity activity, OnConsentFormDismissedListener listener) {
            new AlertDialog.Builder(activity)
                    .setTitle("Privacy choices")
                    .setMessage("Allow this app and its partners to store and read data on this device for ads and measurement?")
                    .setCancelable(false)
                    .setPositiveButton("Consent", (dialog, which) -> {
                        information.answer(true);
                        listener.onConsentFormDismissed(null);
                    })
                    .setNegativeButton("Do not consent", (dialog, which) -> {
                        information.answer(false);
                        listener.onConsentFormDismissed(null);
                    })
                    .show();
        }
    }
}
