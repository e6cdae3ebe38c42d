package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.MutablePreferences

/** Writes the extras map as a JSON blob under [RemoteConfigRepository.REMOTE_CONFIG_KEY]. */
private class SaveJsonExtrasLambda(
    private val store: RemoteConfigRepository,
    private val extras: Map<String, Any>,
) {
    /**
     * Replaces any earlier value; the whole map is serialized into one string on every call.
     */
    suspend operator fun invoke(preferences: MutablePreferences) {
        val json = store.gson.toJson(extras)
        preferences[RemoteConfigRepository.REMOTE_CONFIG_KEY] = json
    }
}
