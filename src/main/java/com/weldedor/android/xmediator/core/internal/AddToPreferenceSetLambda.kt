package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.MutablePreferences

/**
 * add a single item to the preferences set
 */
private suspend fun MutablePreferences.addToPreferenceSet(store: NativeCrashReporter, item: CrashReport) {
    // A missing set starts empty. Adding an id that is already present leaves the set unchanged.
    val currentSet = this[store.reportsKey] ?: emptySet()
    this[store.reportsKey] = currentSet + item.id.toString()
}
