/*
 * Turns a bare kind number into a text built only when invoke() runs. Kinds 10 to 16 and 19 to 21
 * first read a static member of a network or initializer class and then return a literal. Kinds 17
 * and 18 ask MaxDebuggerUtilsKt for a debugger error message, 22 to 28 return literals directly,
 * and every other kind returns the log-level text.
 */
package com.drabenex.xmediator.core.domain.cmp;

import com.drabenex.xmediator.mediation.applovin.XMediatorMaxMediationNetwork;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer;
import com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt;
import com.drabenex.xmediator.mediation.aps.XMediatorApsMediationNetwork;
import com.drabenex.xmediator.mediation.aps.adapter.ApsInitializer;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

public final class CmpSwitchInvoker implements Function0<Object> {
    // Selects which call invoke() makes.
    public final int classId;

    /**
     * The kind is the only state and nothing checks its range, so an unknown kind just gets the
     * default text.
     */
    public CmpSwitchInvoker(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            // Kinds 0-9 can't compile: they call message functions that no file of the tree
            // declares (CMPProviderService's four, SessionStatsDatabase's entry, AppLifecycleLogger's
            // observer, LoggersConfiguration), and no caller creates them.
            // case 0:
            //     return CMPProviderService.initializingMessage();
            // case 1:
            //     return CMPProviderService.initializedMessage();
            // case 2:
            //     return CMPProviderService.consentRequiredMessage();
            // case 3:
            //     return CMPProviderService.consentNotRequiredMessage();
            // case 4:
            //     return SessionStatsDatabaseEntry.createdMessage();
            // case 5:
            //     return SessionStatsDatabaseEntry.openedMessage();
            // case 6:
            //     return SessionStatsDatabaseEntry.migratedMessage();
            // case 7:
            //     return AppLifecycleLogger$lifecycleObserver$1.onStartMessage();
            // case 8:
            //     return AppLifecycleLogger$lifecycleObserver$1.onStopMessage();
            // case 9:
            //     return LoggersConfiguration.configuredMessage();
            case 10:
                {
                    // Reading this static field makes Java initialize XMediatorMaxMediationNetwork
                    // if it is not initialized yet, and kinds 10 to 12 all do this; the returned
                    // name does not depend on the field's value.
                    WeakReference weakReference = XMediatorMaxMediationNetwork.weakReference;
                    return "createVideoBidderAdapter";
                }
            case 11:
                {
                    WeakReference weakReference = XMediatorMaxMediationNetwork.weakReference;
                    return "createInterstitialBidderAdapter";
                }
            case 12:
                {
                    WeakReference weakReference = XMediatorMaxMediationNetwork.weakReference;
                    return "initialize XMediatorMaxMediationNetwork";
                }
            case 13:
                {
                    // Kinds 13 to 16 follow the same pattern with AppLovinInitializer.INSTANCE:
                    // the read can trigger class initialization, and then each kind returns its
                    // own fixed sentence.
                    AppLovinInitializer appLovinInitializer = AppLovinInitializer.INSTANCE;
                    return "Country code EMPTY and consentFlowUserGeography UNKNOWN (likely network failure during init)";
                }
            case 14:
                {
                    AppLovinInitializer appLovinInitializer = AppLovinInitializer.INSTANCE;
                    return "Country code EMPTY (possible network failure during init)";
                }
            case 15:
                {
                    AppLovinInitializer appLovinInitializer = AppLovinInitializer.INSTANCE;
                    return "Sdk was possibly initialized outside of X3M.";
                }
            case 16:
                {
                    AppLovinInitializer appLovinInitializer = AppLovinInitializer.INSTANCE;
                    return "Init Applovin Sdk";
                }
            case 17:
                // Unlike the literal kinds, 17 and 18 return whatever MaxDebuggerUtilsKt builds,
                // so their text depends on that code.
                return MaxDebuggerUtilsKt.mediationDebuggerErrorMessage();
            case 18:
                return MaxDebuggerUtilsKt.creativeDebuggerErrorMessage();
            case 19:
                {
                    // Kinds 19 and 20 read the Companion of XMediatorApsMediationNetwork the same
                    // way before returning their literal.
                    XMediatorApsMediationNetwork.Companion companion = XMediatorApsMediationNetwork.Companion;
                    return "AdCache enabled";
                }
            case 20:
                {
                    XMediatorApsMediationNetwork.Companion companion = XMediatorApsMediationNetwork.Companion;
                    // The trailing space in this text is part of the returned value.
                    return "CreateBannerAdapter with AdCache ";
                }
            case 21:
                {
                    // Kind 21 reads ApsInitializer.INSTANCE first, so that class is initialized
                    // before the text is returned.
                    ApsInitializer apsInitializer = ApsInitializer.INSTANCE;
                    return "Initializing Aps";
                }
            // Kinds 22 to 28 touch no class; each one maps straight to a constant string.
            case 22:
                return "ApsFullscreenAdapter:onLoad -> MISSING_ACTIVITY";
            case 23:
                return "Initialization success";
            case 24:
                return "onInneractiveSuccessfulAdRequest: spot not ready";
            case 25:
                return "onDestroy";
            case 26:
                return "onLoad";
            case 27:
                return "onLoad with bidResponse";
            case 28:
                return "onShowed";
            // Every kind outside 10 to 28, including 0 to 9 and negatives, returns this text.
            default:
                return "setLogLevel ERROR";
        }
    }
}
