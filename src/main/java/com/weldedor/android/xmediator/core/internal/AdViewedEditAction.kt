/*
 * Suspend edit that writes an ad type's last-viewed timestamp into mutable DataStore preferences.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Preferences edit that stores [timestamp] as the last-shown time of [type] ads.
 */
internal class AdViewedEditAction(
    private val tracker: AdSessionTracker,
    private val type: AdType,
    private val timestamp: Long,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // The key includes type.value, so each ad type has its own entry, and a repeat edit for
        // the same type overwrites the earlier timestamp.
        prefs[longPreferencesKey("x3m_tslv_${type.value}")] = timestamp
    }
}
