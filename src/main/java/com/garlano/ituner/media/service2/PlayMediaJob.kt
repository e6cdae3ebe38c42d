/*
 * Plays one item requested through the media session. It maps the session mapping to a station,
 * stops whatever is playing and rebuilds the stored list from the chosen queue source. It then
 * records the station as current and takes one of three paths: it reports the station as not
 * played, hands it to the unavailable-station job, or starts playback in the background. All
 * shared state lives on PlaybackController, so the order matters: the stored list, current
 * station, URL and cleared stream result are all set before any playback coroutine is launched.
 */
package com.garlano.ituner.media.service2

import android.support.v4.media.session.PlaybackStateCompat
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.ituner.media.service2.queue.DefaultQueue
import com.garlano.ituner.media.service2.queue.EmptyQueue
import com.garlano.ituner.media.service2.queue.FavoritePodcastsQueue
import com.garlano.ituner.media.service2.queue.FavoriteStationsQueue
import com.garlano.ituner.media.service2.queue.PodcastId
import com.garlano.ituner.media.service2.queue.PopularQueue
import com.garlano.ituner.media.service2.queue.QueueSource
import com.garlano.ituner.media.service2.queue.RegionStationsId
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.ituner.repositories.MediaItemMapper
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.google.common.util.concurrent.t
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garlano.mytunerlib.StartupCoroutine
import com.tordato.countryradios.CountryRadiosApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PlayMediaJob(
    private val service: PlaybackController,
    private val sessionMapping: SessionMapping,
    private val queue: QueueSource?,
    private val mediaId: String,
    private val volume: Float,
) {
    suspend fun run() {
        // Parse to common item
        val station = MediaItemMapper.toMediaItem(sessionMapping) as? MediaItem2 ?: return

        // Same item as the current one
        if (service.currentStation?.mediaID == station.mediaID) {
            // For a repeat of the current item, the reset coroutine runs at once on the main
            // dispatcher. A true result ends the job with nothing else changed. A false result
            // falls through to a full restart of the same station.
            if (withContext(CoroutineDispatchers.mainImmediateDispatcher) { PlayerResetCoroutine(service, 2)() as Boolean }) {
                return
            }
        }
        // Captured before currentStation is replaced, so the zap check below can compare the old
        // id with the new one.
        val currentStation = service.currentStation
        if (currentStation != null) {
            service.stopPlayback()
        }

        // Build queue
        queue?.let {
            // Popular and region sources ask for 200 stations. Any source not matched here gives
            // an empty list, which clears the store below.
            val list: List<MediaItem3> = when (it) {
                EmptyQueue -> listOf()
                FavoriteStationsQueue -> service.stationRepository.getFavorites().map { it.selectable }.filterIsInstance<NonSeekableItem>()
                FavoritePodcastsQueue -> service.stationRepository.getRecents().map { it.selectable }.filterIsInstance<NonSeekableItem>()
                PopularQueue -> service.radiosRepository.provider.getLocalRadios(200).filterIsInstance<MediaItem3>()
                is RegionStationsId -> TunesDatabaseAccessor.getRadiosInList(200, it.regionId)
                DefaultQueue -> service.radiosRepository.closestRadios.filterIsInstance<MediaItem3>()
                is PodcastId -> (PodcastRepository.instance.getEpisodes(it.podcastId) ?: emptyList<Any>()).filterIsInstance<MediaItem3>()
                else -> listOf()
            }
            // indexOfFirst gives -1 when the station isn't in the list. The takeIf then maps -1 to
            // 0, so the stored list starts at its first entry. A station at position 3 keeps index
            // 3.
            val index = list.indexOfFirst { itx -> itx.objectId == station.objectId }

            // The clear or replace runs under the same lock as any other code that synchronizes on
            // consentStore.lock.
            synchronized(service.consentStore.lock) {
                if (list.isNotEmpty()) {
                    service.consentStore.replaceAll(list = list.mapNotNull { SessionMapping.parse(it.mediaID) }, index = index.takeIf { it in 0..list.size } ?: 0)
                } else {
                    service.consentStore.clear()
                }
            }
        }

        // Set current item
        service.currentStation = station
        // A play of another station is a zap: the month's zappings count it once.
        if (currentStation?.mediaID != station.mediaID) StartupCoroutine(4, CountryRadiosApplication.instance).run()
        // Crash reports from here on carry the item's class name, its title (empty when null) and
        // its id.
        station.let { media ->
            FirebaseCrashlytics.getInstance().let {
                it.setCustomKey("PLAYABLE_TYPE", media.javaClass.simpleName)
                it.setCustomKey("PLAYABLE_NAME", media.title ?: "")
                it.setCustomKey("PLAYABLE_ID", media.objectId)
            }
        }
        // The raw mediaId from the request is stored as the current URL.
        service.currentStationUrl = mediaId
        // Clamped to 0..1, so 1.4 becomes 1.0 and -0.2 becomes 0.
        service.playbackSpeed = volume.coerceIn(0f, 1f)

        // Cleared before any playback coroutine starts, so the start coroutine does not begin with
        // an earlier station's stream result.
        service.currentStreamResult = null

        // When this check fails, the station is reported as not played and the session shows
        // paused. Nothing is launched to play it.
        if (!t.h(service.currentStation)) {
            service.reportPlayback(false, station)
            val isFavourite = service.isFavourite(service.currentStation)
            // isFavourite is read on the calling coroutine. Only the session state update is
            // posted to the main dispatcher.
            service.launch(CoroutineDispatchers.mainDispatcher) {
                service.setPlaybackState(isFavourite, PlaybackStateCompat.STATE_PAUSED)
            }
            return
        }

        // An unavailable radio is reported as not played and the session shows stopped.
        // The unavailable-station job then runs in the background.
        if (station is NonSeekableItem && station.radio.status == "UNAVAILABLE") {
            service.reportPlayback(false, station)
            val isFavourite = service.isFavourite(service.currentStation)
            service.launch(CoroutineDispatchers.mainDispatcher) {
                service.setPlaybackState(
                    isFavorite = isFavourite,
                    state = PlaybackStateCompat.STATE_STOPPED
                )
            }

            // The "station not available" sound plays, then a similar station of the same country
            // and genre starts.
            @Suppress("UNCHECKED_CAST")
            service.launch(block = UnavailableStationLambda(service, station, null) as suspend CoroutineScope.() -> Unit)
            return
        }


        // Normal path: playback starts in a coroutine on the service's scope, so run returns
        // without waiting for it.
        service.launch {
            PlaybackStartCoroutine(service, 1)(this)
        }
    }
}
