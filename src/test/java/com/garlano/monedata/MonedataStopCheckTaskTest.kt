package com.garlano.monedata

import android.app.Application
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.sqlite.execSQL
import com.wavebrook.Wavebrook
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Monedata wrapper: the SDK gate (variant 0) and the table pruning of the mediation DAO (1, 2). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MonedataStopCheckTaskTest {

    @Test
    fun pruneDropsOlderRowsAndKeepsTheNewestUpToTheLimit() {
        val file = File.createTempFile("monedata", ".db")
        val connection = AndroidSQLiteDriver().open(file.path)
        connection.execSQL("create table impression_details (id integer primary key, timestamp integer)")
        for (id in 1..6) {
            connection.execSQL("insert into impression_details (id, timestamp) values ($id, ${id * 100})")
        }
        // cutoff 200 drops row 1; the limit of 3 keeps rows 4 to 6 (the newest at or after it)
        MonedataStopCheckTask(200L, 3, 1).invoke(connection)
        val left = ArrayList<Long>()
        connection.prepare("select id from impression_details order by id").use {
            while (it.step()) left.add(it.getLong(0))
        }
        connection.close()
        assertEquals(listOf(4L, 5L, 6L), left)
    }

    @Test
    fun withoutAFetchedConfigTheSdkIsLeftAsItIs() {
        val app = RuntimeEnvironment.getApplication()
        org.jsoup.helper.b.a_4 = app
        Wavebrook.initialize(app, "key", false)
        Wavebrook.start(app)
        // no remote INIT_MONEDATA_SDK value: SessionFlowState, no stop and no counted start
        MonedataStopCheckTask(5, 0L).invoke(true)
        assertTrue(Wavebrook.isStarted())
        assertEquals(0, org.jsoup.helper.b.e().startsCount)
    }
}
