/*
 * Runs one of three coroutine bodies on a PlaybackController, chosen by variant. Variants 0 and 1
 * stop playback, cancel jobs and clear pending requests, then launch follow-up lambdas. Variant 2
 * applies a StreamMetadata update. create copies controller and variant into a fresh instance and
 * stores the first invocation argument in receiver, and invoke then runs that instance's
 * invokeSuspend once. No body suspends, so each finishes in a single pass and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.dependencies.metadata.StreamMetadata
import com.garlano.ituner.media.service2.session.SessionMetadata
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.TrackEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Holds several coroutine bodies; [variant] selects which one runs.
class MetadataUpdateLambda(
    @JvmField val controller: PlaybackController,
    completion: Continuation<Any?>?,
    @JvmField val variant: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Set only by create from the first invocation argument; variants 0 and 1 cast it to
     * CoroutineScope and variant 2 to StreamMetadata, so a wrong type fails with
     * ClassCastException.
     */
    @JvmField var receiver: Any? = null

    /**
     * Each branch builds a new instance with this controller and the same variant number, and any
     * variant other than 0 or 1 becomes 2, so nothing from an earlier run carries over.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (variant) {
            0 -> {
                val lambda = MetadataUpdateLambda(controller, continuation, 0)
                lambda.receiver = value
                lambda
            }
            1 -> {
                val lambda = MetadataUpdateLambda(controller, continuation, 1)
                lambda.receiver = value
                lambda
            }
            else -> {
                val lambda = MetadataUpdateLambda(controller, continuation, 2)
                lambda.receiver = value
                lambda
            }
        } as Continuation<Unit>
    }

    /**
     * p2 must be a Continuation; the body's own return value is discarded and Unit is returned.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            0 -> {
                val lambda = create(p1, p2 as Continuation<*>) as MetadataUpdateLambda
                lambda.invokeSuspend(Result.success(Unit))
                Unit
            }
            1 -> {
                val lambda = create(p1, p2 as Continuation<*>) as MetadataUpdateLambda
                lambda.invokeSuspend(Result.success(Unit))
                Unit
            }
            else -> {
                val lambda = create(p1, p2 as Continuation<*>) as MetadataUpdateLambda
                lambda.invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (variant) {
            0 -> {
                val scope = receiver as CoroutineScope
                // getOrThrow rethrows if the result carries a failure, before any controller state
                // changes; invoke always passes a success.
                result.getOrThrow()
                val controller = controller
                controller.stopPlayback(true)
                controller.cancelJobs()
                controller.pendingPlay = null
                val playable = controller.currentPlayable
                // canResume is computed here, after the stop and the cleared pendingPlay, and
                // passed to the launched lambda as a fixed value.
                val canResume = controller.canResume(playable)
                // PlaybackActionLambda variant 0 reads position and duration, pauses the custom
                // player and hands them to PausedStateLambda on the main dispatcher.
                scope.launch(
                    CoroutineDispatchers.defaultDispatcher,
                    block = PlaybackActionLambda(controller, playable, canResume, null) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }
            1 -> {
                val scope = receiver as CoroutineScope
                result.getOrThrow()
                val controller = controller
                controller.stopPlayback(true)
                controller.cancelJobs()
                // Variant 1 also clears pendingRetry, which variant 0 leaves as it is.
                controller.pendingRetry = null
                controller.pendingPlay = null
                // Two launches on different dispatchers follow (ControllerLambda with code 3 on
                // default, then ControllerFlagLambda with code 5 on main), and this code sets no
                // order between their bodies.
                scope.launch(
                    CoroutineDispatchers.defaultDispatcher,
                    block = ControllerLambda(controller, null, 3) as suspend CoroutineScope.() -> Unit
                )
                val canResume = controller.canResume(controller.currentPlayable)
                scope.launch(
                    CoroutineDispatchers.mainDispatcher,
                    block = ControllerFlagLambda(controller, canResume, null, 5) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }
            else -> {
                val metadata = receiver as StreamMetadata
                result.getOrThrow()
                val controller = controller
                val acceptMetadata: AtomicBoolean = controller.acceptMetadata
                // When acceptMetadata is false, the whole update is dropped: nothing is stored,
                // applied, logged or launched.
                if (acceptMetadata.get()) {
                    controller.lastMetadata = metadata
                    val artist = metadata.artist
                    val song = metadata.song
                    // A track is marked only when both artist and song are non-empty; with artist
                    // set and song empty, the metadata is still stored, applied and sent on, but
                    // hasMetadata stays as it was.
                    if (artist.isNotEmpty() && song.isNotEmpty()) {
                        val session = controller.metadataSession
                        val track = session.d_3 as TrackEntity?
                        if (track != null) {
                            track.hasMetadata = true
                        }
                    }
                    controller.applyMetadata(metadata, false)
                    val sessionMetadata = SessionMetadata(artist, song, metadata.album, metadata.artwork)
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    val playable: Playable? = controller.currentPlayable
                    val mediaId = playable?.getMediaID()
                    // acceptMetadata is read a second time for the log, so the logged value can
                    // differ from the check above if another thread changed it in between.
                    val accepted = acceptMetadata.get()
                    val source = metadata.source
                    crashlytics.log(
                        "sendMetadataToView()   playable=$mediaId  accept=$accepted  metadata=(source=$source, artist=$artist, song=$song)"
                    )
                    val canResume = controller.canResume(controller.currentPlayable)
                    // Here the controller itself is the launch scope. PlaybackActionLambda variant
                    // 2 snapshots player state and passes sessionMetadata to PlayerStateLambda on
                    // the main dispatcher.
                    controller.launch(
                        CoroutineDispatchers.defaultDispatcher,
                        block = PlaybackActionLambda(controller, canResume, sessionMetadata, null) as suspend CoroutineScope.() -> Unit
                    )
                }
                Unit
            }
        }
    }
}
