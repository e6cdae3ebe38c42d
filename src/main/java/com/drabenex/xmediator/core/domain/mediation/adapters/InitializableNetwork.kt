package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import java.lang.ref.WeakReference

/**
 * A network the core can initialize. The core loads it by class name, so an implementation needs
 * a public no-argument constructor.
 */
interface InitializableNetwork {
    suspend fun isInitialized(params: Map<String, Any>, context: Context): Either<AdapterLoadError, Boolean>

    suspend fun initialize(
        params: Map<String, Any>,
        context: Context,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit>
}
