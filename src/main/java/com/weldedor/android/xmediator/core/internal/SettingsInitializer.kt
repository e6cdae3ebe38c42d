package com.weldedor.android.xmediator.core.internal

import android.app.Application

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class SettingsInitializer(
    private val settingsSource: SettingsRequestSource,
    private val pipeline: SettingsPipeline,
    private val placementsHandler: PlacementsHandler,
    private val pluginRunner: PluginInitializerHost,
    private val application: Application,
) : ConnectivityMonitor {
    /**
     * Set only after the pipeline returns a result; a repeat call returns early while this is
     * true.
     */
    private var fetched = false
    // Settings-stage plugin list from the last successful fetch. Consumed once by
    // [runSettingsStagePlugins].
    private var pendingPlugins: List<PluginConfig2>? = null

    override fun isReady(): Boolean = fetched

    /**
     * Loads settings from [settingsSource], runs them through [pipeline] and applies them: internal
     * toggles, logger configuration, placements, segmentation session configuration and the
     * settings-stage plugin queue. Then publishes the fetch state to [InterceptorRegistry].
     */
    override suspend fun fetchSettings() {
        // This early return also skips republishing the fetch state below.
        if (fetched) {
            XMediatorLogger.info(Category.settings) { "Settings already fetched." }
            return
        }
        try {
            val request = settingsSource.load()
            val settings = pipeline.process(request)

            // Set before toggles, logger and placements are applied, so an exception in any of
            // them also counts as a failed fetch.
            fetched = true
            XMediatorLogger.info(Category.settings) { "Settings fetched successfully" }
            XMediatorLogger.debug(Category.settings) { "Settings: $settings" }
            XMediatorToggles.setInternalToggles(settings.toggles)

            // Reads the toggles set just above, so the fetched settings decide how the logger
            // starts.
            if (XMediatorToggles.isLoggerEnabled) {
                XMediatorLogger.startWith(request.sessionId, request.userId, settings.loggersConfiguration)
            } else {
                XMediatorLogger.startWithInitFailed()
            }
            // When the app is disabled, pendingPlugins is left untouched and no placements or
            // segmentation config are applied.
            if (XMediatorToggles.isAppEnabled) {
                applyPlacements(settings)
                dispatchSettings(settings)
                // Stash the settings-stage plugins; runSettingsStagePlugins() runs them later.
                // Skipped entirely when app is disabled by the config.
                pendingPlugins = settings.plugins
            }
        } catch (e: Exception) {
            // Reset, since [fetched] may already have been set earlier in this call.
            fetched = false
            XMediatorLogger.error(Category.settings) { fetchErrorMessage(e) }
            e.message
        }

        // Publish the fetch state whether settings failed or were applied
        InterceptorRegistry.removeMatching(FetchStateInterceptor::class)
        InterceptorRegistry.addInterceptor(FetchStateInterceptor(isReady()))
    }

    /**
     * Initializes the settings-stage plugins from the last fetch, once. Meant to run after consent
     * resolution.
     */
    override suspend fun runSettingsStagePlugins() {
        val plugins = pendingPlugins ?: return
        // Cleared before running, so a later call does nothing even if initialization throws.
        pendingPlugins = null
        XMediatorLogger.debug(Category.settings) { "Initializing $plugins settings-stage plugin(s) after consent resolution" }
        pluginRunner.initializePlugins(application, plugins)
    }

    private suspend fun dispatchSettings(settings: Settings) {
        settings.segmentationSessionConfiguration?.let { config ->
            XMediatorLogger.info(Category.settings) { "Saving segmentation session configuration from settings" }
            // Runs only when the settings carry a segmentation configuration.
            ServiceLocator.networkInitializer.value.initialize(config)
        }
    }

    private fun applyPlacements(settings: Settings) {
        // Settings placements are ignored unless the fetched toggles enable them.
        if (XMediatorToggles.isUseSettingsPlacementsEnabled) {
            XMediatorLogger.debug(Category.settings) { "Settings placements: ${settings.placements}" }
            placementsHandler.handle(settings.placements)
        }
    }

    companion object {
        @JvmStatic
        fun fetchErrorMessage(e: Exception) = "Error fetching settings: $e"
    }
}
