package com.garlano.ituner;

import android.app.Application;
import android.os.Build;

import com.tordato.utils.tracking.TrackingExclusions;
import com.drabenex.xmediator.core.api.Native;
import com.drabenex.xmediator.core.domain.cmp.CMPProviderService;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.unity3d.ads.adplayer.WebViewAdPlayer;
import com.wavebrook.Wavebrook;
import com.wavebrook.consent.ConsentManager;
import com.weldedor.android.xmediator.core.api.AppOpenAds;
import com.weldedor.android.xmediator.core.api.InterstitialAds;
import com.weldedor.android.xmediator.core.api.RewardedAds;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation.HealthCheckActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.view.AdQualityActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view.UserInfoActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity;
import com.weldedor.android.xmediator.core.internal.f20;
import com.weldedor.android.xmediator.core.internal.g5$b;
import com.weldedor.android.xmediator.core.internal.iq;
import com.weldedor.android.xmediator.core.internal.sa;
import com.weldedor.android.xmediator.core.internal.y4;
import com.weldedor.android.xmediator.core.internal.zg;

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
        // Cases 0 and 1 return Unit. Every other case returns its callee's result, and an unlisted
        // id returns the boxed flag itself.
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
                if (!kotlin.text.p_2.n0(wavebrookKey)) {
                    // On Android 10, tracking is stopped for the listed manufacturers
                    boolean shouldStop = false;
                    // On every other API level the manufacturer set is ignored and consent is
                    // always set. An empty set never stops tracking.
                    if (Build.VERSION.SDK_INT == 29) {
                        HashSet<String> restricted = TrackingExclusions.restrictedManufacturers;
                        if (!restricted.isEmpty()) {
                            for (String keyword : restricted) {
                                String deviceData = Build.MANUFACTURER;
                                // The first matching keyword ends the loop, so one match is
                                // enough.
                                if (kotlin.text.w.Q(keyword, deviceData)) {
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
            case 2: {
                // From here on, the case returns the callee's value, so callers must not assume
                // the result is Unit.
                return y4.a("Retry connectivity changed: online=", arg);
            }
            case 3: {
                return Native.a(arg);
            }
            case 4: {
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.c.b(arg);
            }
            case 5: {
                return CMPProviderService.a(arg);
            }
            case 6: {
                com.drabenex.xmediator.mediation.applovin.internal.o applovinInternal = com.drabenex.xmediator.mediation.applovin.internal.o.a_4;
                return com.apm.insight.e.a.c.d("Setting setDoNotSell with value: ", arg);
            }
            case 7: {
                return com.apm.insight.e.a.c.d("Setting setHasUserConsent with value: ", arg);
            }
            case 8: {
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.k.a(arg);
            }
            case 9: {
                return WebViewAdPlayer.j(arg);
            }
            case 10: {
                return WebViewAdPlayer.f(arg);
            }
            case 11: {
                return WebViewAdPlayer.l(arg);
            }
            case 12: {
                return AppOpenAds.a(arg);
            }
            case 13: {
                return InterstitialAds.a(arg);
            }
            case 14: {
                return RewardedAds.a(arg);
            }
            case 15: {
                return y4.a("Test mode enabled saved to DataStore: ", arg);
            }
            case 16: {
                return DeveloperSettingsScreen.b(arg);
            }
            case 17: {
                return DeveloperSettingsScreen.a(arg);
            }
            case 18: {
                return ((EventViewerActivity.Companion)null).a(arg);
            }
            case 19: {
                return ((EventViewerDetailActivity.Companion)null).a(arg);
            }
            case 20: {
                return ((HealthCheckActivity.Companion)null).a(arg);
            }
            case 21: {
                return ((AdQualityActivity.Companion)null).a(arg);
            }
            case 22: {
                return ((UserInfoActivity.Companion)null).a(arg);
            }
            case 23: {
                return ((PrivacySettingsActivity.Companion)null).a(arg);
            }
            case 24: {
                return f20.a(arg);
            }
            case 25: {
                return g5$b.a(arg);
            }
            case 26: {
                return iq.a(arg);
            }
            case 27: {
                return sa.a(arg);
            }
            case 28: {
                return zg.a(arg);
            }
            default: {
                return arg;
            }
        }
        // Only cases 0 and 1 reach this return.
        return result;
    }

    /**
     * General constructor. Ids outside 0 to 28 make invoke return the flag unchanged.
     */
    public ConsentSwitchAction(boolean value, int actionId) {
        this.actionId = actionId;
        this.enabled = value;
    }
}
