/*
 * Turns the Vungle SDK's initialization callbacks into a result for a suspended caller. onSuccess
 * resumes the held continuation with success(Unit), and onError logs the failure and resumes it
 * with a RequestFailed error.
 */
package com.drabenex.xmediator.mediation.vungle

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleError

internal class InitVungleListener(
    private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>
) : InitializationListener {

    override fun onError(adError: VungleError) {
        XMediatorLogger.error(Category.loggerCategory) { "onError: ${adError.localizedMessage}" }
        // The SDK error code and localized message become a RequestFailed error, and the middle
        // argument is always null here.
        continuation.resume(
            error(
                AdapterLoadError.RequestFailed(
                    adError.code,
                    null,
                    adError.localizedMessage
                )
            )
        )
    }

    override fun onSuccess() {
        continuation.resume(success(Unit))
    }

}
