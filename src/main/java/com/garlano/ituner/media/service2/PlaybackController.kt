/*
 * Plays one station or episode by handing stream URLs to a LocalRemotePlayer one at a time and
 * handling what follows. The player's eventBus callback, set in init, launches loadNextStream2.
 * That method takes the next URL from the StreamResolver and plays it, or, once the streams run
 * out, reports the failure and tells the service. recordSuccessfulPlay starts the metadata
 * subscription and bumps play counters. stopPlayback and finishPlayback save the playing song, add
 * up listening time and give up audio focus. These calls share currentStation, currentMetadata and
 * metadataAccepted with the metadata coroutines, which run in their own scope.
 */
package com.garlano.ituner.media.service2

import android.content.SharedPreferences
import android.media.MediaPlayer
import androidx.media.AudioManagerCompat
import androidx.preference.PreferenceManager
import com.garlano.ituner.AppContext
import com.garlano.ituner.ad.stats.AdStats
import com.garlano.ituner.ad.stats.SessionStatsSaver
import com.garlano.ituner.media.service2.queue.PlayQueue
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.managers.analytics.events.ListenedOver10Hours
import com.garlano.ituner.managers.analytics.events.ListenedOver5Hours
import com.garlano.ituner.managers.analytics.events.PodcastPlayFailed
import com.garlano.ituner.managers.analytics.events.RadioPlayFailed
import com.garlano.ituner.media.player.LocalRemotePlayer
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusController
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataSubscription
import com.garlano.ituner.media.service2.dependencies.metadata.TrackMetadata
import com.garlano.ituner.media.service2.dependencies.reachability.ReachabilityChecker
import com.garlano.ituner.media.service2.dependencies.streams.SelectedStreamResult
import com.garlano.ituner.media.service2.dependencies.streams.StreamResolver
import com.garlano.ituner.media.service2.dependencies.streams.StreamsExhausted
import com.garlano.ituner.media.service2.dependencies.timestatistics.TimeStatistics
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.ituner.media.service2.state.PlaybackError
import com.garlano.ituner.media.service2.state.PlayerError
import com.garlano.ituner.media.service2.state.PlayerState
import android.support.v4.media.session.PlaybackStateCompat
import com.garlano.ituner.repositories.ItemRepository
import com.garlano.ituner.repositories.NearbyRadiosRepository
import com.garlano.ituner.usagetracker.UsageTracker
import com.garlano.ituner.usecases.usercontent.UserContentManager
import com.garlano.mytuner.dataprovider.db.greendao.MetadataHistoryEntry
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.SeekableItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.tordato.radios.sg.R
import com.garlano.ituner.usecases.volume.VolumeChangeHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.time.Instant
import java.util.ArrayList
import java.util.LinkedList
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/**
 * Holds the collaborators of one playback service. As a CoroutineScope, its own launches (the
 * eventBus callback, play and reportPlayback) run under presenterJob on the io dispatcher.
 */
class PlaybackController(
    val service: MediaService2,
    val consentStore: PlayQueue,
    val stationRepository: ItemRepository,
    val radiosRepository: NearbyRadiosRepository,
    val player: LocalRemotePlayer,
    val streamSelector: StreamResolver,
    val reachability: ReachabilityChecker,
    val audioFocus: AudioFocusController,
    val userContent: UserContentManager,
    val unavailablePlayer: UnavailableSoundPlayer,
    val usageTracker: UsageTracker,
    val timeStatistics: TimeStatistics,
    val playbackState: RadioPlayRecorder,
    val analytics: AnalyticsManager,
    val keysetHandle: VolumeChangeHolder,
    val preferences: SharedPreferences
) : CoroutineScope {

    /**
     * Parent of every coroutine launched through this scope, so cancelling it ends all of them at
     * once; the metadata collectors in scope are not its children.
     */
    val presenterJob = Job()
    var startedAt: Instant? = null
    /**
     * Built with this controller; releaseResources stops it and resets its count.
     */
    val progressReporter: ProgressReporter = ProgressReporter(this)
    /**
     * The stream and URL last given to the player. It is null before a selection, after a stop and
     * after the streams are exhausted.
     */
    var currentStreamResult: SelectedStreamResult? = null
    /**
     * Kept apart from presenterJob for the metadata collectors. SupervisorJob keeps one failed
     * collector from cancelling the scope, and unsubscribeMetadata cancels only its children.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var active = false
    var currentStation: MediaItem2? = null
    var currentStationUrl: String? = null
    var currentMetadata: TrackMetadata? = null
    /**
     * The gate the metadata collector checks before it writes anything. Subscribing sets it and
     * unsubscribing clears it, so an update that reaches the gate after an unsubscribe is dropped.
     */
    val metadataAccepted = AtomicBoolean(false)
    /** Set when audio focus is gained back (SwitchedSuspendLambda kind 0). */
    var hasAudioFocus = false
    /**
     * Copied into each saved history entry as its reported flag; finishPlayback clears it.
     */
    val reportingEnabled = AtomicBoolean(false)
    /**
     * play() resets it to 1 before each new session mapping.
     */
    var playbackSpeed = 1f
    val listener = PlayerErrorHandler(this)
    /** Set while a play was asked of the player and it has not completed. */
    val playRequested = AtomicBoolean(false)
    /** The error of the last failed prepare; a successful prepare clears it. */
    var pendingError: PlaybackError? = null

    init {
        // The error handler is installed before any play, so the first failure already has a
        // handler.
        player.errorHandler = listener

        // The callback is not suspending, so it launches loadNextStream2 instead of calling it;
        // each event leads to one more stream selection.
        player.eventBus = { launch { loadNextStream2() } }
    }

    override val coroutineContext: CoroutineContext
        get() = presenterJob + CoroutineDispatchers.io + CoroutineName("PresenterBackground")

    /**
     * Restarts the metadata subscription, then reads the successful-plays count (0 when the key is
     * absent) and passes count + 1 back with the same key. It stamps timeStatistics.startedAt for
     * releaseResources, bumps AdStats and reports the play with reporting = true.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun recordSuccessfulPlay(station: MediaItem2) {
        // The earlier play's subscription ends first, so each song is saved by one subscription.
        unsubscribeMetadata()
        // Needs currentStation to be set, and does nothing unless the player is local.
        subscribeMetadata()
        val context = usageTracker.context
        // The alarm's "last radio" (getPreviousRadio) plays the radio that played last.
        if (station is NonSeekableItem) com.bumptech.glide.c.q(context, R.string.pref_key_other_previous_radio_id, station.getId())
        val successfulPlays = PreferenceManager.getDefaultSharedPreferences(context)
            .getInt(context.getString(R.string.pref_key_other_rater_successfull_plays), 0)
        com.bumptech.glide.c.p(R.string.pref_key_other_rater_successfull_plays, context, successfulPlays + 1)

        // Epoch seconds, so releaseResources subtracts seconds: a start of 1000 and a release at
        // 4600 add 3600.
        timeStatistics.startedAt = System.currentTimeMillis() / 1000

        AdStats.totalSuccessfulPlays += 1
        // Launched in GlobalScope, so cancelling presenterJob does not stop the session stats
        // save.
        @Suppress("UNCHECKED_CAST")
        GlobalScope.launch(Dispatchers.IO, block = SessionStatsSaver(preferences, null, 1) as suspend CoroutineScope.() -> Unit)

        reportPlayback(true, station)
    }

    /**
     * Steps run in this order: stop the unavailable sound, stop the player on the main thread,
     * then run finishPlayback with the player's result. finishPlayback saves currentMetadata
     * before unsubscribeMetadata clears it.
     */
    suspend fun stopPlayback() {
        // Holding the sound player's lock keeps its mediaPlayer from being swapped while stop
        // runs.
        synchronized(unavailablePlayer.lock) {
            try {
                val mediaPlayer = unavailablePlayer.mediaPlayer
                mediaPlayer?.stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }

        // Whatever player.stop() returns decides whether finishPlayback saves the play's history.
        val wasPlaying = withContext(CoroutineDispatchers.mainImmediateDispatcher) { player.stop() }
        // The stopped player has no source left, so the next Play loads the station's stream again.
        currentStreamResult = null
        // Run on io because it writes preferences and the history database.
        withContext(CoroutineDispatchers.io) { finishPlayback(wasPlaying) }
        // The stopped play's last song is saved: it must not be saved again under the next station.
        unsubscribeMetadata()
    }

    /**
     * Chooses the next URL under streamSelector.lock, in this order: a URL popped from the retry
     * stack, then the current stream's URL queue, then the next stream in lists. A chosen URL is
     * resolved and played. Running out of streams clears the state and reports the failure. Throws
     * when lists is null.
     */
    suspend fun loadNextStream2() {
        // Cleared first, so a stale stream is not left visible while a new one is chosen.
        currentStreamResult = null

        val callback = ListenerAdapter(this)
        // Only the selection runs under the lock; resolving and playing the URL happen after it is
        // released.
        val result = synchronized(streamSelector.lock) {
            val lists = streamSelector.lists
                ?: throw RuntimeException("Stream selector was not initialized - call prepare() before loadNextStream()")
            // The started flag makes this setup run once per selection run. startDate is set only
            // when null, so later URLs keep the first start.
            if (!streamSelector.started) {
                streamSelector.started = true
                val station = currentStation!!
                playbackState.station = station
                playbackState.source = currentStationUrl
                playbackState.stream = null
                if (playbackState.startDate == null) {
                    playbackState.startDate = com.android.billingclient.ktx.a.h()
                }
            }
            // The stack gives back the URL pushed last, paired with the stream that is still
            // current.
            val retryUrls = streamSelector.retryUrls
            if (retryUrls != null && !retryUrls.empty()) {
                SelectedStreamResult(retryUrls.pop(), streamSelector.currentStream!!)
            } else {
                // urls is null before any stream has been opened, so the loop goes straight to
                // lists.
                var selected = if (streamSelector.urls != null) streamSelector.pollStream(callback) else null
                // Falls through to the next stream while the current one has no usable URL
                while (selected == null && !lists.isEmpty()) {
                    // Each stream opened here becomes current for both the selector and the
                    // recorder, and its playStartDate is set only once.
                    val stream = lists.poll()
                    streamSelector.currentStream = stream
                    playbackState.stream = stream
                    if (stream.playStartDate == null) {
                        stream.playStartDate = com.android.billingclient.ktx.a.h()
                    }
                    val urls = ArrayList<String>()
                    // Empties the stream's own URL queue and drops entries without a URL: [x, no
                    // url, y] becomes [x, y] in streamSelector.urls.
                    while (!stream.urls.isEmpty()) {
                        val url = stream.urls.poll()?.url
                        if (url != null) {
                            urls.add(url)
                        }
                    }
                    streamSelector.urls = LinkedList(urls)
                    // Each stream gets a fresh retry stack, so retries never carry over from the
                    // stream before.
                    streamSelector.retryUrls = Stack()
                    selected = streamSelector.pollStream(callback)
                }
                // The loop stops when a URL is chosen or lists is empty; null at that point means
                // exhausted.
                selected ?: StreamsExhausted
            }
        }

        when (result) {
            is SelectedStreamResult -> {
                currentStreamResult = result
                // Resolved on io, then played on the main thread.
                val url = withContext(CoroutineDispatchers.io) { streamSelector.resolveUrl(result) }
                withContext(CoroutineDispatchers.mainImmediateDispatcher) { player.play(url) }
            }
            // No stream is left. finishPlayback(false) releases resources without saving history.
            // The failure is then reported to gamesApi, the recorder and analytics, by item type.
            // The error sent to the service is PLAYABLE_LOAD_ERROR when the network is reachable,
            // and NETWORK_UNREACHABLE otherwise.
            StreamsExhausted -> {
                currentStreamResult = null
                startedAt = null
                finishPlayback(false)
                reportPlayback(false, currentStation)
                val reportedStation = playbackState.station
                if (reportedStation != null) {
                    playbackState.reportFailure(reportedStation, null, "The radio could not play")
                }
                val station = currentStation
                if (station is NonSeekableItem) {
                    analytics.track(RadioPlayFailed(station.getStreamId(), reachability.isReachable))
                } else if (station is SeekableItem) {
                    analytics.track(PodcastPlayFailed(station.id, reachability.isReachable))
                }
                com.bumptech.glide.c.o(usageTracker.context, R.string.pref_key_other_rater_errors, true)
                val favourite = isFavourite(station)
                val error = if (reachability.isReachable) {
                    PlaybackError.PLAYABLE_LOAD_ERROR
                } else {
                    PlaybackError.NETWORK_UNREACHABLE
                }
                withContext(CoroutineDispatchers.mainDispatcher) {
                    service.onPlaybackError(station, favourite, error)
                }
            }
        }
    }

    /**
     * Runs on the presenter scope, so the service call leaves the caller's thread; speed is reset
     * before play.
     */
    fun play(mapping: SessionMapping) {
        launch {
            playbackSpeed = 1f
            service.play(mapping)
        }
    }

    /**
     * Other item types and null return without reporting. The favourite flag comes from
     * currentStation, not from the station argument.
     */
    fun reportPlayback(reporting: Boolean, station: MediaItem2?) {
        // Item type sent with the report: 1 for non-seekable items, 2 for seekable ones
        val (streamId, itemType) = when (station) {
            is NonSeekableItem -> station.getStreamId() to 1
            is SeekableItem -> station.id to 2
            else -> return
        }
        // Computed on the calling thread, before the launch; it queries the database.
        val isFavourite = isFavourite(currentStation)
        val gamesApi = AppContext.instance.gamesApi
        launch {
            gamesApi?.reportPlay(streamId, itemType, reporting, isFavourite)
        }

    }


    /** Only podcast episodes can be seeked; radio streams cannot. */
    fun canSeek(item: MediaItem2?): Boolean = item is SeekableItem

    /** Audio focus back after a loss while playing (SwitchedSuspendLambda kind 0): the active player plays on. */
    fun resumePlayback() = player.activePlayer.play()

    /** PlayMediaJob's view of a play that does not start: paused (not allowed here) or stopped (unavailable), no error. */
    fun setPlaybackState(isFavorite: Boolean, state: Int) = service.updateView2(
        if (state == PlaybackStateCompat.STATE_STOPPED) PlayerState.STOPPED else PlayerState.PAUSED, 0L,
        consentStore.hasPrevious(), consentStore.hasNext(), currentStation, isFavorite, 0L, null, PlayerError.NONE, false
    )

    /**
     * False for null or for items filterSavable rejects; otherwise the favourite state comes from
     * the database.
     */
    fun isFavourite(station: MediaItem2?): Boolean {
        station?:return false
        val savable = userContent.filterSavable(station) ?: return false
        return UserDataHelper.isFavorite(ItemRepository.getDatabase(), savable)
    }

    /**
     * Adds the seconds since timeStatistics.startedAt to the total and session played time, tracks
     * listening milestones, stops the progress reporter and abandons audio focus.
     */
    fun releaseResources() {
        val timestamp = System.currentTimeMillis() / 1000
        val stats = timeStatistics
        val ctx = stats.usageTracker.context
        val utils = stats.timeStatisticsUtils
        val start = stats.startedAt
        // Skips the update when no start is recorded (0) or the clock reads at or before the
        // start.
        if (start != 0L && timestamp != 0L && start < timestamp) {
            val delta = timestamp - start
            val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
            val total = com.bumptech.glide.c.j(ctx, R.string.pref_key_other_played_time, 0L) + delta
            val session = com.bumptech.glide.c.j(ctx, R.string.pref_key_other_session_played_time, 0L) + delta
            val prevTotal = total - delta
            prefs.edit()
                .putLong(ctx.getString(R.string.pref_key_other_played_time), total)
                .putLong(ctx.getString(R.string.pref_key_other_session_played_time), session)
                .apply()
            // Resetting the start means a second call adds nothing until recordSuccessfulPlay
            // stamps a new one.
            stats.startedAt = 0L
            // Tracks each milestone only in the call that crosses it: a previous total of 17000
            // plus 1500 gives 18500, which tracks ListenedOver5Hours (18000 s). Later calls start
            // at or above 18000 and do not track it again.
            if (prevTotal < 18000L && total >= 18000L) {
                utils.track(ListenedOver5Hours)
            }
            if (prevTotal < 36000L && total >= 36000L) {
                utils.track(ListenedOver10Hours)
            }
        }
        progressReporter.isRunning = false
        progressReporter.count = 0

        // Abandons only when a focus request object exists.
        audioFocus.request?.let { AudioManagerCompat.abandonAudioFocusRequest(audioFocus.audioManager, it) }
        active = false
    }

    /**
     * With shouldSaveHistory false (exhaustion), nothing is saved but resources are still
     * released.
     */
    fun finishPlayback(shouldSaveHistory: Boolean) {
        if (shouldSaveHistory) {
            playbackState.saveSuccess()
            saveHistory(currentMetadata, true)
        }
        reportingEnabled.set(false)
        releaseResources()
    }

    /**
     * Stores one history row for a song, only for NonSeekableItem stations. A song that ends
     * successfully within 15 seconds of its startDate is flagged as spam. Calls from the metadata
     * collector pass success = false, so those rows are never spam.
     */
    fun saveHistory(track: TrackMetadata?, success: Boolean) {
        track ?: return
        val station = currentStation as? NonSeekableItem ?: return
        val reporting = reportingEnabled.get()
        val daoSession = AppContext.instance.daoSession()
        val streamId = station.getStreamId()
        val now = com.android.billingclient.ktx.a.h()
        // toSeconds truncates: a gap of 15999 ms gives 15, which still counts as spam on success.
        val diffSec = TimeUnit.MILLISECONDS.toSeconds(now.time - track.startDate.time)
        val isSpam = success && diffSec <= 15
        val entity = MetadataHistoryEntry().apply {
            this.radioId = streamId
            this.metadataId = track.metadataId
            this.metadata = track.text
            this.isSpam = isSpam
            this.reported = reporting
            this.startDate = com.android.billingclient.ktx.a.g(track.startDate)
            this.endDate = com.android.billingclient.ktx.a.g(now)
        }
        daoSession.metadataHistoryDao.insert(entity)
    }

    /**
     * Local player only. Opens a MetadataSubscription on IO for the station's objectId and the
     * stored token, then maps its updates to TrackMetadata and drops repeats that follow each
     * other. IOExceptions are retried. Collection starts after the player reports its first
     * non-null state. The collector runs in scope, so unsubscribeMetadata can cancel it.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun subscribeMetadata() {
        if (!player.isLocalPlayer()) {
            return
        }
        FirebaseCrashlytics.getInstance().log("setting acceptMetadata true (SUBSCRIBE)")
        metadataAccepted.set(true)
        // currentStation must be set before subscribing.
        val streamId = currentStation!!.objectId
        val clientId = MetadataSubscription.SOURCE
        val token = com.bumptech.glide.c.k(
            R.string.pref_key_other_device_token,
            AppContext.instance.applicationContext,
            ""
        )
        val subscription = flow {
            emit(MetadataSubscription(streamId, token))
        }.flowOn(Dispatchers.IO)
        val updates = flow {
            subscription.collect { emitAll(it.updates(player)) }
        }
            .map { update -> update.toTrackMetadata(clientId) }
            .distinctUntilChanged()
            .retry { cause -> cause is IOException }
        // Player state changes are observed on the main thread
        val playerStates = callbackFlow {
            // The listener is installed when collection starts, and awaitClose removes it when
            // collection ends.
            player.stateListener = { state -> trySend(state) }
            awaitClose { player.stateListener = null }
        }
            .flowOn(Dispatchers.Main)
            .flowOn(Dispatchers.IO)
            .filterNotNull()
            .distinctUntilChanged()
        // first() suspends until one state arrives and then ends the state flow, which removes the
        // listener again.
        updates
            .onStart { playerStates.first() }
            .retryWhen { cause, _ -> MetadataSubscription.shouldRetry(cause) }
            .flowOn(Dispatchers.IO)
            .onEach { metadata ->
                if (metadataAccepted.get()) {
                    // The previous song is saved before currentMetadata is replaced, with success
                    // = false; otherwise its row would be lost.
                    saveHistory(currentMetadata, false)
                    currentMetadata = metadata
                    // The players show the new song
                    withContext(CoroutineDispatchers.mainDispatcher) { showMetadata() }
                }
            }
            .launchIn(scope)
    }


    /**
     * Clears the gate, cancels the collectors, then drops currentMetadata without saving it.
     * Callers that need the song saved, such as stopPlayback, run finishPlayback first.
     */
    fun unsubscribeMetadata() {
        FirebaseCrashlytics.getInstance().log("setting acceptMetadata false (UNSUBSCRIBE)")
        metadataAccepted.set(false)
        FirebaseCrashlytics.getInstance().log("Will cancel metadata.scope")
        // Only the subscriptions end: the scope stays usable for the next play's subscription.
        scope.coroutineContext.cancelChildren()
        FirebaseCrashlytics.getInstance().log("metadata.scope cancelled")
        currentMetadata = null
    }

    companion object
}
