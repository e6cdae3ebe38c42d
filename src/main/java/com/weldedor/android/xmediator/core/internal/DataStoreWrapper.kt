/*
 * Wraps a Preferences DataStore so that read and write failures are logged and replaced by empty
 * preferences. Reads go through dataFlow and writes through updateData. Each failure logs a short
 * warning with the exception message, plus a debug entry with the full stack trace.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

// Falls back to empty preferences when reading or writing the underlying store fails.
class DataStoreWrapper(private val delegate: DataStore<Preferences>) : DataStore<Preferences> {

    /**
     * On an upstream error the flow emits one empty Preferences and then completes, so collectors
     * see no exception but also get no later updates.
     */
    val dataFlow = delegate.data.catch { exception ->
        val tag = Category.DataStore
        XMediatorLogger.warning(tag) {
            formatReadFailure(exception)
        }

        XMediatorLogger.debug(tag) {
            formatReadFailureBuilder(exception)
        }

        emit(emptyPreferences())
    }

    override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences {
        return try {
            delegate.updateData(transform)
        } catch (e: Throwable) {
            val tag = Category.DataStore
            XMediatorLogger.warning(tag) {
                formatWriteFailure(e)
            }

            XMediatorLogger.debug(tag) {
                formatWriteFailureBuilder(e)
            }

            // On a failed write the caller gets empty preferences, not the stored state.
            emptyPreferences()
        }
    }

    /**
     * dataFlow must be declared above this line, because property initializers run in order.
     */
    override val data: Flow<Preferences> = dataFlow

    companion object {
        private fun formatWriteFailure(e: Throwable) = "DataStore write failed: ${e.message}"

        private fun formatWriteFailureBuilder(e: Throwable) =
            buildString {
                append("DataStore write failed: ")
                append(e.stackTraceToString())
            }

        private fun formatReadFailure(exception: Throwable) = "DataStore read failed: ${exception.message}"

        private fun formatReadFailureBuilder(exception: Throwable) =
            buildString {
                append("DataStore read failed: ")
                append(exception.stackTraceToString())
            }
    }
}
