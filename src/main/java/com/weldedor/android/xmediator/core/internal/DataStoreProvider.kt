/*
 * Defines three Preferences DataStores as Context extension properties, each in its own named file
 * and each with a corruption handler that logs the failure and starts over with empty preferences.
 * createXMediatorStore hands the main store out inside a DataStoreWrapper, while the waterfall and
 * CDN fallback stores are exposed directly. The JvmName annotation makes Java callers see these
 * top-level members on a class called DataStores.
 */
@file:JvmName("DataStores")

package com.weldedor.android.xmediator.core.internal

import android.content.Context
import android.content.ContextWrapper
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal fun createXMediatorStore(context: ContextWrapper): DataStoreWrapper {
    return DataStoreWrapper(context.rawXMediatorDataStore)
}

/**
 * The delegate keeps a single instance per process, and DataStore allows only one active instance
 * per file, so every access to this file should go through this property.
 */
private val Context.rawXMediatorDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "xmediator_datastore",
    corruptionHandler = ReplaceFileCorruptionHandler(
        produceNewData = ::recoverXMediatorPreferences
    )
)

/**
 * DataStore runs this when the file cannot be parsed; the returned value replaces the file's
 * contents, so every key stored there is lost.
 */
internal fun recoverXMediatorPreferences(exception: CorruptionException): Preferences {
    XMediatorLogger.error(InitLogCategory.tag) {
        "Preference xmediator_datastore corrupted, replace with empty preferences. Error: ${exception.message}"
    }
    return emptyPreferences()
}

internal val Context.rawWaterfallDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "xmediator_waterfall_datastore",
    corruptionHandler = ReplaceFileCorruptionHandler(
        produceNewData = ::recoverWaterfallPreferences
    )
)

internal fun recoverWaterfallPreferences(exception: CorruptionException): Preferences {
    XMediatorLogger.error(InitLogCategory.tag) {
        "Preference xmediator_waterfall_datastore corrupted, replace with empty preferences. Error: ${exception.message}"
    }
    return emptyPreferences()
}

internal val Context.rawCdnFallbackDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "xmediator_cdn_fallback_datastore",
    corruptionHandler = ReplaceFileCorruptionHandler(
        produceNewData = ::recoverCdnFallbackPreferences
    )
)

internal fun recoverCdnFallbackPreferences(exception: CorruptionException): Preferences {
    XMediatorLogger.error(InitLogCategory.tag) {
        "Preference xmediator_cdn_fallback_datastore corrupted, replace with empty preferences. Error: ${exception.message}"
    }
    return emptyPreferences()
}
