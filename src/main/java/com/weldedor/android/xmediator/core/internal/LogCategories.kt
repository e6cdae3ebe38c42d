package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category

/** Log categories of the host failover and of the SDK's local storage. */
internal val Category.Companion.hosts: Category get() = Category("Hosts")
internal val Category.Companion.hostRepository: Category get() = Category("HostRepository")
internal val Category.Companion.persistence: Category get() = Category("Persistence")
internal val Category.Companion.DataStore: Category get() = Category("DataStore")
internal val Category.Companion.plugin: Category get() = Category("Plugin")
