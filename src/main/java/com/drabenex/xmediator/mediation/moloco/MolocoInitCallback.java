/*
 * Reacts to the Moloco SDK's initialization status. Kind 0 is set by the constructor that takes
 * MolocoInitParams and resumes a SafeContinuation. On SUCCESS it logs, applies the consent flags
 * from the params through MolocoPrivacy.setPrivacy, then resumes with success; on any other status
 * it logs the status and resumes with AdapterLoadError.Initialization. Kind 1 is set by the
 * constructor that takes a MolocoMediationAdapter and forwards the status to
 * MolocoMediationAdapter.a.
 */
package com.drabenex.xmediator.mediation.moloco;

import com.tordato.countryradios.screens.favoritesrecents.MessageSupplier;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.inmobi.AdapterLogSupplier;
import com.drabenex.xmediator.mediation.moloco.entities.Consent;
import com.drabenex.xmediator.mediation.moloco.entities.MolocoInitParams;
import com.drabenex.xmediator.mediation.moloco.utils.LoggerCategoryKt;
import com.google.ads.mediation.moloco.MolocoMediationAdapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.moloco.sdk.publisher.Initialization;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.moloco.sdk.publisher.MolocoInitializationListener;
import com.moloco.sdk.publisher.privacy.MolocoPrivacy;

import kotlin.Unit;

public final class MolocoInitCallback implements MolocoInitializationListener {
    /**
     * MolocoInitParams for kind 0 and MolocoMediationAdapter for kind 1.
     */
    public final Object first;
    public final int kind;
    /**
     * SafeContinuation for kind 0 and InitializationCompleteCallback for kind 1.
     */
    public final Object second;

    /**
     * Only the params and continuation are kept; the kind is fixed at 0.
     */
    public MolocoInitCallback(XMediatorMolocoMediationNetwork network, MolocoInitParams params, SafeContinuation continuation) {
        this.kind = 0;
        this.first = params;
        this.second = continuation;
    }

    /**
     * Fixes the kind at 1 and keeps the adapter and its completion callback for forwarding.
     */
    public MolocoInitCallback(MolocoMediationAdapter adapter, InitializationCompleteCallback callback) {
        this.kind = 1;
        this.first = adapter;
        this.second = callback;
    }

    @Override
    public final void onMolocoInitializationStatus(MolocoInitStatus status) {
        switch (this.kind) {
            case 0:
                MolocoInitParams params = (MolocoInitParams) this.first;
                SafeContinuation cont = (SafeContinuation) this.second;
                // Only Initialization.SUCCESS counts as success; every other value takes the error
                // branch.
                if (status.getInitialization() == Initialization.SUCCESS) {
                    XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
                    Category.Companion companion = Category.Companion;
                    xMediatorLogger.debug_brL6HTI(LoggerCategoryKt.loggerCategory, new AdapterLogSupplier(0));
                    Consent consent = params.consent;
                    // The privacy call runs before the continuation resumes, so the settings are
                    // applied by the time success is delivered.
                    MolocoPrivacy.setPrivacy(new MolocoPrivacy.PrivacySettings(consent.userConsent, consent.ageRestrictedUser, consent.doNotSell));
                    cont.resume(EitherKt.success(Unit.INSTANCE));
                } else {
                    XMediatorLogger xMediatorLogger2 = XMediatorLogger.INSTANCE;
                    Category.Companion companion2 = Category.Companion;
                    // The whole status object goes into the log supplier, and the resumed error
                    // carries no detail from it.
                    xMediatorLogger2.error_brL6HTI(LoggerCategoryKt.loggerCategory, new MessageSupplier(status, 24));
                    cont.resume(EitherKt.error(AdapterLoadError.Initialization.INSTANCE));
                }
                break;
            default:
                // Any kind other than 0 ends here; the status is passed through unchanged.
                MolocoMediationAdapter.a((MolocoMediationAdapter) this.first, (InitializationCompleteCallback) this.second, status);
                break;
        }
    }
}
