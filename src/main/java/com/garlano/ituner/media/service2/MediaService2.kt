/*
 * Runs the app's media playback as a MediaBrowserServiceCompat: onCreate builds a
 * MediaSessionCompat, the notification helper, the browse provider, the caller authorizer and a
 * PlaybackController wired to local and cast players, and onDestroy takes that graph apart again.
 * Player snapshots reach the outside world through updateView2, which turns a PlayerState,
 * position, queue flags and an optional Playable with TrackMetadata into session playback state,
 * session metadata, a notification and possibly a toast; onPlaybackError feeds it an ERROR
 * snapshot. Connected controllers first pass onGetRoot's caller check, then browse and search
 * through jobs launched on the IO dispatcher. The session builders, serviceScope,
 * notificationController and playbackCoordinator are lateinit, so every path reading them depends
 * on onCreate having run first.
 */
package com.garlano.ituner.media.service2

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.audiofx.Equalizer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast
import androidx.core.app.ServiceCompat
import androidx.media.AudioManagerCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import androidx.preference.PreferenceManager
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.ituner.media.service2.queue.PlayQueue
import com.garlano.ituner.AppContext
import com.garlano.ituner.media.player.LocalRemotePlayer
import com.garlano.ituner.media.player.cast.CastController
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusController
import com.garlano.ituner.media.service2.dependencies.reachability.ReachabilityChecker
import com.garlano.ituner.media.service2.dependencies.streams.StreamResolver
import com.garlano.ituner.media.service2.dependencies.timestatistics.TimeStatistics
import com.garlano.ituner.media.service2.dependencies.volume.VolumeObserver
import com.garlano.ituner.media.service2.mediabrowser.MediaBrowserNodes
import com.garlano.ituner.media.service2.notification.MediaNotificationFactory
import com.garlano.ituner.media.service2.notification.NotificationHelper
import com.garlano.ituner.media.service2.dependencies.metadata.TrackMetadata
import com.garlano.ituner.media.service2.session.mapping.SessionMapping
import com.garlano.ituner.media.service2.session.mapping.toMediaDescription
import com.garlano.ituner.media.service2.state.PlaybackError
import com.garlano.ituner.media.service2.state.PlayerError
import com.garlano.ituner.media.service2.state.PlayerState
import com.garlano.ituner.repositories.ItemRepository
import com.garlano.ituner.repositories.NearbyRadiosRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.UserContentManager
import com.garlano.ituner.utils.SleepTimerFinishedReceiver
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.SeekableItem
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.GeoCoordinates
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.garlano.mytunercustomplayer.exoplayer.ExoPlayerAdapter
import com.tordato.radios.sg.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MediaService2 : MediaBrowserServiceCompat() {

    // --- Core: Media Session Components ---
    lateinit var mediaSession: MediaSessionCompat
    /**
     * Created once in onCreate with STATE_NONE and reused by every updateView2 call, which
     * overwrites actions, state and error message on this same builder before building.
     */
    lateinit var playbackStateBuilder: PlaybackStateCompat.Builder
    /**
     * Shared across updates: each non-null playable writes the same set of keys into this builder,
     * so every update replaces the previous item's values key by key instead of starting from an
     * empty builder.
     */
    lateinit var metadataBuilder: MediaMetadataCompat.Builder

    /**
     * Main.immediate with a SupervisorJob, so one failing child such as a browse, search or
     * startup task does not cancel its siblings; onDestroy cancels the whole scope.
     */
    lateinit var serviceScope: CoroutineScope
    /**
     * Its isForeground flag is read by updateView2 before and after each state switch to tell
     * whether that update moved the service into the foreground.
     */
    lateinit var notificationController: NotificationHelper
    /**
     * Null until onCreate and again after onDestroy; onLoadChildren and onSearch return early
     * while it is null.
     */
    var mediaBrowserProvider: MediaBrowserNodes? = null
    /**
     * Holds the per-package check cache, the package manager, known callers and the platform
     * signature used by onGetRoot, which dereferences it with !!.
     */
    var rootAuthorizer: BrowserRootAuthorizer? = null
    /**
     * Registered on the system settings URI in onCreate; onDestroy unregisters it and clears this
     * field.
     */
    var volumeObserver: VolumeObserver? = null
    /**
     * Owns the queue, players, audio focus and the unavailable-sound player; onDestroy reaches
     * into these fields to release them.
     */
    lateinit var playbackCoordinator: PlaybackController
    var pendingMediaId: String? = null
    /** The root last given to a browser (a car or another controller); null while none browsed. */
    var browserRoot: MediaBrowserServiceCompat.BrowserRoot? = null
    @JvmField
    val locationUseCaseLazy = lazy { LocationUseCase }
    @JvmField
    val contentRepositoryLazy = lazy { ItemRepository() }
    /**
     * Forces contentRepositoryLazy, so this repository and UserContentManager share one
     * ItemRepository, while PlaybackController is given a separately built ItemRepository in
     * onCreate.
     */
    val libraryRepositoryLazy = lazy {
        NearbyRadiosRepository(TunesDatabaseAccessor(LocationUseCase, 12), contentRepositoryLazy.value)
    }
    /**
     * Consumed by getAndSet(false) in updateView2: if it is true when the service first turns
     * foreground, the startup task launch is skipped for that one update and the flag is reset.
     */
    val startPending = AtomicBoolean(false)
    /**
     * Registered for the equalizer preset change broadcast at the end of onCreate and unregistered
     * at the start of onDestroy's cleanup.
     */
    val equalizerPresetReceiver = DispatchingReceiver(this, 0)

    /**
     * Undoes a pending sleep timer by rebuilding the broadcast PendingIntent for
     * SleepTimerFinishedReceiver; AlarmManager.cancel matches alarms by intent action, component
     * and request code, so those three must stay identical to the ones used when the timer alarm
     * was scheduled or the alarm survives this call.
     */
    fun cancelSleepTimer() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val alarmManager =
            this.getSystemService("alarm") as AlarmManager?
        val finishIntent = Intent(
            this,
            SleepTimerFinishedReceiver::class.java
        )
        finishIntent.setAction("com.tordato.action.ACTION_STOP_TIMER")
        // FLAG_CANCEL_CURRENT drops any existing matching PendingIntent before creating this one,
        // and FLAG_IMMUTABLE keeps receivers from filling in the intent.
        val finishPI = PendingIntent.getBroadcast(
            this,
            29509,
            finishIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationManager =
            this.getSystemService("notification") as NotificationManager?
        alarmManager!!.cancel(finishPI)
        finishPI.cancel()
        // Removes only the notification posted under id 3; the playback notification, posted under
        // id 34 in updateView2, is left alone.
        notificationManager!!.cancel(3)
        val prefsEditor = prefs.edit()
        // The start timestamp is overwritten with 0 rather than removed; apply() updates the
        // in-memory preferences at once and writes to disk in the background.
        prefsEditor.putLong(
            this.getString(R.string.pref_key_sleep_timer_started_timestamp),
            0
        )
        prefsEditor.apply()
    }

    companion object {
        /**
         * Builds the session's allowed-action bitmask from a PlaybackStateCompat state code:
         * play-from-media-id and play-from-search are always set, the skip actions follow the
         * queue flags, and the state adds transport actions. Example: STATE_PAUSED with
         * hasPrevious false and hasNext true gives PLAY_FROM_MEDIA_ID, PLAY_FROM_SEARCH,
         * SKIP_TO_NEXT, STOP and PLAY, so controllers can offer Play but not Pause.
         */
        @JvmStatic
        fun buildActions(
            stateCompatValue: Int,
            hasPrevious: Boolean,
            hasNext: Boolean
        ): Long {
            var actions =
                (PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH)
            if (hasPrevious) {
                actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            }
            if (hasNext) {
                actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            }
            // Only PLAYING adds SEEK_TO; STATE_ERROR, which updateView2 can pass, falls to the
            // else branch and gets STOP, PAUSE and PLAY together.
            return when (stateCompatValue) {
                PlaybackStateCompat.STATE_NONE -> actions
                PlaybackStateCompat.STATE_STOPPED -> actions or PlaybackStateCompat.ACTION_PLAY
                PlaybackStateCompat.STATE_PAUSED ->
                    actions or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PLAY
                PlaybackStateCompat.STATE_PLAYING ->
                    actions or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_SEEK_TO
                PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_CONNECTING ->
                    actions or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE
                else ->
                    actions or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY
            }
        }
    }

    /** PlaybackController's play of a mapping: the item starts with no queue, no statistics id and full volume. */
    suspend fun play(mapping: SessionMapping) = PlayMediaJob(playbackCoordinator, mapping, null, "", 1f).run()

    /** A play whose streams all failed: the players show the item with a network error when unreachable, else an unknown one. */
    fun onPlaybackError(station: MediaItem2?, favourite: Boolean, error: PlaybackError) {
        // Any PlaybackError other than NETWORK_UNREACHABLE maps to UNKNOWN_ERROR.
        val playerError =
            if (error == PlaybackError.NETWORK_UNREACHABLE) PlayerError.NETWORK_ERROR else PlayerError.UNKNOWN_ERROR
        // Position and duration are 0 and metadata null, so the session shows the station's own
        // title and icon in STATE_ERROR; for a non-null station updateView2 detaches and reposts
        // the notification, and either error value yields a message that is shown as a toast.
        updateView2(
            PlayerState.ERROR, 0L, playbackCoordinator.consentStore.hasPrevious(), playbackCoordinator.consentStore.hasNext(),
            station, favourite, 0L, null, playerError, false
        )
    }

    /**
     * Pushes one player snapshot to every output in a fixed order: session playback state and
     * metadata first, then the notification built from that same state, then a toast when there is
     * an error message. A null playable clears the session metadata, removes the notification and
     * cancels the sleep timer whatever state is passed, and a positive start into the foreground
     * may also launch a startup task.
     */
    fun updateView2(
        playerStateCompat: PlayerState,
        position: Long,
        hasPrevious: Boolean,
        hasNext: Boolean,
        playable: Playable?,
        isFavorite: Boolean,
        duration: Long,
        metadata: TrackMetadata?,
        playerError: PlayerError,
        isInForeground: Boolean
    ) {
        // Crash-report breadcrumb recording the whole snapshot, including the playable's and
        // metadata's toString output.
        FirebaseCrashlytics.getInstance().log(
            "updateView(" +
                    "foreground=$isInForeground, " +
                    "state=$playerStateCompat, " +
                    "position=$position, " +
                    "previous=$hasPrevious, " +
                    "next=$hasNext, " +
                    "playable=$playable, " +
                    "isFavorite=$isFavorite, " +
                    "duration=$duration, " +
                    "metadata=$metadata, " +
                    "error=$playerError" +
                    ")"
        )
        // Only PLAYING reports speed 1.0. Every other state, including PAUSED, STOPPED, ERROR and
        // CONNECTING, reports 0, and session clients use this speed to advance the position from
        // the update time.
        val playbackSpeed = if (playerStateCompat == PlayerState.PLAYING) 1.0f else 0.0f
        // TOKEN_ERROR and LOCATION_ERROR share one message, and NONE gives null, which also
        // suppresses the toast at the end of this method.
        val errorMessage: String? = when (playerError) {
            PlayerError.NONE -> null
            PlayerError.NETWORK_ERROR -> this.getString(R.string.TRANS_NETWORK_ERROR)
            PlayerError.TOKEN_ERROR -> this.getString(R.string.TRANS_PLAYER_LOCATION_ERROR)
            PlayerError.LOCATION_ERROR -> this.getString(R.string.TRANS_PLAYER_LOCATION_ERROR)
            PlayerError.UNKNOWN_ERROR -> this.getString(R.string.TRANS_PLAYER_ERROR)
        }

        // Playback state
        val newPlaybackState = playbackStateBuilder
            .setActions(
                buildActions(
                    when (playerStateCompat) {
                        // This PlayerState to state-code mapping is repeated in setState below;
                        // the two must stay in step or the advertised actions will not fit the
                        // reported state.
                        PlayerState.NONE -> PlaybackStateCompat.STATE_NONE
                        PlayerState.ERROR -> PlaybackStateCompat.STATE_ERROR
                        PlayerState.CONNECTING -> PlaybackStateCompat.STATE_CONNECTING
                        PlayerState.PLAYING -> PlaybackStateCompat.STATE_PLAYING
                        PlayerState.PAUSED -> PlaybackStateCompat.STATE_PAUSED
                        PlayerState.STOPPED -> PlaybackStateCompat.STATE_STOPPED
                    },
                    hasPrevious,
                    hasNext
                )
            )
            .setState(
                when (playerStateCompat) {
                    PlayerState.NONE -> PlaybackStateCompat.STATE_NONE
                    PlayerState.ERROR -> PlaybackStateCompat.STATE_ERROR
                    PlayerState.CONNECTING -> PlaybackStateCompat.STATE_CONNECTING
                    PlayerState.PLAYING -> PlaybackStateCompat.STATE_PLAYING
                    PlayerState.PAUSED -> PlaybackStateCompat.STATE_PAUSED
                    PlayerState.STOPPED -> PlaybackStateCompat.STATE_STOPPED
                },
                position,
                playbackSpeed
            )
            .setErrorMessage(
                when (playerError) {
                    // Only TOKEN_ERROR and LOCATION_ERROR report the region error code; every
                    // other value reports the unknown code, paired with the message chosen above.
                    PlayerError.NONE -> PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR
                    PlayerError.NETWORK_ERROR -> PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR
                    PlayerError.TOKEN_ERROR -> PlaybackStateCompat.ERROR_CODE_NOT_AVAILABLE_IN_REGION
                    PlayerError.LOCATION_ERROR -> PlaybackStateCompat.ERROR_CODE_NOT_AVAILABLE_IN_REGION
                    PlayerError.UNKNOWN_ERROR -> PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR
                },
                errorMessage
            )
            .build()

        // Metadata
        val newMetadata: MediaMetadataCompat? = playable?.let {
            // Reuses the shared builder rather than a fresh one, so what is written below replaces
            // the previous playable's entries.
            val newMetadata = metadataBuilder

            // Values
            val trackNotSeekableDuration = (-9223372036854775807L)
            val trackSeekableDuration = duration
            val currentDuration = when (playable) {
                is SeekableItem -> trackSeekableDuration
                is NonSeekableItem -> trackNotSeekableDuration
                else -> duration
            }

            // May be null; a MediaItem2 receives it to build its subtitle, while any other
            // playable falls back to its plain getSubTitle().
            val location: GeoCoordinates? = LocationUseCase.location

            val playableTitle = playable.getTitle()
            val playableSubtitle = (playable as? MediaItem2)?.getSubTitle(location) ?: playable.getSubTitle()
            val playableIconUri = playable.getImageURL()

            val soundtitle = metadata?.title
            val soundartist = metadata?.artist
            val soundartworkUri = metadata?.artworkUrl

            // Track data wins for display: a non-blank fullTitle replaces the station subtitle and
            // a non-blank artwork URL replaces the station icon. Example: track metadata with a
            // title but a blank artworkUrl shows the track text over the station's image.
            val displaySubtitle = metadata?.fullTitle()
                ?.takeIf { it.isNotBlank() } ?: playableSubtitle
            val displayIconUri = metadata?.artworkUrl
                ?.takeIf { it.isNotBlank() } ?: playableIconUri

            // Set (1): Playable
            newMetadata.putString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                playable.getMediaID()
            )
            // These custom keys always carry the station's own title, subtitle and icon, even
            // while the display keys show the current track.
            newMetadata.putText(
                "tordato.media.metadata.PLAYABLE_TITLE",
                playableTitle
            )
            newMetadata.putText(
                "tordato.media.metadata.PLAYABLE_SUBTITLE",
                playableSubtitle
            )
            newMetadata.putString(
                "tordato.media.metadata.PLAYABLE_ICON_URI",
                playableIconUri
            )
            // Stored as 1 or 0 because the metadata builder has no boolean type.
            newMetadata.putLong(
                "tordato.media.metadata.PLAYABLE_IS_SEEKABLE",
                if (playable is SeekableItem) 1L else 0L
            )

            newMetadata.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, currentDuration)
            // Title, artist and art come only from track metadata and are written as null when
            // there is none, so a station without track info does not keep the last track's
            // values.
            newMetadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, soundtitle)
            newMetadata.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, soundartist)
            newMetadata.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, soundartworkUri)

            // Set (2): Playable + Metadata
            newMetadata.putText(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                playableTitle
            )
            newMetadata.putText(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                displaySubtitle
            )
            newMetadata.putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
                displayIconUri
            )

            newMetadata.build()
        }

        val session = this.mediaSession
        // With a null playable newMetadata is null, which clears the item shown by session
        // controllers.
        session.setMetadata(newMetadata)
        session.setPlaybackState(newPlaybackState)

        // Notification
        if (playable == null) {
            notificationController.destroyNotification2()
            cancelSleepTimer()
        } else {
            // Built only when there is a playable; the notification shows it together with
            // newPlaybackState.
            val mediaDescription = SessionMapping.toMediaDescription(
                playable,
                metadata
            )
            // Captured before the state switch so the check after it can tell whether this
            // particular update brought the service into the foreground.
            val wasForeground = notificationController.isForeground
            when (playerStateCompat) {
                // NONE and ERROR keep a notification but leave the foreground:
                // STOP_FOREGROUND_DETACH keeps the current notification on screen while the
                // service stops being foreground, and the rebuilt notification is then posted
                // under id 34 to show the new state.
                PlayerState.NONE, PlayerState.ERROR -> {
                    FirebaseCrashlytics.getInstance()
                        .log("Will call showPausedNotification(state = $playerStateCompat)")
                    val controller = notificationController
                    ServiceCompat.stopForeground(controller.service, ServiceCompat.STOP_FOREGROUND_DETACH)
                    // Cleared here because this path bypasses the helper's foreground methods, and
                    // the wasForeground check below reads this flag.
                    controller.isForeground = false
                    val builder = controller.factory
                    val notification = builder.buildNotification(newPlaybackState, mediaDescription)
                    builder.notificationManager.notify(34, notification)
                }
                PlayerState.CONNECTING -> {
                    FirebaseCrashlytics.getInstance().log("Will call showLoadingNotification()")
                    // CONNECTING and PLAYING both hand the current state to the helper so the
                    // service is in the foreground with a notification whose buttons follow
                    // buildActions.
                    notificationController.moveToForegroundIfNecessary2(
                        newPlaybackState,
                        mediaDescription
                    )
                }
                PlayerState.PLAYING -> {
                    FirebaseCrashlytics.getInstance().log("Will call showPlayingNotification()")
                    notificationController.moveToForegroundIfNecessary2(
                        newPlaybackState,
                        mediaDescription
                    )
                }
                PlayerState.PAUSED -> {
                    // A pause stays in the foreground only when the caller says the player is
                    // foreground; otherwise it takes the same detach-and-repost path as NONE and
                    // ERROR.
                    if (isInForeground) {
                        FirebaseCrashlytics.getInstance()
                            .log("Will call showPausedNotification(FOREGROUND)")
                        notificationController.moveToForegroundIfNecessary2(
                            newPlaybackState,
                            mediaDescription
                        )
                    } else {
                        FirebaseCrashlytics.getInstance()
                            .log("Will call showPausedNotification(NON-FOREGROUND)")
                        val controller = this.notificationController
                        ServiceCompat.stopForeground(controller.service, ServiceCompat.STOP_FOREGROUND_DETACH)
                        controller.isForeground = false
                        val builder = controller.factory
                        val notification = builder.buildNotification(newPlaybackState, mediaDescription)
                        builder.notificationManager.notify(34, notification)
                    }
                }
                PlayerState.STOPPED -> {
                    // STOPPED is handled like a null playable: the notification is removed and the
                    // sleep timer cancelled.
                    notificationController.destroyNotification2()
                    cancelSleepTimer()
                }
            }

            // The notification has just moved the service to the foreground
            if (!wasForeground && notificationController.isForeground && !startPending.getAndSet(false)) {
                val scope = this.serviceScope
                // ForegroundStartedLambda(2, 0) is task 2 of StartupTasksCoroutine: the ground-truth
                // SDK's onMediaState.
                scope.launch { StartupTasksCoroutine(2, 0).run() }
            }
        }

        // Error: show a toast when there is an error message
        if (!errorMessage.isNullOrEmpty()) {
            // Posting to the main looper lets updateView2 run on any thread while the toast is
            // still created and shown on the main thread.
            val h = Handler(Looper.getMainLooper())
            h.post(
                Runnable {
                    Toast.makeText(
                        this@MediaService2,
                        errorMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }
            )
        }
    }

    // ══════════════════════════════════════════════════
    // [SERVICE LIFECYCLE]
    // ══════════════════════════════════════════════════

    override fun onCreate() {
        // Builds the service in dependency order: scope, session and builders, notification
        // helper, browser provider and authorizer, volume observer, players and equalizer, then
        // PlaybackController; the session token is published and the session activated only after
        // all of these exist.
        super.onCreate()
        FirebaseCrashlytics.getInstance().log("MediaService onCreate() begin")

        this.serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        val mediaSession = MediaSessionCompat(this, "MediaService2")
        // Left inactive until the end of onCreate, after playbackCoordinator and the session token
        // are set.
        mediaSession.isActive = false
        mediaSession.setCallback(MediaSessionCallback(this))
        // The initial state is STATE_NONE with an unknown position, and buildActions for NONE with
        // no neighbours yields just the two play-from actions.
        playbackStateBuilder = PlaybackStateCompat.Builder()
            .setState(
                PlaybackStateCompat.STATE_NONE,
                PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                0F
            )
            .setActions(
                buildActions(
                    PlaybackStateCompat.STATE_NONE,
                    hasPrevious = false,
                    hasNext = false
                )
            )
        metadataBuilder = MediaMetadataCompat.Builder()
        mediaSession.setPlaybackState(playbackStateBuilder.build())
        // These extras ask system media UIs to keep room for the previous and next buttons even
        // when those skip actions are not currently set, so the controls keep their places as the
        // queue changes.
        val extras = Bundle(2)
        extras.putBoolean(
            "android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS",
            true
        )
        extras.putBoolean(
            "android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT",
            true
        )
        mediaSession.setExtras(extras)
        val pm = this.getPackageManager()

        // Tapping the session in system media controls opens the package's launch activity; with
        // no launch intent the session activity is set to null.
        val sessionIntent = pm?.getLaunchIntentForPackage(this.getPackageName())
        val sessionActivityPendingIntent = if (sessionIntent != null) PendingIntent.getActivity(
            this, 0, sessionIntent,
            PendingIntent.FLAG_IMMUTABLE
        ) else null
        mediaSession.setSessionActivity(sessionActivityPendingIntent)
        this.mediaSession = mediaSession

        // Notification
        val notificationBuilder = MediaNotificationFactory(
            this,
            mediaSession.sessionToken
        )
        notificationController = NotificationHelper(
            this,
            notificationBuilder
        )

        // Features
        mediaBrowserProvider =
            MediaBrowserNodes(
                this,
                libraryRepositoryLazy.value as NearbyRadiosRepository,
                locationUseCaseLazy.value as LocationUseCase
            )
        // Authoriser
        rootAuthorizer = BrowserRootAuthorizer(
            this
        )

        // Observer: system volume changes
        this.volumeObserver = VolumeObserver(
            Handler(Looper.myLooper()!!),
            this.application,
            this
        )
        // notifyForDescendants is true, so changes under any System settings URI reach the
        // observer, not only volume settings.
        contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            volumeObserver!!
        )

        // Shared services
        val app = AppContext.instance
        val usageTracker = app.usageTracker
        val analyticsManager = app.analyticsManager
        // This holder is shared with the ExoPlayer adapter and stores the Equalizer attached to
        // the player's audio session below.
        val equalizerHolder = TunesDatabaseAccessor(13)
        val exoCustomPlayer = ExoPlayerAdapter(this, equalizerHolder)
        val castPlayer = CastController()
        // Wraps both the local adapter and the cast controller; onDestroy resets the active player
        // and releases the local one through it.
        val playerManager = LocalRemotePlayer(this, exoCustomPlayer, castPlayer)

        // Equalizer: apply the saved preset to the player's audio session
        runCatching {
            // runCatching swallows any failure in this block, such as a non-numeric stored value
            // failing toShort or an Equalizer that cannot be created, leaving the player without a
            // preset change; a null stored value falls back to "-1", which disables the effect.
            val presetIndex = (com.bumptech.glide.c.k(R.string.pref_key_eq, this, "-1") ?: "-1").toShort()
            val audioSessionId = exoCustomPlayer.player.audioSessionId
            // An audio session id of 0 is treated as no session and sends the code to the release
            // branch.
            val sessionId: Int? = if (audioSessionId == 0) null else audioSessionId
            if (sessionId != null && sessionId != 0) {
                // The effect is created once with priority 0 and disabled, then reused; the preset
                // index alone decides whether it runs. Example: a stored "3" calls usePreset(3)
                // and enables it, while "-1" leaves it disabled.
                if (equalizerHolder.equalizer as Equalizer? == null) {
                    val effect = Equalizer(0, sessionId)
                    effect.enabled = false
                    equalizerHolder.equalizer = effect
                }
                val equalizer = equalizerHolder.equalizer as Equalizer?
                if (equalizer != null) {
                    if (presetIndex.toInt() == -1) {
                        equalizer.enabled = false
                    } else {
                        equalizer.usePreset(presetIndex)
                        equalizer.enabled = true
                    }
                }
            } else {
                // Without a session any existing effect is disabled and released, and the holder
                // cleared so a later run creates a new one.
                val equalizer = equalizerHolder.equalizer as Equalizer?
                if (equalizer != null) {
                    equalizer.enabled = false
                    equalizer.release()
                }
                equalizerHolder.equalizer = null
            }
        }

        // Coordinator
        val consent = PlayQueue()
        val playableRepository = ItemRepository()
        val libraryRepository = libraryRepositoryLazy.value as NearbyRadiosRepository
        // Streams
        val streamResolver = StreamResolver()
        val reachability = ReachabilityChecker(this)
        val audioFocus = AudioFocusController(this)
        val userContent =
            UserContentManager(
                contentRepositoryLazy.value as ItemRepository,
                analyticsManager
            )
        val soundPlayer = UnavailableSoundPlayer(this)
        val playTimeCounter = TimeStatistics(
            usageTracker,
            analyticsManager
        )
        val radioStates = RadioPlayRecorder()
        val preferences = com.garlano.ituner.usecases.volume.VolumeChangeHolder()
        val shared = PreferenceManager.getDefaultSharedPreferences(app)
        // The controller receives this service and every collaborator built above; onDestroy later
        // reaches into its unavailablePlayer, audioFocus, player and presenterJob to release them.
        playbackCoordinator = PlaybackController(
            this, consent, playableRepository, libraryRepository, playerManager,
            streamResolver, reachability, audioFocus, userContent, soundPlayer,
            usageTracker, playTimeCounter, radioStates, analyticsManager,
            preferences, shared
        )
        // Publishing the token lets MediaBrowserServiceCompat accept browser connections; it can
        // be set only once, and setting it again throws IllegalStateException.
        this.sessionToken = mediaSession.sessionToken
        mediaSession.isActive = true

        // Equalizer preset changes
        BroadcastHelper.registerReceiver(
            this,
            equalizerPresetReceiver,
            "com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED"
        )
        FirebaseCrashlytics.getInstance().log("MediaService onCreate() end")
    }

    override fun onDestroy() {
        // Teardown runs roughly opposite to onCreate: the scope is cancelled first so launched
        // browse, search and startup jobs are cancelled before the objects they use are released,
        // then receivers, observers, the controller's players and focus, the notification and the
        // session follow.
        super.onDestroy()
        FirebaseCrashlytics.getInstance().log("MediaService onDestroy() begin")

        this.serviceScope.cancel("MediaService was destroyed")

        BroadcastHelper.unregisterReceiver(this, equalizerPresetReceiver)
        // Observers
        volumeObserver?.let {
            contentResolver.unregisterContentObserver(it)
        }
        volumeObserver = null

        // ================================
        // Cleanup Coordinator
        // ================================
        val coordinator = this.playbackCoordinator
        val soundPlayer = coordinator.unavailablePlayer
        // The MediaPlayer is released and set to null under the player's own lock, so code that
        // synchronizes on the same lock never sees a released player that is still assigned.
        synchronized(soundPlayer.lock) {
            val mediaPlayer = soundPlayer.mediaPlayer
            mediaPlayer?.release()
            soundPlayer.mediaPlayer = null
        }
        val audioFocusManager = coordinator.audioFocus
        val focusRequest = audioFocusManager.focusRequest
        // Focus is abandoned only when a focus request object exists.
        if (focusRequest != null) {
            AudioManagerCompat.abandonAudioFocusRequest(audioFocusManager.audioManager, focusRequest)
        }
        coordinator.unsubscribeMetadata()
        coordinator.presenterJob.cancel(null)
        val playerManager = coordinator.player
        // Clearing errorHandler and eventBus before reset and release leaves no receiver for
        // anything the players report while shutting down.
        playerManager.errorHandler = null
        playerManager.eventBus = null
        playerManager.activePlayer.reset()
        playerManager.localPlayer.release2()
        playerManager.scope.cancel()

        // ================================
        // Cleanup Service
        // ================================
        this.notificationController.destroyNotification2()
        val session = this.mediaSession
        // Deactivated and detached from its callback before release so controller commands no
        // longer reach this service.
        session.isActive = false
        session.setCallback(null)
        session.release()

        // Purge
        this.mediaBrowserProvider = null
        this.rootAuthorizer = null

        // Always clear the sleep timer
        cancelSleepTimer()

        FirebaseCrashlytics.getInstance().log("MediaService onDestroy() end")
    }

    // The notification's play/pause/stop and the sleep timer's stop come as media-button intents.
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // handleIntent takes the media-button key event from the intent and dispatches it to the
        // session callback as a transport command; intents without a media-button event are
        // ignored by it.
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        return super.onStartCommand(intent, flags, startId)
    }

    // Kill service properly when this exits
    override fun onTaskRemoved(intent: Intent?) {
        FirebaseCrashlytics.getInstance().log("MediaService onTaskRemoved() was called")
        super.onTaskRemoved(intent)
        // stopSelf ends the started state once the task is removed; clients still bound through
        // the browser keep the service alive until they unbind.
        stopSelf()
    }

    // ══════════════════════════════════════════════════
    // [BROWSER]
    // ══════════════════════════════════════════════════

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        extras: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot? {
        // Decides per caller whether to expose the library: accepted callers get the __ROOT__ root
        // with content-style and search hints, all others the __EMPTY__ root instead of the
        // library.
        val authorizer = rootAuthorizer!!
        val callerChecked = authorizer.callerChecked
        val packageManager = authorizer.packageManager

        // Callers are validated once per package and uid, then cached
        val cachedCheck = callerChecked[clientPackageName] ?: BrowserRootAuthorizer.NOT_CHECKED
        val isKnownCaller: Boolean
        // The cache is keyed by package name only, so a package seen again with a different uid is
        // checked anew and its entry replaced.
        if (cachedCheck.callingUid == clientUid) {
            isKnownCaller = cachedCheck.result
        } else {
            // GET_SIGNATURES supplies the signing certificates and GET_PERMISSIONS the requested
            // permissions with their grant flags, both read below.
            val packageInfo: PackageInfo? = packageManager.getPackageInfo(
                clientPackageName,
                PackageManager.GET_SIGNATURES or PackageManager.GET_PERMISSIONS
            )
            val callerInfo = if (packageInfo == null) {
                null
            } else {
                val applicationInfo = packageInfo.applicationInfo!!
                val appName = applicationInfo.loadLabel(packageManager).toString()
                val uid = applicationInfo.uid
                val signatures = packageInfo.signatures
                // A signature hash is computed only when the package has exactly one signature;
                // with none or several, signature stays null.
                val signature = if (signatures == null || signatures.size != 1) null
                else BrowserRootAuthorizer.getSignatureHash(signatures[0].toByteArray())
                val requestedPermissions = packageInfo.requestedPermissions
                val permissionFlags = packageInfo.requestedPermissionsFlags
                val grantedPermissions = LinkedHashSet<String>()
                // Only permissions whose flag has REQUESTED_PERMISSION_GRANTED are kept; requested
                // but denied ones are dropped.
                requestedPermissions?.forEachIndexed { index, permission ->
                    if (permissionFlags != null &&
                        (permissionFlags[index] and PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0
                    ) {
                        grantedPermissions.add(permission)
                    }
                }
                CallerPackageInfo(appName, clientPackageName, uid, signature, grantedPermissions.toSet())
            }
            if (callerInfo == null) {
                throw IllegalStateException("Caller wasn't found in the system?")
            }
            val permissions = callerInfo.permissions
            // The package name comes from the caller, so its installed uid must match the
            // clientUid passed in; a mismatch throws.
            if (callerInfo.uid != clientUid) {
                throw IllegalStateException("Caller's package UID doesn't match caller's actual UID?")
            }
            val callerSignature = callerInfo.signature
            val knownCaller = authorizer.knownCallers[clientPackageName]
            val knownSignature = knownCaller?.signatures?.firstOrNull { it == callerSignature }
            val isAllowListed = knownSignature != null
            // Any one condition admits the caller: this app's own uid, a signature allow-listed
            // for this package, the system uid, the platform signature, or a granted
            // MEDIA_CONTENT_CONTROL or BIND_NOTIFICATION_LISTENER_SERVICE permission. Example: an
            // app holding only a granted notification-listener permission is admitted.
            isKnownCaller = clientUid == Process.myUid() ||
                    isAllowListed ||
                    clientUid == Process.SYSTEM_UID ||
                    callerSignature == authorizer.platformSignature ||
                    permissions.contains("android.permission.MEDIA_CONTENT_CONTROL") ||
                    permissions.contains("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")
            // Rejections are cached too, so a refused package stays refused until its uid changes
            // or the service is created again.
            callerChecked[clientPackageName] = CallerCheckedInfo(clientUid, isKnownCaller)
        }

        return if (isKnownCaller) {
            // Bundle
            val rootExtras = Bundle().apply {
                // In the media browse contract the value 1 asks clients to show browsable and
                // playable items as lists.
                putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
                putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
                putBoolean("android.media.browse.SEARCH_SUPPORTED", true)
            }

            // Only the library root is stored in browserRoot; handing out an empty root leaves the
            // previous value in place.
            MediaBrowserServiceCompat.BrowserRoot("__ROOT__", rootExtras).also { browserRoot = it }
        } else {
            // Empty
            MediaBrowserServiceCompat.BrowserRoot("__EMPTY__", null)
        }
    }

    /**
     * Answers a browse request asynchronously: the result is detached so it can be sent later from
     * the IO job, which builds the children for parentId from MediaBrowserNodes; after onDestroy
     * the provider is null and the method returns without sending a result.
     */
    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        // Detach
        result.detach()

        // Execute
        val provider = mediaBrowserProvider ?: return
        // Launched in serviceScope, so the cancel in onDestroy also cancels browse jobs still
        // running.
        this.serviceScope.launch(Dispatchers.IO) {
            BrowseChildrenLambda(provider, parentId, this@MediaService2, result).run()
        }
    }

    /**
     * Same pattern as onLoadChildren: MediaBrowserServiceCompat requires detach() before returning
     * when the result is sent later, and the query is then run on the IO dispatcher against the
     * same provider.
     */
    override fun onSearch(
        query: String,
        extras: Bundle?,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        // Detach
        result.detach()

        // Execute
        val provider = mediaBrowserProvider ?: return
        this.serviceScope.launch(Dispatchers.IO) {
            MediaSearchJob(provider, query, result).run()
        }
    }
}
