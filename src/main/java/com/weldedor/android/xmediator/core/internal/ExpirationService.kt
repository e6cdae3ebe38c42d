package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * Handles ad expiration events for fullscreen adapters.
 *
 * This service manages observations for adapters that are loadable and expirable, ensuring that
 * expiration events are properly observed and reported.
 *
 * @property observationProvider A lambda that provides an [ExpirationListener] used to process
 *   expiration events.
 */
internal class ExpirationService(
    private val observationProvider: () -> ExpirationListener,
) : LoadableListener2 {

    /**
     * Tracks active observations for [Loadable] instances, storing both the observation data and
     * the associated expiration callback. Updates in [load] are synchronized on the map itself.
     */
    private val observations = ConcurrentHashMap<Loadable, ObservationEntry>()

    /**
     * Called when an adapter loads an ad.
     *
     * @param loadable The [Loadable] instance being loaded.
     * @param metadata The [AdMetadata] associated with the ad.
     * @param callback The expiration callback to invoke when the ad expires.
     */
    override fun load(
        loadable: Loadable,
        metadata: AdapterLoadResult,
        callback: (Any?) -> Any?,
    ) {
        // Non-expirable loadables are never tracked, so later cancel or notifyLoaded calls find
        // nothing for them.
        if (loadable !is Expirable) return

        // Makes the lookup and insert atomic between concurrent loads; reusing the entry lets a
        // handleExpired already holding it see the new callback.
        synchronized(observations) {
            val existing = observations[loadable]
            if (existing != null) {
                existing.observation = metadata
                existing.callback = callback
            } else {
                observations[loadable] = ObservationEntry(metadata, callback)
            }
        }

        // The type check installs our listener once and avoids replacing it on reload; with the
        // toggle off no listener is set and expirations never reach handleExpired.
        if (XMediatorToggles.isAdReportedExpirationEnabled() &&
            loadable.expirationListener !is LoadableExpirationListener
        ) {
            loadable.expirationListener = LoadableExpirationListener(loadable)
        }
    }

    /**
     * Called when an adapter is released. When the release behavior toggle is enabled,
     * funnels into [notifyLoaded] to dispose the observation and expiration listener.
     * Otherwise, the observation is preserved.
     */
    override fun cancel(loadable: Loadable) {
        // Read once so the logged flag matches the branch taken.
        val releaseDisposeBehaviorEnabled =
            XMediatorToggles.isAdExpirationReleaseDisposeBehaviorEnabled()

        XMediatorLogger.debug(Category.expirationService) {
            releaseMessage(loadable, releaseDisposeBehaviorEnabled)
        }

        if (releaseDisposeBehaviorEnabled) {
            // With the toggle on, release fully disposes the observation and listener.
            notifyLoaded(loadable)
            return
        }

        // Preserve the observation so expiration events can still fire after release.
        observations[loadable]?.callback = null
    }

    /**
     * Disposes the observation for [loadable], removing it from tracking and disabling expiration
     * notifications. Called when the adapter is permanently disposed.
     */
    override fun notifyLoaded(loadable: Loadable) {
        XMediatorLogger.debug(Category.expirationService) {
            disposeMessage(loadable)
        }

        // Nulling the callback first means a handleExpired that already fetched this entry skips
        // the callback.
        observations[loadable]?.callback = null
        observations.remove(loadable)
        // Only our own listener is cleared; any other listener on the adapter is kept.
        if (loadable is Expirable && loadable.expirationListener is LoadableExpirationListener) {
            loadable.expirationListener = null
        }
    }

    /**
     * Handles an expired ad for the specified [loadable].
     *
     * @param loadable The [Loadable] instance that expired.
     * @param info The [AdapterExpirationInfo] associated with the expired ad.
     */
    private fun handleExpired(loadable: Loadable, info: AdapterExpirationInfo) {
        XMediatorLogger.debug(Category.expirationService) { expiredMessage(info) }
        val observation = observations[loadable]
        // Reached before any load or after disposal; the expiration is only logged.
        if (observation == null) {
            XMediatorLogger.debug(Category.expirationService) { observationMissingMessage() }
            return
        }

        // The observer is notified even when the callback is then skipped or was cleared by
        // release.
        observationProvider().onExpired(observation.observation, info)
        val skipCallback = if (XMediatorToggles.isAdExpirationReloadCheckFlagEnabled()) {
            // Only an explicit Boolean false skips; null extras or a missing key still run the
            // callback.
            info.extras?.get(SHOULD_LOAD_NEW_AD_KEY) == false
        } else {
            false
        }
        if (skipCallback) {
            XMediatorLogger.debug(Category.expirationService) { skipCallbackMessage() }
            return
        }
        // Invoke the per-load expiration callback. Snapshot to a local val so a concurrent
        // [cancel] that nulls the field cannot cause an NPE between the null check and the
        // invocation.
        val callback = observation.callback ?: return
        // Callback failures are logged, not rethrown into the adapter's expiration path.
        try {
            callback.invoke(info)
        } catch (throwable: Throwable) {
            XMediatorLogger.error(Category.expirationService) {
                callbackFailedMessage(throwable)
            }
        }
    }

    /**
     * Holds the [AdMetadata] observation and the per-load expiration callback for a single
     * [Loadable] instance.
     *
     * Both fields are mutable.
     */
    private class ObservationEntry(
        var observation: AdapterLoadResult,
        var callback: ((AdapterExpirationInfo) -> Any?)?,
    )

    /**
     * Inner class, so each installed listener also keeps this service reachable.
     */
    private inner class LoadableExpirationListener(
        private val loadable: Loadable,
    ) : AdapterExpirationListener {

        override fun onExpired(info: AdapterExpirationInfo) {
            handleExpired(loadable, info)
        }
    }

    companion object {
        private const val SHOULD_LOAD_NEW_AD_KEY = "should_load_new_ad"

        /** Adapter class name and identity hash, used to tell adapters apart in logs. */
        private fun Loadable.logId(): String {
            return "${this::class.simpleName ?: "UnknownAdapter"}@${hashCode()}"
        }

        private fun releaseMessage(loadable: Loadable, disposeBehaviorEnabled: Boolean): String {
            return "Release called for adapter=${loadable.logId()}, " +
                "disposeBehaviorEnabled=$disposeBehaviorEnabled"
        }

        private fun disposeMessage(loadable: Loadable): String {
            return "Dispose called for adapter=${loadable.logId()}"
        }

        private fun observationMissingMessage(): String {
            return "Skipping callback because observation is null"
        }

        private fun expiredMessage(info: AdapterExpirationInfo): String {
            return "Handle expired: $info"
        }

        private fun skipCallbackMessage(): String {
            return "Skipping callback because should_load_new_ad is false"
        }

        private fun callbackFailedMessage(throwable: Throwable): String {
            return "ExpirationService callback threw: ${throwable.message}"
        }
    }
}
