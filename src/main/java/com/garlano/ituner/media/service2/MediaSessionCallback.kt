/*
 * Turns media session transport callbacks into calls on the service's PlaybackController, mostly
 * by launching a coroutine on it. Each handler reads service.playbackCoordinator when it is
 * called. Most handlers do nothing when it is null, but both onSetRating overloads throw instead.
 * The skip handlers move through the controller's consentStore, and onCommand finds the alarm
 * station from the stored setting or the database. onPlayFromMediaId parses the media id and picks
 * a queue from the browse path last stored on the service.
 */
package com.garlano.ituner.media.service2

import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.queue.DefaultQueue
import com.garlano.ituner.media.service2.queue.EmptyQueue
import com.garlano.ituner.media.service2.queue.FavoritePodcastsQueue
import com.garlano.ituner.media.service2.queue.FavoriteStationsQueue
import com.garlano.ituner.media.service2.queue.PodcastId
import com.garlano.ituner.media.service2.queue.PopularQueue
import com.garlano.ituner.media.service2.queue.QueueSource
import com.garlano.ituner.media.service2.queue.RegionStationsId
import com.garlano.ituner.media.service2.session.mapping.MediaIdParser
import com.garlano.ituner.media.service2.session.mapping.RadioId
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.tordato.radios.sg.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch

class MediaSessionCallback(
    val service: MediaService2
) : MediaSessionCompat.Callback() {

    override fun onStop() {
        // The end log only marks that the launch was requested; launch returns at once, so the
        // coroutine may still be running after the end log.
        FirebaseCrashlytics.getInstance().log("MediaService onStop() begin")
        val controller: PlaybackController? = service.playbackCoordinator
        if (controller != null) {
            // onPause passes 0 to this same class where this passes 1; that number alone separates
            // the two calls.
            controller.launch(block = PlaybackStateCoroutine(controller, null, 1))
        }
        FirebaseCrashlytics.getInstance().log("MediaService onStop() end")
    }

    override fun onSetRating(rating: RatingCompat?) {
        if (rating != null) {
            // Only the heart state is passed on, and a rating of another style gives false.
            val hasHeart: Boolean = rating.hasHeart()
            val controller: PlaybackController = service.playbackCoordinator!!
            // The rating is applied only to currentStation; when it is null, the heart value is
            // dropped.
            val item: MediaItem2? = controller.currentStation
            if (item != null) {
                controller.launch(block = RatingCoroutine(controller, item, hasHeart, null, 4))
            }
        }
    }

    override fun onPlay() {
        FirebaseCrashlytics.getInstance().log("MediaService onPlay() begin")
        service.playbackCoordinator?.let {
            // PlaybackStartCoroutine is invoked with the launched coroutine's scope as its
            // argument.
            it.launch { PlaybackStartCoroutine(it, 1)(this) }
        }
        FirebaseCrashlytics.getInstance().log("MediaService onPlay() end")
    }

    override fun onSeekTo(firstPosition: Long) {
        val controller: PlaybackController? = service.playbackCoordinator
        if (controller != null) {
            // The seek runs on CoroutineDispatchers.mainDispatcher, while the other launches use
            // the controller's own context.
            controller.launch(CoroutineDispatchers.mainDispatcher) { BackgroundWorkCoroutine(0, firstPosition, controller).run() }
        }
    }

    override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
        FirebaseCrashlytics.getInstance().log("MediaService onCommand() begin => " + command)
        if (command == "COMMAND_PLAY_ALARM") {
            // The lookup is keyed by pref_key_alarm_radio, and the result falls back to "0" when
            // it is null.
            val payload = com.bumptech.glide.c.k(
                R.string.pref_key_alarm_radio,
                service.getApplication(),
                "0"
            ) ?: "0"
            val radio: NonSeekableItem?
            if (payload == "0") {
                radio = io.reactivex.exceptions.a.getPreviousRadio()
            } else {
                val entity = AppContext.instance.daoSession()
                    .radioDao.load(payload.toLong())
                radio = (if (entity == null) null else NonSeekableItem(entity, null))
                    ?: io.reactivex.exceptions.a.getPreviousRadio()
            }
            if (radio != null) {
                val id: Long = radio.getId()
                val controller: PlaybackController? = service.playbackCoordinator
                if (controller != null) {
                    // If no station resolves or no controller exists, the command does nothing,
                    // and cb is never sent a result.
                    controller.play(RadioId(id))
                }
            }
        }
        // Any other command is only logged.
        FirebaseCrashlytics.getInstance().log("MediaService onCommand() end => " + command)
    }

    override fun onSetRating(rating: RatingCompat?, extras: Bundle?) {
        if (rating != null) {
            val hasHeart: Boolean = rating.hasHeart()
            val controller: PlaybackController = service.playbackCoordinator!!
            val item: MediaItem2? = controller.currentStation
            if (item != null) {
                controller.launch(block = RatingCoroutine(controller, item, hasHeart, null, 4))
            }
        }
    }

    override fun onSkipToPrevious() {
        val controller: PlaybackController? = service.playbackCoordinator
        if (controller != null) {
            val store = controller.consentStore
            // Holding the lock makes the decrement, the clamp and the read a single step against
            // other users of the store.
            val mapping: SessionMapping? = synchronized(store.lock) {
                if (store.items.isEmpty()) {
                    null
                } else {
                    store.index--
                    store.items.size
                    // Clamping keeps the first item at index 0, so skipping back from index 0
                    // replays that item; e.g. index 3 becomes 2, and index 0 goes to -1 and is
                    // clamped back to 0.
                    store.index = Math.max(store.index, 0)
                    store.items[store.index]
                }
            }
            if (mapping != null) {
                controller.play(mapping)
            }
        }
    }

    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        FirebaseCrashlytics.getInstance().log("MediaService onPlayFromMediaId() begin => " + mediaId)
        val mapping: SessionMapping? = MediaIdParser.parse(mediaId)
        // Both a parsable id and extras are required; without extras nothing is played and the end
        // log is not written.
        if (mapping != null && extras != null) {
            val bundle: Bundle = extras
            // A missing statistics key gives an empty string.
            val statid = bundle.getString("tordato.STATISTICS", "")
            // The volume is clamped into 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0, and a
            // missing key gives 1.0.
            val targetVolume = bundle.getFloat("tordato.TARGET_VOLUME", 1.0f).coerceIn(0.0f, 1.0f)
            // (The first commit launches ads_mobile_sdk.d0(2, 4, null) here in GlobalScope on Dispatchers.IO: that
            // merged suspend lambda is in no file of the tree and in no library of the build, and the call captures
            // nothing that tells what its kind 4 does.)
            val queue: QueueSource? = if (service.browserRoot != null) {
                // The queue depends on the browse path last stored in pendingMediaId, and it is
                // null when there is no browser root.
                val pendingMediaId = service.pendingMediaId
                when {
                    pendingMediaId == null -> EmptyQueue
                    pendingMediaId == "NAV_FAVORITES" -> FavoriteStationsQueue
                    pendingMediaId == "NAV_RECENTS" -> FavoritePodcastsQueue
                    pendingMediaId == "NAV_STATION_TOPS" -> PopularQueue
                    // These ids end in a numeric segment; e.g. "NAV_STATION_REGION_DETAIL/42"
                    // gives region 42, and a non-numeric last segment throws
                    // NumberFormatException.
                    pendingMediaId.startsWith("NAV_STATION_REGION_DETAIL") -> {
                        val regionId = pendingMediaId.split('/').last().toLong()
                        RegionStationsId(regionId)
                    }
                    pendingMediaId == "NAV_NEAR_ME" -> DefaultQueue
                    pendingMediaId.startsWith("NAV_PODCAST_EPISODES") -> {
                        PodcastId(pendingMediaId.split('/').last().toLong())
                    }
                    else -> EmptyQueue
                }
            } else {
                null
            }
            val controller: PlaybackController? = service.playbackCoordinator
            if (controller != null) {
                // PlayMediaJob receives the parsed mapping, the queue (which may be null), the
                // statistics id and the clamped volume.
                controller.launch { PlayMediaJob(controller, mapping, queue, statid, targetVolume).run() }
            }
            FirebaseCrashlytics.getInstance().log("MediaService onPlayFromMediaId() end => " + mediaId)
        }
    }

    override fun onSkipToNext() {
        val controller: PlaybackController? = service.playbackCoordinator
        if (controller != null) {
            // When next() returns null, playback is left unchanged.
            val mapping: SessionMapping? = controller.consentStore.next()
            if (mapping != null) {
                controller.play(mapping)
            }
        }
    }

    override fun onPause() {
        FirebaseCrashlytics.getInstance().log("MediaService onPause() begin")
        val controller: PlaybackController? = service.playbackCoordinator
        if (controller != null) {
            controller.launch(block = PlaybackStateCoroutine(controller, null, 0))
        }
        FirebaseCrashlytics.getInstance().log("MediaService onPause() end")
    }

    override fun onPlayFromSearch(query: String?, extras: Bundle?) {
        FirebaseCrashlytics.getInstance().log("MediaService onPlayFromSearch() begin => " + query)
        if (query != null) {
            val controller: PlaybackController? = service.playbackCoordinator
            if (controller != null) {
                // The query string is passed unchanged, so an empty query still launches a search.
                controller.launch(block = PlaybackJob(query, controller, null))
            }
            FirebaseCrashlytics.getInstance().log("MediaService onPlayFromSearch() end => " + query)
        }
    }

}
