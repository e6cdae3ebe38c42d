package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads the adapter, whatever its ad type: the first answer of its listener is the result (the
 * adapter with its load info, or the load error). A cancelled load clears the listener.
 */
internal suspend fun Loadable.tryLoadAnyMatchingType(): Either<AdapterLoadError, Pair<Loadable, AdapterLoadInfo>> =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { loadListener = null }
        loadListener = object : LoadableListener {
            override fun onLoaded(info: AdapterLoadInfo) {
                if (continuation.isActive) continuation.resume((this@tryLoadAnyMatchingType to info).success())
            }

            override fun onFailedToLoad(error: AdapterLoadError) {
                if (continuation.isActive) continuation.resume(error.error())
            }
        }
        load()
    }

/** Resets the adapter, whatever its ad type: it is destroyed. */
internal fun Loadable.tryResetAnyMatchingType(): Either<AdapterLoadError, Unit> = destroy().success()
