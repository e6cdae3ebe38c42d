/*
 * Waits out a countdown and writes play times for one listening-history entry. countDown suspends
 * in 300 ms steps, and updateHistory stores the played and last-played dates for the entry keyed
 * by initialLastPlayed.
 */
package com.garlano.ituner.application

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabaseCorruptException
import com.garlano.ituner.AppContext
import com.garlano.mytuner.dataprovider.db.objects.ListeningHistory
import com.google.common.util.concurrent.t
import kotlinx.coroutines.delay
import java.util.Date

class CacheExpiryUpdater(
    private val initialLastPlayed: Int,
    private val lastPlayedValue: Long,
    private val currentTimestamp: Long
) {

    /**
     * The budget starts at currentTimestamp, so 900 allows at most three 300 ms delays, or fewer
     * if t.d_3 reads false first.
     */
    suspend fun countDown(): Any? {
        var timeLeft = currentTimestamp
        while (t.d_3) {
            delay(300L)
            timeLeft -= 300L
            if (timeLeft <= 0) {
                break
            }
        }
        return t.c_3
    }

    fun updateHistory() {
        try {
            val db = AppContext.instance.daoSession()
            // Both values are multiplied by 1000 because Date takes milliseconds, and the id is
            // passed as its decimal string.
            ListeningHistory.updatePlayed(db, initialLastPlayed.toString(), Date(lastPlayedValue * 1000L))
            ListeningHistory.updateLastPlayedAt(db, initialLastPlayed.toString(), Date(currentTimestamp * 1000L))
        } catch (e: SQLiteConstraintException) {
            // ignored
        } catch (e: SQLiteDatabaseCorruptException) {
            // ignored
        }
    }
}
