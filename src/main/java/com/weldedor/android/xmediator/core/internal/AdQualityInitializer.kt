/*
 * Builds an ad-quality service by reflection from the configured class name. It initializes the
 * service with a copy of the configured params, enriched with adapter toggles and user data, and
 * then publishes it through AdQualityServiceProvider. When the toggle is off, or the instance
 * cannot be built, the call returns without publishing anything.
 */
package com.weldedor.android.xmediator.core.internal

import android.content.Context
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AdQualityInitializer {

    suspend fun initializeAdQualityService(
        context: Context,
        serviceConfiguration: AdQualityServiceConfiguration,
        userPropertiesManager: UserPropertiesManager
    ) {
        // With the toggle off, nothing is built and nothing is logged.
        if (!XMediatorToggles.isAdQualityEnabled) return
        val service = try {
            // The class needs an accessible no-argument constructor and must implement
            // AdQualityService. A missing class, a constructor with parameters or a failed cast
            // all throw into the catch below.
            val adQualityServiceClass =
                Class.forName(serviceConfiguration.className).getDeclaredConstructor()
                    .newInstance() as AdQualityService
            adQualityServiceClass
        } catch (e: Exception) {
            XMediatorLogger.info(Category.adQuality) {
                "Failed to initialize AdQualityService: $e"
            }
            return
        }

        val userProperties: UserProperties = userPropertiesManager.userProperties.get()
        // Work on a copy, so the added keys never change serviceConfiguration.params itself.
        val params = serviceConfiguration.params.toMutableMap()
        AdapterToggleCollector.addAdapterToggles(params)

        if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
            params["adapter_user_custom_properties"] = userProperties.customProperties.all
        }

        // A null userId adds no adapter_user_id key.
        userProperties.userId?.apply {
            params["adapter_user_id"] = this
        }

        // Exceptions thrown by initialize are not caught here, so the provider is not updated in
        // that case.
        service.initialize(
            applicationContext = context,
            configuration = AdQualityServiceConfiguration(
                name = serviceConfiguration.name,
                className = serviceConfiguration.className,
                params = params,
                initTimeout = serviceConfiguration.initTimeout
            )
        )

        // This runs only after initialize returns, so a service whose initialize threw is never
        // published.
        AdQualityServiceProvider.service = service
        AdQualityServiceProvider.name = serviceConfiguration.name
        XMediatorLogger.info(Category.adQuality) {
            "AdQualityService initialized: ${serviceConfiguration.className}"
        }
    }
}
