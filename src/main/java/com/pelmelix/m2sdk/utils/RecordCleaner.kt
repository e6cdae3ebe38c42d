/*
 * Removes rows older than the configured retention period from each supported DAO type, stepping
 * the cutoff forward from the oldest stored row. deleteOldRecords drives the process. It asks
 * getFirstTimeStamp for the oldest row's epoch millis and compares it with now minus
 * SdkConfiguration's retention time. It then calls deleteRecordsPriorToDate repeatedly, with
 * cutoffs that advance by 14 days until they reach the retention cutoff. Both helpers dispatch on
 * the concrete DAO type, converting between epoch millis and the date strings used by the counter
 * and bad-signal tables.
 */
package com.pelmelix.m2sdk.utils

import com.pelmelix.m2sdk.configuration.SdkConfiguration
import com.pelmelix.m2sdk.database.daos.BadSignalsDao
import com.pelmelix.m2sdk.database.daos.BaseDao
import com.pelmelix.m2sdk.database.daos.CounterDao
import com.pelmelix.m2sdk.database.daos.CrashDao
import com.pelmelix.m2sdk.database.daos.LocationDao
import com.pelmelix.m2sdk.database.daos.MNSIDao
import com.pelmelix.m2sdk.database.daos.NDTDao
import com.pelmelix.m2sdk.database.daos.NoSignalMNSIDao
import com.pelmelix.m2sdk.database.daos.WifiDao
import com.pelmelix.m2sdk.features.badsignals.BadSignalsRepository
import com.pelmelix.m2sdk.logger.M2SDKLogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

/**
 * Returns the oldest row's time in epoch millis, or null when the table is empty or the DAO type
 * is not handled. Counter and bad-signal DAOs store date strings, so those are parsed to local
 * midnight in the default locale, and a string not matching the pattern throws ParseException.
 */
@Throws(ParseException::class)
suspend fun getFirstTimeStamp(dao: BaseDao): Long? {
    return if (dao is CounterDao) {
        var first = dao.getFirstIntRecordDateString()
        val firstCount = dao.getFirstLongRecordDateString()
        if (first == null && firstCount == null) {
            first = null
        } else if (first != null && firstCount != null) {
            // Plain string comparison works here because yyyy-MM-dd values are zero-padded and
            // ordered year, month, day, so the chronologically earlier of the int and long tables
            // wins.
            first = if (first < firstCount) first else firstCount
        } else {
            first = first ?: firstCount
        }
        M2SDKLogger.d("DELETE_OLD_RECORDS", "getFirstTimeStampFromDao CounterDao $first")
        if (first == null) {
            return null
        }
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(first)
        date?.time
    } else if (dao is BadSignalsDao) {
        val first = dao.getFirstRecordDateString()
        M2SDKLogger.d("DELETE_OLD_RECORDS", "getFirstTimeStampFromDao BadSignalsDao $first")
        // The date is read a second time; only this value is parsed, and the earlier read is only
        // logged.
        val firstBadSignals = dao.getFirstRecordDateString()
            ?: return null
        // Bad-signal dates use the compact yyyyMMdd pattern, unlike the counter tables.
        val date = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(firstBadSignals)
        date?.time
    } else {
        // These DAOs already return epoch millis, so their value passes through unchanged.
        when (dao) {
            is LocationDao -> dao.getFirstRecordTimeStamp()
            is MNSIDao -> dao.getFirstRecordTimeStamp()
            is NDTDao -> dao.getFirstRecordTimeStamp()
            is NoSignalMNSIDao -> dao.getFirstRecordTimeStamp()
            is WifiDao -> dao.getFirstRecordTimeStamp()
            is CrashDao -> dao.getFirstRecordTimeStamp()
            else -> null
        }
    }
}

/**
 * Deletes rows older than date (epoch millis), converting it to the string form that string-dated
 * tables compare against; DAO types not listed are ignored.
 */
suspend fun deleteRecordsPriorToDate(dao: BaseDao, date: Long) {
    if (dao is BadSignalsDao) {
        val dateObj = Date(date)
        // A DAO that is both types is formatted with DateFormatUtil.formatDate, as the counter
        // tables are, instead of BadSignalsRepository.convertDate.
        val badSignals = if (dao is CounterDao) {
            DateFormatUtil.formatDate(dateObj)
        } else {
            BadSignalsRepository.convertDate(dateObj)
        }
        dao.deleteRecordsPriorToDateString(badSignals)
        return
    } else if (dao is CounterDao) {
        val dateString = DateFormatUtil.formatDate(Date(date))
        // Counter data lives in separate int and long tables, so both are trimmed with the same
        // cutoff.
        dao.deleteIntRecordsPriorToDateString(dateString)
        dao.deleteLongRecordsPriorToDateString(dateString)
        return
    }
    when (dao) {
        is LocationDao -> dao.deleteRecordsPriorToDate(date)
        is MNSIDao -> dao.deleteRecordsPriorToDate(date)
        is NDTDao -> dao.deleteRecordsPriorToDate(date)
        is NoSignalMNSIDao -> dao.deleteRecordsPriorToDate(date)
        is WifiDao -> dao.deleteRecordsPriorToDate(date)
        is CrashDao -> dao.deleteRecordsPriorToDate(date)
    }
}

suspend fun deleteOldRecords(dao: BaseDao) {
    // Used only as the prefix of analytics event names.
    val daoType = when (dao) {
        is BadSignalsDao -> "BadSignalsDB"
        is CounterDao -> "CounterDB"
        is LocationDao -> "LocationDB"
        is MNSIDao -> "MNSIDB"
        is NDTDao -> "NDTDB"
        is NoSignalMNSIDao -> "NoSignalMNSIDB"
        is WifiDao -> "WifiDB"
        is CrashDao -> "CrashDB"
        else -> "Unknown"
    }

    // Analytics event
    val analyticsProvider = FirebaseAnalyticsEvents.getInstance()

    // Any exception, including a ParseException from getFirstTimeStamp or a failing delete,
    // reaches the catch below, which pushes an error event and logs it without rethrowing.
    try {
        // Pushed first, so it counts every call, including those that return early on an empty
        // table and never push an end event.
        analyticsProvider?.pushEvent(
            "tag_db_delete",
            "${daoType}_de_delete_total"
        )
        // Get the first record's timestamp
        val firstTimeStamp: Long = getFirstTimeStamp(dao) ?: return

        val currentTimeStamp = System.currentTimeMillis()
        // Records older than this cutoff are deleted
        val last15thDay = currentTimeStamp - SdkConfiguration.getInstance().getRecordRetentionTime()

        M2SDKLogger.d(
            "DELETE_OLD_RECORDS",
            "deleteOldRecords $daoType first ${DateFormatUtil.formatTimestamp(firstTimeStamp)} old ${DateFormatUtil.formatTimestamp(last15thDay)}"
        )

        // A first row newer than the cutoff means every row is within retention, so no delete
        // runs.
        if (firstTimeStamp > last15thDay) {
            // Recent data check
            analyticsProvider?.pushEvent(
                "tag_db_delete",
                "${daoType}_de_delete_nothing_to_delete"
            )
            return
        }
        analyticsProvider?.pushEvent(
            "tag_db_delete",
            "${daoType}_de_delete_start"
        )


        val fourteenDayInterval = DateFormatUtil.daysToMillis(14)

        // Delete in 14-day steps up to the cutoff
        val firstPlus14 = firstTimeStamp + fourteenDayInterval
        // Example with the first row at day 0 and the cutoff at day 30: deletes run with cutoffs
        // at days 14, 28 and then 30. When the first row is within 14 days of the cutoff, next is
        // the cutoff itself and a single delete runs.
        var next = min(firstPlus14, last15thDay)
        M2SDKLogger.d(
            "DELETE_OLD_RECORDS",
            "deleteOldRecords $daoType \nfirst ${DateFormatUtil.formatTimestamp(next)}"
        )
        if (next <= last15thDay) {
            deleteRecordsPriorToDate(dao, next)
            // The loop ends because min caps next at exactly last15thDay, so the final step lands
            // on the cutoff.
            while (next != last15thDay) {
                next = min(next + fourteenDayInterval, last15thDay)
                M2SDKLogger.d("DELETE_OLD_RECORDS", "next ${DateFormatUtil.formatTimestamp(next)}")
                if (next > last15thDay) {
                    break
                }
                deleteRecordsPriorToDate(dao, next)
            }
        }
        M2SDKLogger.d("DELETE_OLD_RECORDS", "end ${DateFormatUtil.formatTimestamp(next)}")
        analyticsProvider?.pushEvent(
            "tag_db_delete",
            "${daoType}_de_delete_end"
        )
    } catch (e: Exception) {
        // Log analytics event
        analyticsProvider?.pushEvent(
            "tag_db_delete",
            "${daoType}_de_delete_error"
        )
        // log error
        M2SDKLogger.d("DELETE_OLD_RECORDS", "Error deleting old records: ${e.message}")
    }

}
