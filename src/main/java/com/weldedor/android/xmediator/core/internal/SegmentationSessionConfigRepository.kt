package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson

/** Where the segmentation session configuration is kept: as JSON under [SESSION_CONFIG_KEY] (SaveConfigAction writes it). */
internal class SegmentationSessionConfigRepository(val gson: Gson) {
    companion object {
        @JvmField
        val SESSION_CONFIG_KEY = stringPreferencesKey("segmentation_session_config")

        @JvmStatic
        fun configReadErrorMessage(e: Exception) = "Error reading segmentation session configuration: $e"
    }
}

/** The stored form of a [SegmentationSessionConfig]. */
internal data class SegmentationSessionConfigDto(
    val id: String,
    val segments: List<String>,
    val timestamp: Long,
    val expiration: Long,
    val extras: Map<String, Any?>,
)
