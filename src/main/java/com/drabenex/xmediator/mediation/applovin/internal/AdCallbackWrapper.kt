package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * A MAX ad loaded for a bid. Every implementation here passes the bid continuation to wrapCallback.
 */
interface AdCallbackWrapper {
    suspend fun load(): Either<AdapterLoadError, AdLoadInfoHolder>
}
