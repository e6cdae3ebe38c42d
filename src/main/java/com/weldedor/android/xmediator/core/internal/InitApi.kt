package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/** Finds the network the init started under an instance's network key (its class name). */
internal fun interface InitApi {
    suspend fun initAdapter(networkKey: String): Either<AdapterLoadError, RegisteredNetwork>
}
