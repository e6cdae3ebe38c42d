/*
 * Stores ad impression records through ImpressionDao and reads back aggregates over them, such as
 * counts, duration sums and eCPM sums and averages. Each read method turns a set of
 * ImpressionFilter values into the fixed list of positional arguments the DAO query methods take.
 * Every DAO call is wrapped in a try/catch that logs a warning under the segmentation category.
 * Write methods then simply return, and read methods return zero, so a failing database never
 * reaches the caller as an exception.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Holds no state of its own besides the DAO; every method is a suspend function that makes one DAO
 * call.
 */
internal class ImpressionRepository(
    private val dao: ImpressionDao
) : ImpressionStatsSource {
    /**
     * Copies the impression field by field into ImpressionEntity, storing the ad type as its value
     * rather than the enum. On failure, the whole impression is written into the warning text.
     */
    override suspend fun addImpression(impression: Impression) {
        try {
            dao.insertImpression(
                ImpressionEntity(
                    id = impression.id,
                    timestamp = impression.timestamp,
                    placementName = impression.placementName,
                    ecpm = impression.ecpm,
                    adType = impression.adType.value,
                    duration = impression.duration,
                    isArea = impression.isArea
                )
            )
        } catch (ex: Exception) {
            XMediatorLogger.warning(TAG) {
                addImpressionErrorMessage(impression, ex)
            }
        }
    }

    override suspend fun getAverageViewingTime(filters: Set<ImpressionFilter>): Long {
        return try {
            // Only the first filter of each kind is used. If the set holds two Source filters,
            // whichever the set yields first wins. A missing Source or Duration filter becomes
            // null for the DAO arguments below.
            val source = filters.filterIsInstance<ImpressionFilter.Source>().firstOrNull()
            val duration =
                filters.filterIsInstance<ImpressionFilter.Duration>().firstOrNull()
            // A missing AdTypes filter gives an empty list rather than null. For example, a filter
            // with two ad types gives a list of two values and a size of 2, while no filter gives
            // an empty list and 0.
            val adTypes =
                filters.filterIsInstance<ImpressionFilter.AdTypes>().firstOrNull()?.adTypes
                    ?.map { it.value }
                    .orEmpty()
            // The placements set is turned into a list, so its order is the set's iteration order.
            val placements = filters.filterIsInstance<ImpressionFilter.Placements>().firstOrNull()?.placements?.toList().orEmpty()
            // The argument order must match the DAO signature: source, minimum duration, maximum
            // duration, ad type values, their count, placements, their count. Each list's size is
            // passed right after it as its own argument.
            dao.sumDurationFiltered(
                source?.source,
                duration?.min,
                duration?.max,
                adTypes,
                adTypes.size,
                placements,
                placements.size
            )
        } catch (ex: Exception) {
            XMediatorLogger.warning(TAG) {
                averageViewingTimeErrorMessage(ex)
            }
            // On failure this returns 0L, the same value an empty result would give, so callers
            // cannot tell the two apart.
            0L
        }
    }

    /**
     * Uses the same filter extraction as above, but calls the DAO's filtered count query.
     */
    override suspend fun getImpressionCount(filters: Set<ImpressionFilter>): Int {
        return try {
            val source = filters.filterIsInstance<ImpressionFilter.Source>().firstOrNull()
            val duration =
                filters.filterIsInstance<ImpressionFilter.Duration>().firstOrNull()
            val adTypes =
                filters.filterIsInstance<ImpressionFilter.AdTypes>().firstOrNull()?.adTypes?.map { it.value }
                    .orEmpty()
            val placements = filters.filterIsInstance<ImpressionFilter.Placements>().firstOrNull()?.placements?.toList().orEmpty()
            dao.countFiltered(
                source?.source,
                duration?.min,
                duration?.max,
                adTypes,
                adTypes.size,
                placements,
                placements.size
            )
        } catch (ex: Exception) {
            XMediatorLogger.warning(TAG) {
                impressionsCountErrorMessage(ex)
            }
            // On failure this returns 0, the same value a count with no matching rows would give.
            0
        }
    }

    /**
     * Builds the same DAO arguments as the other read methods and returns the result of the DAO's
     * filtered eCPM sum query. This is the same query getSumEcpm issues.
     */
    override suspend fun getAdViewingTime(filters: Set<ImpressionFilter>): Double {
        return try {
            val source = filters.filterIsInstance<ImpressionFilter.Source>().firstOrNull()
            val duration = filters.filterIsInstance<ImpressionFilter.Duration>().firstOrNull()
            val adTypes =
                filters.filterIsInstance<ImpressionFilter.AdTypes>().firstOrNull()?.adTypes?.map { it.value }
                    .orEmpty()
            val placements = filters.filterIsInstance<ImpressionFilter.Placements>().firstOrNull()?.placements?.toList().orEmpty()
            dao.sumEcpmFiltered(
                source?.source,
                duration?.min,
                duration?.max,
                adTypes,
                adTypes.size,
                placements,
                placements.size
            )
        } catch (ex: Exception) {
            XMediatorLogger.warning(TAG) {
                adViewingTimeErrorMessage(ex)
            }
            0.0
        }
    }

    /**
     * Returns the DAO's filtered average eCPM, or 0.0 on any exception.
     */
    override suspend fun getAverageEcpm(filters: Set<ImpressionFilter>): Double {
        return try {
            val source = filters.filterIsInstance<ImpressionFilter.Source>().firstOrNull()
            val duration =
                filters.filterIsInstance<ImpressionFilter.Duration>().firstOrNull()
            val adTypes =
                filters.filterIsInstance<ImpressionFilter.AdTypes>().firstOrNull()?.adTypes?.map { it.value }
                    .orEmpty()
            val placements = filters.filterIsInstance<ImpressionFilter.Placements>().firstOrNull()?.placements?.toList().orEmpty()
            dao.averageEcpmFiltered(
                source?.source,
                duration?.min,
                duration?.max,
                adTypes,
                adTypes.size,
                placements,
                placements.size
            )
        } catch (ex: Exception) {
            XMediatorLogger.warning(TAG) {
                averageEcpmErrorMessage(ex)
            }
            0.0
        }
    }

    /**
     * Returns the DAO's filtered eCPM sum, or 0.0 on any exception.
     */
    override suspend fun getSumEcpm(filters: Set<ImpressionFilter>): Double {
        return try {
            val source = filters.filterIsInstance<ImpressionFilter.Source>().firstOrNull()
            val duration =
                filters.filterIsInstance<ImpressionFilter.Duration>().firstOrNull()
            val adTypes =
                filters.filterIsInstance<ImpressionFilter.AdTypes>().firstOrNull()?.adTypes?.map { it.value }
                    .orEmpty()
            val placements = filters.filterIsInstance<ImpressionFilter.Placements>().firstOrNull()?.placements?.toList().orEmpty()
            dao.sumEcpmFiltered(
                source?.source,
                duration?.min,
                duration?.max,
                adTypes,
                adTypes.size,
                placements,
                placements.size
            )
        } catch (ex: Exception) {
            XMediatorLogger.warning(TAG) {
                sumEcpmErrorMessage(ex)
            }
            0.0
        }
    }

    /**
     * Sets the stored duration of the impression with this id. The failure message includes only
     * the exception, not the id or the duration.
     */
    override suspend fun updateDuration(id: String, duration: Long) {
        try {
            dao.updateDuration(id, duration)
        } catch (ex: Exception) {
            XMediatorLogger.warning(TAG) {
                durationUpdateErrorMessage(ex)
            }
        }
    }

    /**
     * Asks the DAO to remove impressions older than the given timestamp.
     */
    override suspend fun deleteOlderThan(timestamp: Long) {
        try {
            dao.deleteOlderThan(timestamp)
            // This debug line runs only when the DAO call returns without throwing.
            XMediatorLogger.debug(TAG) {
                deletedOlderThanMessage(timestamp)
            }
        } catch (ex: Exception) {
            XMediatorLogger.warning(TAG) {
                deleteOldErrorMessage(ex)
            }
        }
    }

    /**
     * Counts the stored rows for this ad type by its value. On any exception it logs a warning and
     * returns 0.
     */
    override suspend fun countImpressions(adType: AdType): Int =
        try {
            dao.countByAdType(adType.value)
        } catch (ex: Exception) {
            XMediatorLogger.warning(TAG) {
                countErrorMessage(adType, ex)
            }
            0
        }

    /**
     * Passes the ad type value and keepCount straight to the DAO. The debug message prints
     * keepCount as given, not a number read back from the database.
     */
    override suspend fun deleteOldest(adType: AdType, keepCount: Int) {
        try {
            dao.deleteOldestByAdType(adType.value, keepCount)
            XMediatorLogger.debug(TAG) {
                deletedOldestMessage(keepCount, adType)
            }
        } catch (ex: Exception) {
            XMediatorLogger.warning(TAG) {
                deleteOldestErrorMessage(adType, ex)
            }
        }
    }

    /**
     * Builds the log message text. These builders are called only from inside the lambdas handed
     * to XMediatorLogger.
     */
    companion object {
        private val TAG = Category.segmentation

        /**
         * The message embeds the impression's toString output ahead of the cause.
         */
        private fun addImpressionErrorMessage(impression: Impression, cause: Exception): String =
            formatException(cause, StringBuilder("Error adding impression: ").append(impression).append(". Cause: "))

        private fun averageViewingTimeErrorMessage(cause: Exception): String =
            formatException(cause, StringBuilder("Error getting average ad viewing time: "))

        private fun averageEcpmErrorMessage(cause: Exception): String =
            formatException(cause, StringBuilder("Error getting average eCPM: "))

        private fun deleteOldestErrorMessage(adType: AdType, cause: Exception): String =
            formatException(cause, StringBuilder("Error deleting oldest ").append(adType.value).append(" impressions: "))

        private fun adViewingTimeErrorMessage(cause: Exception): String =
            formatException(cause, StringBuilder("Error getting ad viewing time: "))

        private fun impressionsCountErrorMessage(cause: Exception): String =
            formatException(cause, StringBuilder("Error getting impressions count: "))

        private fun sumEcpmErrorMessage(cause: Exception): String =
            formatException(cause, StringBuilder("Error getting sum eCPM: "))

        private fun durationUpdateErrorMessage(cause: Exception): String =
            formatException(cause, StringBuilder("Error updating duration: "))

        private fun deletedOlderThanMessage(timestamp: Long): String =
            StringBuilder("Deleted impressions older than ").append(timestamp).toString()

        private fun deleteOldErrorMessage(cause: Exception): String =
            formatException(cause, StringBuilder("Error deleting old impressions: "))

        private fun countErrorMessage(adType: AdType, cause: Exception): String =
            formatException(cause, StringBuilder("Error counting ").append(adType.value).append(" impressions: "))

        /**
         * Appends the exception's toString to the prefix. For example, a failure in getSumEcpm
         * produces "Error getting sum eCPM: " followed by the exception class and message.
         */
        private fun formatException(cause: Exception, message: StringBuilder): String =
            message.append(cause).toString()

        /**
         * For example, a keepCount of 50 produces "Deleted 50 oldest " followed by the ad type
         * value and " impressions".
         */
        private fun deletedOldestMessage(keepCount: Int, adType: AdType): String =
            StringBuilder("Deleted ").append(keepCount).append(" oldest ").append(adType.value).append(" impressions").toString()
    }
}
