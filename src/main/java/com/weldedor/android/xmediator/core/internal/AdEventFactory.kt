package com.weldedor.android.xmediator.core.internal

internal class AdEventFactory(
    private val uuidGenerator: UuidGenerator,
    private val userPropertiesManager: UserPropertiesManager,
    private val pluginConfig: PluginConfig,
    private val ruleSnapshotProvider: RuleSnapshotProvider,
    private val userSegmentStore: UserSegmentStore,
    private val consentProvider: ConsentProvider,
    private val initResultHolder: InitResultHolder,
)
