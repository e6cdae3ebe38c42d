/*
 * Starts the Pangle SDK when invoked with a SafeContinuation. It builds a PAGConfig from the
 * captured init params, logs the current consent state, and passes the context, the config and a
 * callback that wraps the continuation to PAGSdk.init. The branch picks only which callback class
 * wraps the continuation, because the config steps are the same in both cases. invoke returns Unit
 * at once and never resumes the continuation itself; it only hands it to the callback object.
 */
package com.drabenex.xmediator.mediation.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams;
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PangleSdkInitializer implements Function1 {
    public final int branch;
    public final Context context;
    public final PangleInitParams params;

    public PangleSdkInitializer(Context context, MediationNetwork mediationNetwork, PangleInitParams pangleInitParams, int i) {
        this.branch = i;
        this.context = context;
        this.params = pangleInitParams;
    }

    // Branch 0 initialises Pangle for the C2S network, the other branch for the mediation network.
    @Override
    public final Object invoke(Object continuationArg) {
        // The argument must be a SafeContinuation, or the cast throws ClassCastException before
        // any SDK call is made.
        SafeContinuation continuation = (SafeContinuation) continuationArg;
        switch (this.branch) {
            case 0: {
                PAGConfig.Builder builder = new PAGConfig.Builder();
                PangleInitParams params = this.params;
                builder.appId(params.appId);
                builder.debugLog(params.debugLog);
                builder.supportMultiProcess(true);
                ConsentPangle.logConsentState();
                Boolean allowPersonalAds = params.consent.allowPersonalAds;
                if (allowPersonalAds != null) {
                    // true maps to 0 and false maps to 1; when allowPersonalAds is null,
                    // setPAConsent is not called and the builder keeps whatever consent it already
                    // had.
                    builder.setPAConsent(allowPersonalAds.booleanValue() ? 0 : 1);
                }
                PAGSdk.init(this.context, builder.build(), new XMediatorPangleC2SNetwork$initializePangle$2$1(continuation));
                break;
            }
            default: {
                PAGConfig.Builder builder2 = new PAGConfig.Builder();
                PangleInitParams params2 = this.params;
                builder2.appId(params2.appId);
                builder2.debugLog(params2.debugLog);
                builder2.supportMultiProcess(true);
                ConsentPangle.logConsentState();
                Boolean allowPersonalAds2 = params2.consent.allowPersonalAds;
                if (allowPersonalAds2 != null) {
                    builder2.setPAConsent(allowPersonalAds2.booleanValue() ? 0 : 1);
                }
                PAGSdk.init(this.context, builder2.build(), new XMediatorPangleMediationNetwork$initializePangle$2$1(continuation));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
