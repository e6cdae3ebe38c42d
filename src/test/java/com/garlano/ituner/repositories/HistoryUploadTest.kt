package com.garlano.ituner.repositories

import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.tordato.countryradios.TestApp
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.main.MainStartupCoroutine
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The listening history the playback service saves goes to the backend with the next start's sync (APISyncWorker). */
@RunWith(RobolectricTestRunner::class)
class HistoryUploadTest {

    @After
    fun dropWorkManager() = TestApp.dropWorkManager()

    @Test
    fun savedPlaysReachTheBackendAtTheNextSync() {
        val main = StartedApp.start() as MainActivity
        val db = AppContext.instance.daoSession()
        assertTrue(StartedApp.waitFor(40) { TestApp.networkUp(); db.radioDao.count() == 7L })
        // a play that started successfully is written to the listening history
        val state = Robolectric.buildService(MediaService2::class.java).create().get().playbackCoordinator.playbackState
        state.station = NonSeekableItem(db.radioDao.load(1002L), null)
        state.startDate = Date()
        state.saveSuccess()
        assertTrue(db.radioPlayDao.loadAll().any { it.radioId == 1002L })
        // the next start's sync sends it; the app clears its copy once the backend has counted it
        runBlocking { MainStartupCoroutine(1, main).run() }
        assertTrue(StartedApp.waitFor(30) { TestApp.networkUp(); db.radioPlayDao.loadAll().none { it.radioId == 1002L } })
    }
}
