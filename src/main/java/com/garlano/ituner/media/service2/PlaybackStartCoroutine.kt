/*
 * Starts or resumes playback for the controller's current station, with the path chosen by the
 * type given at construction. Type 0 resumes: with no station it shows the stopped view, a
 * non-seekable item reloads its streams, and a seekable one plays its mapped URL or ends playback.
 * Any other type runs a full start: it checks the station, requests audio focus while the session
 * is inactive, and logs analytics and recents. It then either resets the shared stream selector
 * and loads the first stream, or updates the stream already in use. View updates run on the main
 * dispatcher.
 */
package com.garlano.ituner.media.service2

import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.garlano.ituner.managers.analytics.events.StationPlayedEvent
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusController
import com.garlano.mytuner.dataprovider.db.greendao.GDAOStream
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.StreamOwner
import com.garlano.mytuner.dataprovider.db.objects.SeekableItem
import com.garlano.ituner.media.service2.state.PlayerError
import com.garlano.ituner.media.service2.state.PlayerState
import com.google.common.util.concurrent.t
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.Instant
import java.util.LinkedList

class PlaybackStartCoroutine(
    private val session: PlaybackController,
    private val type: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Type 0 resumes the existing station; every other type runs the full start sequence
        // below.
        if (type == 0) {
            // With no station there is nothing to resume, so a type-0 reset on the main dispatcher
            // shows the stopped view with zero position and duration.
            if (session.currentStation == null) {
                scope.launch(Dispatchers.Main) {
                    val job = PlayerResetCoroutine(session, 0)
                    job()
                }
                return
            }
            session.playbackState.saveSuccess()
            val station = session.currentStation
            // A non-seekable item drops the current resources and fetches its next stream. A
            // seekable item plays its mapped URL, or ends playback with false when there is none.
            // An item of neither kind does nothing after saveSuccess.
            if (station is NonSeekableItem) {
                session.releaseResources()
                session.loadNextStream2()
            } else if (station is SeekableItem) {
                val streamUrl = session.consentStore.currentMapping()
                if (streamUrl != null) {
                    session.play(streamUrl)
                } else {
                    session.finishPlayback(false)
                }
            }
        } else {
            val station = session.currentStation
            // When t.h returns false for the station, playback is reported with false and a kind-4
            // PlaybackStateCoroutine runs on the main dispatcher instead of starting.
            if (!t.h(station)) {
                session.reportPlayback(false, station)
                val isFav = session.isFavourite(session.currentStation)
                session.launch(Dispatchers.Main) {
                    PlaybackStateCoroutine(4, isFav, session).run()
                }
                return
            }
            if (station == null) return
            val c = session.reachability
            // Reachability is refreshed on its own IO scope, independent of this job
            CoroutineScope(Dispatchers.IO).launch {
                c.refreshReachability()
            }
            val lockedCtl = session.timeStatistics
            // Both fields are reset before focus is requested, because the AudioFocusController
            // built below receives this same object.
            lockedCtl.playWhenReady = false
            lockedCtl.stateIndex = 0
            // Focus is requested only while the session is inactive, and active becomes true only
            // on a granted reply, so a denied request is tried again on the next start.
            if (!session.active) {
                val telephonyCtl = session.audioFocus
                val audioAttributes =
                    AudioAttributesCompat.Builder().setLegacyStreamType(3).build()
                val focusRequest = AudioFocusRequestCompat.Builder(1)
                    .setAudioAttributes(audioAttributes)
                    .setOnAudioFocusChangeListener(AudioFocusController(lockedCtl, 0))
                    .setWillPauseWhenDucked(false)
                    .build()
                telephonyCtl.focusRequest = focusRequest
                session.active =
                    AudioManagerCompat.requestAudioFocus(
                        telephonyCtl.audioManager,
                        focusRequest
                    ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            }
            val isFav = session.isFavourite(station)
            val isNonSeekable = station is NonSeekableItem
            if (station is NonSeekableItem) {
                session.analytics.logEvent(StationPlayedEvent(station.getId()))
            }
            // What starts playing goes to the top of the recents
            session.userContent.filterSavable(station)?.let { com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper.addRecent(com.garlano.ituner.AppContext.instance, com.garlano.ituner.repositories.ItemRepository.getDatabase(), it) }
            // No stream result yet means a fresh start; otherwise the stream in use is updated on
            // the default dispatcher with the station's favourite flag.
            if (session.currentStreamResult == null) {
                // The first commit's PlaybackViewUpdate(session, isFav, 2): PlaybackStateCoroutine's state form (kind 4
                // above) would show PLAYING here, before any stream answers; the start shows CONNECTING.
                scope.launch(Dispatchers.Main) { showState(PlayerState.CONNECTING, isFav) }
                session.startedAt = Instant.now()
                val selector = session.streamSelector
                // Each stream row of a radio is one stream to try; a podcast episode has its one URL.
                val streamsList = when (station) {
                    is NonSeekableItem -> station.getStreams().map { StreamOwner(LinkedList(listOf(it))) }
                    is SeekableItem -> listOf(StreamOwner(LinkedList(listOf(GDAOStream(null, null, null, station.url, null)))))
                    else -> emptyList()
                }
                // The selector is reset while both its monitor and its lock object are held, and
                // before loadNextStream2 runs. The next load therefore starts from the new list,
                // with no current stream, URLs or retry URLs left over from the previous station.
                synchronized(selector) {
                    synchronized(selector.lock) {
                        selector.lists = LinkedList(streamsList)
                        selector.started = false
                        selector.currentStream = null
                        selector.urls = null
                        selector.retryUrls = null
                    }
                }
                session.loadNextStream2()
            } else {
                val favourite = session.isFavourite(station)
                session.launch(Dispatchers.Default) {
                    ActiveStreamUpdate(isNonSeekable, session, station, favourite)()
                }
            }
        }
    }

    /**
     * Pushes the given state with zero position and duration and no error, along with the queue's
     * previous/next availability for the current station.
     */
    private fun showState(state: PlayerState, isFavourite: Boolean) {
        val queue = session.consentStore
        session.service.updateView2(
            state, 0L, queue.hasPrevious(), queue.hasNext(), session.currentStation, isFavourite,
            0L, null, PlayerError.NONE, false
        )
    }
}
