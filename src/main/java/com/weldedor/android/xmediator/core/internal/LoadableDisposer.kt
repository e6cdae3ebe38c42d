package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/**
 * Watches the expiry of the ads fullscreen controllers load and disposes their loadables, through
 * the expiration service that reports to ServiceLocator's expiration listener.
 */
internal class LoadableDisposer @JvmOverloads constructor(
    private val expirations: LoadableListener2 = ExpirationService { ServiceLocator.expirationListener.value },
) {
    fun notifyDisposal(loadable: Loadable) = expirations.notifyLoaded(loadable)

    fun watchExpiration(loadable: Loadable, result: AdapterLoadResult, onExpired: (Any?) -> Any?) =
        expirations.load(loadable, result, onExpired)
}
