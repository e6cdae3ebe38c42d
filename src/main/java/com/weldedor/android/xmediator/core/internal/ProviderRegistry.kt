/*
 * Registry of event providers that merges the key/value data of selected active providers into one
 * ordered map. activeProviders starts empty and must be assigned, for example from allProviders,
 * before collectFor returns anything. close() closes every active provider.
 */
package com.weldedor.android.xmediator.core.internal

import kotlin.reflect.KClass

class ProviderRegistry : AutoCloseable {

    override fun close() {
        activeProviders.forEach { provider -> provider.close() }
    }

    companion object {
        var activeProviders: List<EventProvider> = emptyList()

        /** Extras every report carries, such as the advertising id read at init. */
        val defaultSettings = ExtrasStore()

        /**
         * defaultSettings is both exposed on its own and included here, so extras written to it
         * are collected like any other provider's output.
         */
        val allProviders: List<EventProvider> = listOf(
            DeviceProvider(),
            SessionProvider(),
            TimeProvider(),
            SoftwareInfoProvider(),
            NetworkInfoProvider(),
            defaultSettings,
            WebViewInfoProvider2(),
        )

        fun collectFor(
            scopes: List<KClass<out EventProvider>>,
            request: InfoRequest,
        ): LinkedHashMap<String, Any?> {
            val collected = LinkedHashMap<String, Any?>()
            // Providers are applied in list order. A key returned by a later provider overwrites
            // the earlier value but keeps its first insertion position in the LinkedHashMap.
            activeProviders
                .filter { it.isSupported(scopes) }
                .forEach { provider -> collected.putAll(provider.collect(request)) }
            return collected
        }

        /**
         * Matches exact runtime classes only, so a subclass of a listed scope is not selected.
         */
        fun EventProvider.isSupported(scopes: List<KClass<out EventProvider>>): Boolean =
            scopes.any { scope -> this::class == scope }
    }
}
