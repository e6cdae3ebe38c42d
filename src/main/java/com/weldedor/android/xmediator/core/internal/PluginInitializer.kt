/*
 * Loads a plugin class by name through reflection and initializes it under a timeout, retrying in
 * the background on failure. loadPlugin calls onLoadFailed when the name is blank or the class
 * cannot be instantiated. It calls onPluginLoaded after the first successful initialization, and
 * if every retry fails neither hook runs. Subclasses supply the plugin parameters through
 * prepareParams.
 */
package com.weldedor.android.xmediator.core.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.plugin.InitializablePlugin
import com.drabenex.xmediator.core.domain.plugin.PluginInitConfig
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.milliseconds

/**
 * Retry coroutines run in this scope, so cancelling it stops pending retries.
 */
internal abstract class PluginInitializer(
    private val scope: CoroutineScope,
) {

    /**
     * Loads and tries to initialize the given [plugin]
     */
    suspend fun loadPlugin(
        context: Context,
        plugin: PluginConfig2,
        initTimeout: Long,
        allowedAdTypes: Set<String>,
    ) {
        if (plugin.className.isBlank()) {
            XMediatorLogger.warning(InitLogCategory.tag) { "Plugin className is empty, skipping initialization" }
            return onLoadFailed()
        }

        val adapterInstance = try {
            // Needs an accessible no-argument constructor; any exception from lookup or
            // construction is treated as the adapter not being found.
            val clazz = Class.forName(plugin.className)
            val instance = clazz.getDeclaredConstructor().newInstance()
            XMediatorLogger.debug(InitLogCategory.tag) { "Plugin adapter found: ${plugin.className}" }
            instance
        } catch (caughtException: Exception) {
            XMediatorLogger.info(InitLogCategory.tag) { "Plugin adapter not found: ${plugin.className} (${caughtException.message})" }
            return onLoadFailed()
        }

        val initResult = initPlugin(adapterInstance, context, plugin.params, initTimeout, allowedAdTypes)

        if (initResult.isFailure) {
            XMediatorLogger.info(InitLogCategory.tag) { "Plugin initialization failed: ${plugin.className} (${initResult.exceptionOrNull()?.message})" }
            // Try again after a while
            val retryCount = (plugin.params["max_retries"] as? Number)?.toInt() ?: 3
            scope.launch {
                var currentRetry = 0
                while (currentRetry < retryCount) {
                    // Wait before next try
                    delay(5_000)
                    // Try again and take new result
                    val result = initPlugin(adapterInstance, context, plugin.params, initTimeout, allowedAdTypes)
                    if (result.isSuccess) {
                        onPluginLoaded(adapterInstance)
                        return@launch
                    }
                    currentRetry++
                }
                XMediatorLogger.info(InitLogCategory.tag) { "Plugin initialization failed after $retryCount retries: ${plugin.className}" }
            }
            // Returns without calling either hook; success is reported later from the coroutine.
            return
        }
        onPluginLoaded(adapterInstance)
    }

    private suspend fun initPlugin(
        plugin: Any,
        context: Context,
        pluginParams: Map<String, Any?>,
        timeout: Long,
        allowedAdTypes: Set<String>,
    ): Result<Any> {
        if (plugin !is InitializablePlugin) {
            XMediatorLogger.warning(InitLogCategory.tag) { "Plugin class ${plugin.javaClass.name} does not implement InitializablePlugin" }
            // A class that is not an InitializablePlugin counts as a success, so loadPlugin still
            // hands it to onPluginLoaded.
            return Result.success("")
        }

        // Zero or negative timeouts fall back to 5000 ms.
        val rosettaTimeout = if (timeout <= 0) {
            XMediatorLogger.warning(InitLogCategory.tag) { "Invalid initTimeout: $timeout, using default" }
            5000L
        } else {
            timeout
        }

        // Prepare params for the plugin
        val paramsWithStatusKey = prepareParams(pluginParams)
        val initConfig = PluginInitConfig(paramsWithStatusKey, allowedAdTypes)

        return try {
            // withTimeout throws TimeoutCancellationException, which is an Exception, so a slow
            // initialize becomes a failure; a Result returned by initialize passes through
            // unchanged.
            withTimeout(rosettaTimeout.milliseconds) {
                plugin.initialize(context, initConfig)
            }
        } catch (caughtException: Exception) {
            Result.failure(caughtException)
        }
    }

    internal abstract fun prepareParams(pluginParams: Map<String, Any?>): Map<String, Any?>

    protected abstract fun onLoadFailed()

    protected abstract fun onPluginLoaded(loadedPlugin: Any)
}
