package com.garlano.ituner;

import android.app.Application;
import android.os.Build;

import com.tordato.utils.tracking.TrackingRestrictions;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.wavebrook.Wavebrook;
import com.wavebrook.consent.ConsentManager;

import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one boolean action chosen by actionId. Each instance fixes both the action and the flag,
 * and invoke executes that pair.
 */
public final class ConsentSwitchAction implements Function0 {

    /**
     * This constructor always selects action 0, so invoke sends the flag to the Pangle consent
     * setter. The application argument is not stored.
     */
    public ConsentSwitchAction(AppContext application, boolean value) {
        this.actionId = 0;
        this.enabled = value;
    }

    public final int actionId;

    public final boolean enabled;

    @Override
    public final Object invoke() {
        int actionId = this.actionId;
        Unit result = Unit.INSTANCE;
        boolean arg = this.enabled;
        // Cases 0 and 1 return Unit, and an unlisted id returns the boxed flag itself. (Kinds 2 to 28
        // of the merged class, which no caller creates, were mediation, Unity, Moloco and AppLovin
        // SDK insides with no public API.)
        switch (actionId) {
            case 0: {
                // Pangle takes an int here, so true becomes 1 and false becomes 0.
                PangleMediationAdapter.setPAConsent(arg ? 1 : 0);
                break;
            }
            case 1: {
                String wavebrookKey = org.jsoup.helper.b.b_3;
                // When this check on the key is true, case 1 does nothing: consent is neither set
                // nor stopped.
                if (!kotlin.text.StringsKt.isBlank(wavebrookKey)) {
                    // On Android 10, tracking is stopped for the listed manufacturers
                    boolean shouldStop = false;
                    // On every other API level the manufacturer set is ignored and consent is
                    // always set. An empty set never stops tracking.
                    if (Build.VERSION.SDK_INT == 29) {
                        HashSet<String> restricted = TrackingRestrictions.manufacturers;
                        if (!restricted.isEmpty()) {
                            for (String keyword : restricted) {
                                String deviceData = Build.MANUFACTURER;
                                // The first matching keyword ends the loop, so one match is
                                // enough.
                                if (kotlin.text.StringsKt.contains(keyword, deviceData, false)) {
                                    shouldStop = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (shouldStop) {
                        Application appContext = org.jsoup.helper.b.a_4;
                        // Stopping replaces the consent call, so on a matched device the flag is
                        // never passed to Wavebrook.
                        Wavebrook.stop(appContext);
                    } else {
                        ConsentManager cm = Wavebrook.Consent;
                        Application appContext = org.jsoup.helper.b.a_4;
                        cm.set(appContext, arg);
                    }
                }
                break;
            }
            default: {
                return arg;
            }
        }
        // Only cases 0 and 1 reach this return.
        return result;
    }

    /**
     * General constructor. Ids other than 0 and 1 make invoke return the flag unchanged.
     */
    public ConsentSwitchAction(boolean value, int actionId) {
        this.actionId = actionId;
        this.enabled = value;
    }
}
