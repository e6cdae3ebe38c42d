package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration

/** Fetches the app's settings (from the static settings host, before any API client is built) for a request and turns them into the [Settings] the SDK applies. */
internal class SettingsPipeline(private val api: CdnApi) {
    suspend fun process(request: SettingsRequest): Settings {
        val dto = api.settings(request.appKey)
        return Settings(
            dto.toggles.orEmpty(),
            LoggersConfiguration(),
            dto.segmentation,
            dto.placements,
            dto.plugins.orEmpty(),
        )
    }
}
