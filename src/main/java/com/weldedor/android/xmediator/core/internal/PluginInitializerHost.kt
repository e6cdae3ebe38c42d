/*
 * Loads plugins described by a list of configs and registers each loaded instance as an MMP or
 * analytics service. initializePlugins groups configs by type and class name and claims each
 * group's key in a shared concurrent state map, so only the first caller for a key starts a load.
 * It then hands the group to a HostPluginInitializer. When that initializer gets a loaded plugin,
 * it calls back into registerPlugin, which checks the instance's interface and a per-type toggle
 * before registering, and then marks the key INITIALIZED. A failed load is only logged and leaves
 * its key at INITIALIZING.
 */
package com.weldedor.android.xmediator.core.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.plugin.AnalyticsService
import com.drabenex.xmediator.core.domain.plugin.MMPService
import com.drabenex.xmediator.core.domain.plugin.PluginServiceProvider
import com.drabenex.xmediator.core.domain.plugin.PluginType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

internal class PluginInitializerHost(
    private val pluginRegistry: MmpAttributionHandler,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Keyed by type and class name. Entries are only added or moved to INITIALIZED, never removed,
     * so once a key is claimed this host never loads it again, even after a failure.
     */
    private val initStates = ConcurrentHashMap<String, InitState>()

    internal suspend fun initializePlugins(context: Context, configs: List<PluginConfig2>) {
        // With the toggle off the call returns before doing anything, including replacing the
        // router.
        if (!XMediatorToggles.isPluginInitializerEnabled()) {
            return
        }
        // A new router is installed on every enabled call, before any plugin in that call is
        // loaded.
        AnalyticsRouter.instance = AnalyticsRouter()

        // Two configs with ids a and b that share a type and class name land in one group, which
        // loads one plugin for adapter ids {a, b}.
        val groups = configs.groupBy { config -> "${config.type}:${config.className}" }

        groups.values.forEach { entries ->
            val firstConfig = entries.first()
            val adapterIds = entries.map { it.id }.toSet()
            val pluginKey = "${firstConfig.type}:${firstConfig.className}"
            // putIfAbsent is atomic, so among concurrent calls with the same key only the one that
            // inserts INITIALIZING goes on. Keys already INITIALIZING or INITIALIZED are skipped.
            if (initStates.putIfAbsent(pluginKey, InitState.INITIALIZING) == null) {
                val initializer = HostPluginInitializer(
                    parent = this,
                    type = firstConfig.type,
                    adapterIds = adapterIds,
                    key = pluginKey,
                    dispatcher = dispatcher
                )
                val spec = firstConfig
                // The toggle is checked again right before loading each plugin
                if (XMediatorToggles.isPluginInitializerEnabled()) {
                    initializer.loadPlugin(
                        context,
                        spec,
                        firstConfig.initTimeout,
                        adapterIds
                    )
                }
            }
        }
    }

    /**
     * Checks a plugin instance implements the expected type and, if the matching toggle is enabled,
     * registers it in the appropriate registry.
     */
    fun registerPlugin(instance: Any, type: PluginType): Unit = when (type) {
        // A mismatched instance only logs a warning and a disabled toggle only logs at debug
        // level; in neither case is anything registered.
        PluginType.MMP -> {
            if (instance !is MMPService) {
                XMediatorLogger.warning(InitLogCategory.tag) {
                    mmpMisconfiguredMessage(instance)
                }
            } else {
                if (XMediatorToggles.isPluginMmpServiceEnabled()) {
                    // MMP plugins go to the host's handler, while analytics plugins go to the
                    // static PluginServiceProvider.
                    pluginRegistry.registerMmpPlugin(instance)
                    XMediatorLogger.info(InitLogCategory.tag) {
                        mmpInitializedMessage(instance)
                    }
                } else {
                    XMediatorLogger.debug(InitLogCategory.tag) {
                        mmpSkippedMessage()
                    }
                }
            }
        }

        PluginType.ANALYTICS -> {
            if (instance !is AnalyticsService) {
                XMediatorLogger.warning(InitLogCategory.tag) {
                    analyticsMisconfiguredMessage(instance)
                }
            } else {
                if (XMediatorToggles.isPluginAnalyticsServiceEnabled()) {
                    PluginServiceProvider.register(instance, PluginType.ANALYTICS)
                    XMediatorLogger.info(InitLogCategory.tag) {
                        analyticsInitializedMessage(instance)
                    }
                } else {
                    XMediatorLogger.debug(InitLogCategory.tag) {
                        analyticsSkippedMessage()
                    }
                }
            }
        }
    }

    private companion object {
        private fun analyticsSkippedMessage() =
            "Analytics plugin skipped: isPluginAnalyticsServiceEnabled is false"

        private fun analyticsInitializedMessage(instance: Any) =
            "Analytics Plugin initialized: ${instance.javaClass.name}"

        private fun analyticsMisconfiguredMessage(instance: Any) =
            "Plugin class ${instance.javaClass.name} is configured as analytics but does not implement AnalyticsService"

        private fun mmpSkippedMessage() =
            "MMP plugin skipped: isPluginMmpServiceEnabled is false"

        private fun mmpInitializedMessage(instance: Any) =
            "MMP Plugin initialized: ${instance.javaClass.name}"

        private fun mmpMisconfiguredMessage(instance: Any) =
            "Plugin class ${instance.javaClass.name} is configured as mmp but does not implement MMPService"
    }

    /**
     * INITIALIZING is set when a load is claimed. INITIALIZED is set after the loaded instance has
     * gone through registerPlugin, whether or not registerPlugin accepted it.
     */
    enum class InitState { INITIALIZING, INITIALIZED }

    /** The load of one plugin group: a loaded plugin is registered and its key marked initialised. */
    private class HostPluginInitializer(
        private val parent: PluginInitializerHost,
        private val type: PluginType,
        private val adapterIds: Set<String>,
        private val key: String,
        dispatcher: CoroutineDispatcher,
    ) : PluginInitializer(CoroutineScope(dispatcher)) {
        /**
         * Params are passed through unchanged.
         */
        override fun prepareParams(pluginParams: Map<String, Any?>): Map<String, Any?> = pluginParams

        override fun onLoadFailed() {
            XMediatorLogger.info(InitLogCategory.tag) { "Plugin $key for $adapterIds not loaded" }
        }

        override fun onPluginLoaded(loadedPlugin: Any) {
            parent.registerPlugin(loadedPlugin, type)
            // This is set after registerPlugin returns, so a mismatched or toggled-off plugin is
            // still marked INITIALIZED and is not loaded again.
            parent.initStates[key] = InitState.INITIALIZED
        }
    }
}
