/*
 * Binds an Android Context to several one-argument callbacks, so code that only holds the argument
 * can still run a Context-dependent setup step. The type set at construction decides how the
 * argument is cast and which SDK call receives the context. That call's return value goes straight
 * back to the caller.
 */
package com.drabenex.xmediator.mediation.vungle;

import android.content.Context;

import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.inmobi.sdk.InMobiSdk;
import com.vungle.ads.VungleAds;
import com.wavebrook.consent.models.ConsentData;
import com.wavebrook.lifecycle.ProcessLifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/* Context-bound callbacks for SDK setup; type selects the operation. */
public final class SdkInitializer implements Function1 {
    public final Context context;
    /**
     * 0 expects a SafeContinuation, 1 and 2 a String, 3 a Boolean, and anything else a
     * ConsentData. Passing any other type raises ClassCastException.
     */
    public final int type;

    public SdkInitializer(Context context, int i) {
        this.type = i;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        Context context = this.context;
        switch (this.type) {
            case 0:
                // Requests a Vungle bidding token asynchronously. The continuation is wrapped in a
                // callback object and Unit is returned at once, so the real result reaches the
                // caller through the continuation, not through this return value.
                SafeContinuation safeContinuation = (SafeContinuation) obj;
                VungleAds.Companion companion = VungleAds.Companion;
                XMediatorVungleMediationNetwork$createServerBidderAdapter$1$getServerParams$2$1 xMediatorVungleMediationNetwork$createServerBidderAdapter$1$getServerParams$2$1 = new XMediatorVungleMediationNetwork$createServerBidderAdapter$1$getServerParams$2$1(safeContinuation);
                companion.getBiddingToken(context, xMediatorVungleMediationNetwork$createServerBidderAdapter$1$getServerParams$2$1);
                return Unit.INSTANCE;
            case 1:
                return InMobiSdk.b(context, (String) obj);
            case 2:
                return InMobiSdk.a(context, (String) obj);
            case 3:
                // Unboxing throws NullPointerException if obj is null.
                return ProcessLifecycle.a(context, ((Boolean) obj).booleanValue());
            default:
                return com.wavebrook.ping.a.j(context, (ConsentData) obj);
        }
    }
}
