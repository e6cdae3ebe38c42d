/*
 * Writes one segmentation session config into a DataStore preferences edit as JSON, using the
 * repository's Gson and its session config key. Any exception while building or writing the JSON
 * is logged as a warning and swallowed, so the key is simply left unset.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.MutablePreferences
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class SaveConfigAction(
    private val repository: SegmentationSessionConfigRepository,
    private val configuration: SegmentationSessionConfig,
) {
    suspend fun save(preferences: MutablePreferences) {
        try {
            XMediatorLogger.debug(Category.configStorage) { "Will save configuration: $configuration" }

            // Only these five fields go into the DTO, so any other field of the config is not
            // stored.
            preferences[SegmentationSessionConfigRepository.SESSION_CONFIG_KEY] =
                repository.gson.toJson(
                    SegmentationSessionConfigDto(
                        configuration.id,
                        configuration.segments,
                        configuration.timestamp,
                        configuration.expiration,
                        configuration.extras,
                    ),
                )
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.configStorage) { buildErrorMessage(e) }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers invoke this as a static method on the class.
         */
        @JvmStatic
        fun buildErrorMessage(e: Exception) = "Could not save configuration: $e"
    }
}
