package com.garlano.ituner.media.service2

import com.android.billingclient.ktx.a
import com.garlano.ituner.AppContext
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioPlay
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.StreamOwner
import java.util.Date

/**
 * The radio play being tried (PlaybackController fills it while it picks streams): the station,
 * the URL it came from, the stream tried and when the try began. Each finished try is saved as a
 * radio play row, which ApiHolder.syncStats sends to the backend.
 */
class RadioPlayRecorder {
    var station: MediaItem2? = null
    var source: String? = null
    var stream: StreamOwner? = null
    var startDate: Date? = null

    /** Saves a failed play of [station]. */
    fun reportFailure(station: MediaItem2, stream: StreamOwner?, error: String) {
        save(station, stream, false, error)
    }

    /** Saves the current play as a success and forgets it. */
    fun saveSuccess() {
        val current = station ?: return
        save(current, stream, true, null)
        reset()
    }

    fun reset() {
        station = null
        source = null
        stream = null
        startDate = null
    }

    private fun save(station: MediaItem2, stream: StreamOwner?, success: Boolean, error: String?) {
        // Only radios are recorded; podcast episodes have no radio play row.
        if (station !is NonSeekableItem) return
        val play = GDAORadioPlay()
        play.radioId = station.getId()
        play.streamId = station.getStreamId()
        play.success = success
        play.startDate = a.g(startDate ?: stream?.playStartDate)
        play.connectingDate = a.g(stream?.playStartDate)
        play.endDate = a.g(Date())
        play.errorDescription = error
        play.source = source
        AppContext.instance.daoSession().radioPlayDao.insert(play)
    }
}
