package com.drabenex.xmediator.core.domain.plugin

import android.content.Context

/** A plugin the SDK initializes after loading it by class name. */
interface InitializablePlugin {
    suspend fun initialize(context: Context, config: PluginInitConfig): Result<Any>
}
