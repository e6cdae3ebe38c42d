package com.garlano.ituner.repositories

import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.dependencies.metadata.TrackMetadata
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The playback service saves the metadata history, the volume changes and the listening history. */
@RunWith(RobolectricTestRunner::class)
class HistoryVolumeJobTest {

    @Test
    fun metadataHistoryVolumeChangesAndPlaysAreSaved() {
        val db = StartedApp.sync()
        val service = Robolectric.buildService(MediaService2::class.java).create().get()
        val controller = service.playbackCoordinator
        val station = NonSeekableItem(db.radioDao.load(1001L), null)
        // a station playing with a song from the metadata API
        controller.currentStation = station
        controller.currentMetadata = TrackMetadata("Paper Planes", "Northbound", null, null, 3L, Date(System.currentTimeMillis() - 60_000L), "api")
        // the song changes: the one that ended goes to the history
        controller.saveHistory(controller.currentMetadata, false)
        val history = db.metadataHistoryDao.loadAll().single()
        assertEquals("Northbound - Paper Planes" to 3L, history.metadata to history.metadataId)

        // the user turns the volume up: the system tells the service's observer of the settings change
        val audio = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamVolume(AudioManager.STREAM_MUSIC) + 2, 0)
        service.contentResolver.notifyChange(Settings.System.getUriFor("volume_music_speaker"), null)
        assertTrue(StartedApp.waitFor(15) { db.volumeChangeDao.count() == 1L })
        val change = db.volumeChangeDao.loadAll().single()
        assertTrue(change.newVolume!! > 0f)

        // the play that started successfully is written to the listening history
        controller.playbackState.station = station
        controller.playbackState.startDate = Date()
        controller.playbackState.saveSuccess()
        val play = db.radioPlayDao.loadAll().single()
        assertEquals(1001L to true, play.radioId to play.success)
    }
}
