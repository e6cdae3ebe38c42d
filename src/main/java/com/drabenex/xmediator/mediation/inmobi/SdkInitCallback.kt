/*
 * Bridges InMobi's initialization listener to a suspended caller by resuming the continuation with
 * an Initialization error or with success. On success it first stores the init params on the
 * network's singleInit, which isInitialized reads.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.inmobi.utils.inMobi
import com.inmobi.sdk.SdkInitializationListener

internal class SdkInitCallback(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
    private val network: XMediatorInmobiMediationNetwork,
    private val params: InMobiInitParams
) : SdkInitializationListener {

    override fun onInitializationComplete(error: Error?) {
        // A non-null error leaves singleInit untouched.
        if (error != null) {
            XMediatorLogger.error(Category.inMobi) { "InMobi initialization failed: ${error.message}" }
            continuation.resume(AdapterLoadError.Initialization.error())
            return
        }

        XMediatorLogger.debug(Category.inMobi) { "InMobi initialization successful" }

        // This is stored before resuming, so code that continues after initialize already sees
        // these params in isInitialized.
        network.singleInit.initParams = params

        continuation.resume(Unit.success())
    }
}
