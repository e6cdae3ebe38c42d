/*
 * Removes the entry under CacheStorage.CACHE_KEY from preferences a caller is already editing.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.preferences.core.MutablePreferences

internal class ClearSavedHostsEdit {

    suspend operator fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences.remove(CacheStorage.CACHE_KEY)
    }
}
