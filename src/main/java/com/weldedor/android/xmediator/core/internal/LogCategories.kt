package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** Log categories of the host failover and of the SDK's local storage. */
internal val Category.Companion.hosts: Category get() = Category("Hosts")
internal val Category.Companion.hostRepository: Category get() = Category("HostRepository")
internal val Category.Companion.persistence: Category get() = Category("Persistence")
internal val Category.Companion.DataStore: Category get() = Category("DataStore")
internal val Category.Companion.plugin: Category get() = Category("Plugin")

/** Log categories of the SDK engine: init, settings, waterfall, cache, stats and consent. */
internal val Category.Companion.initialization: Category get() = Category("Initialization")
internal val Category.Companion.networkInitialization: Category get() = Category("NetworkInitialization")
internal val Category.Companion.settings: Category get() = Category("Settings")
internal val Category.Companion.configStorage: Category get() = Category("ConfigStorage")
internal val Category.Companion.circuitBreaker: Category get() = Category("CircuitBreaker")
internal val Category.Companion.cache: Category get() = Category("Cache")
internal val Category.Companion.extraTime: Category get() = Category("ExtraTime")
internal val Category.Companion.adRepository: Category get() = Category("AdRepository")
internal val Category.Companion.expirationService: Category get() = Category("ExpirationService")
internal val Category.Companion.banner: Category get() = Category("Banner")
internal val Category.Companion.segmentation: Category get() = Category("Segmentation")
internal val Category.Companion.purchases: Category get() = Category("Purchases")
internal val Category.Companion.appEvents: Category get() = Category("AppEvents")
internal val Category.Companion.cmp: Category get() = Category("CMP")
internal val Category.Companion.adQuality: Category get() = Category("AdQuality")
internal val Category.Companion.networkMapping: Category get() = Category("NetworkMapping")
