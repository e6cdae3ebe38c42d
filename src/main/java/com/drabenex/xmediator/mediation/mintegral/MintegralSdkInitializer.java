/*
 * Prepares Mintegral SDK initialization when invoked with a continuation. It wraps the
 * continuation in a ResultDispatcher, gives the context to the network's bidder token provider
 * cache, and builds the SDK configuration map from the app id and key. All of these go into a new
 * XMediatorMintegralMediationNetwork$initMintegral$1 object passed to f0.F. invoke itself returns
 * Unit and passes the continuation on only inside the dispatcher.
 */
package com.drabenex.xmediator.mediation.mintegral;

import android.content.Context;

import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.system.MBridgeSDKImpl;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.f0;
import kotlinx.coroutines.q0;

/**
 * Stores the context and starts the Mintegral SDK initialization in a new coroutine,
 * reporting the result to the given continuation.
 */
public final class MintegralSdkInitializer implements Function1 {
    public final XMediatorMintegralMediationNetwork network;
    public final MintegralInitParams initParams;
    public final Context context;

    public MintegralSdkInitializer(XMediatorMintegralMediationNetwork xMediatorMintegralMediationNetwork, MintegralInitParams mintegralInitParams, Context context) {
        this.network = xMediatorMintegralMediationNetwork;
        this.initParams = mintegralInitParams;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        XMediatorMintegralMediationNetwork xMediatorMintegralMediationNetwork = this.network;
        // The argument must be a SafeContinuation, or the cast throws ClassCastException.
        SafeContinuation safeContinuation = (SafeContinuation) obj;
        ResultDispatcher resultDispatcher = new ResultDispatcher(safeContinuation, 0);
        // Set before the SDK instance is fetched, so the cache holds this context even if a later
        // step throws.
        xMediatorMintegralMediationNetwork.bidderTokenProviderCache.context = this.context;
        MBridgeSDKImpl mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
        MintegralInitParams mintegralInitParams = this.initParams;
        // Built once here from the app id and key, then handed to the init object together with
        // the SDK instance that built it.
        Map<String, String> mbConfigurationMap = mBridgeSDK.getMBConfigurationMap(mintegralInitParams.appId, mintegralInitParams.appKey);
        kotlinx.coroutines.scheduling.e dispatcher = q0.a;
        f0.F(f0.c(kotlinx.coroutines.scheduling.d.c), null, null, new XMediatorMintegralMediationNetwork$initMintegral$1(this.context, this.initParams, resultDispatcher, xMediatorMintegralMediationNetwork, mBridgeSDK, mbConfigurationMap, null), 3);
        return Unit.INSTANCE;
    }
}
