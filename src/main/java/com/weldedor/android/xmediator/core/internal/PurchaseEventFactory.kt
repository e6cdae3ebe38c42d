package com.weldedor.android.xmediator.core.internal

internal class PurchaseEventFactory(
    private val initResultHolder: InitResultHolder,
    private val consentProvider: ConsentProvider,
    private val userPropertiesManager: UserPropertiesManager,
    private val userSegmentStore: UserSegmentStore,
    private val pluginConfig: PluginConfig,
)
