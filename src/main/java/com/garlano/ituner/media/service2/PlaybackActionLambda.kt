/*
 * Runs one of four coroutine bodies, with variant fixed by the public constructor used. Variant 0
 * pauses the custom player and passes position and duration to PausedStateLambda. Variant 1
 * derives an object from its receiver, feeds it serialized JSON and a value, and returns what it
 * builds. Variant 2 snapshots player state for a metadata update, and variant 3 pushes a playback
 * state through the service. The generic target, flag and argument slots carry constructor inputs,
 * and each body casts them back. create clones the instance and stores the first invocation
 * argument in receiver, and invoke runs the body once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.garlano.ituner.media.service2

import ads_mobile_sdk.iu0
import ads_mobile_sdk.jq0
import ads_mobile_sdk.ku0
import ads_mobile_sdk.na
import ads_mobile_sdk.yz

import com.garlano.ituner.media.service2.session.SessionMetadata
import com.garlano.ituner.media.service2.state.PlayerState
import com.garlano.mytuner.dataprovider.db.objects.PlayableEntity
import com.google.gson.Gson
import com.google.gson.JsonObject

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Holds several coroutine bodies; [variant] selects which one runs.
class PlaybackActionLambda private constructor(
    @JvmField val variant: Int,
    @JvmField val target: Any?,
    @JvmField val flag: Boolean,
    @JvmField val argument: Any?,
    @JvmField var receiver: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Variant 3 is the only constructor that presets receiver, here with the PlayerState.
     */
    constructor(
        controller: PlaybackController,
        playable: PlayableEntity?,
        flag: Boolean,
        state: PlayerState?,
        completion: Continuation<Any?>?
    ) : this(3, controller, flag, playable, state, completion)

    constructor(
        controller: PlaybackController,
        playable: PlayableEntity?,
        flag: Boolean,
        completion: Continuation<Any?>?
    ) : this(0, controller, flag, playable, null, completion)

    constructor(
        controller: PlaybackController,
        flag: Boolean,
        metadata: SessionMetadata,
        completion: Continuation<Any?>?
    ) : this(2, controller, flag, metadata, null, completion)

    /**
     * Variant 1 stores the JSON in target and the value in argument, the reverse of where the
     * controller variants keep their inputs.
     */
    constructor(
        value: yz?,
        json: JsonObject?,
        completion: Continuation<Any?>?,
        flag: Boolean
    ) : this(1, json, flag, value, null, completion)

    /**
     * Variants 0 to 2 set the clone's receiver from value. Variant 3 instead carries over this
     * instance's receiver (the PlayerState) and ignores value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (variant) {
            0 -> {
                val lambda = PlaybackActionLambda(target as PlaybackController, argument as PlayableEntity?, flag, continuation)
                lambda.receiver = value
                lambda
            }
            1 -> {
                val json = target as JsonObject?
                val lambda = PlaybackActionLambda(argument as yz?, json, continuation, flag)
                lambda.receiver = value
                lambda
            }
            2 -> {
                val controller = target as PlaybackController
                val metadata = argument as SessionMetadata
                val lambda = PlaybackActionLambda(controller, flag, metadata, continuation)
                lambda.receiver = value
                lambda
            }
            else -> {
                val controller = target as PlaybackController
                val playable = argument as PlayableEntity?
                val state = receiver as PlayerState?
                PlaybackActionLambda(controller, playable, flag, state, continuation)
            }
        } as Continuation<Unit>
    }

    /**
     * Variant 1 alone returns its body's result; the others return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                val lambda = create(p1, p2 as Continuation<*>) as PlaybackActionLambda
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            1 -> return (create(p1, p2 as Continuation<*>) as PlaybackActionLambda).invokeSuspend(Result.success(Unit))
            2 -> {
                val lambda = create(p1, p2 as Continuation<*>) as PlaybackActionLambda
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            else -> {
                val lambda = create(p1, p2 as Continuation<*>) as PlaybackActionLambda
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (variant) {
            0 -> {
                val scope = receiver as CoroutineScope
                result.getOrThrow()
                val controller = target as PlaybackController
                val position = controller.player.position()
                val player = controller.player
                val duration = player.duration()
                // customPlayer is asserted non-null, and a null one throws before anything is
                // launched.
                player.customPlayer!!.pause()
                val playable = argument as PlayableEntity?
                scope.launch(
                    CoroutineDispatchers.mainDispatcher,
                    block = PausedStateLambda(controller, position, playable, flag, duration, null) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }
            1 -> {
                result.getOrThrow()
                val message: ku0 = receiver as jq0
                val json = target as JsonObject?
                val value = argument as yz?
                val builder: iu0 = message.n() as na
                // Without JSON, only the bit-4 step and the value step below run, so flag has an
                // effect only when JSON is present.
                if (json != null) {
                    val serialized = Gson().toJson(json)
                    builder.`b$1`()
                    (builder.b as jq0).c(serialized)
                    if (flag) {
                        builder.`b$1`()
                        val built = builder.b as jq0
                        // The value read through jq0.c, with bit 2 ORed in, is passed to jq0.g;
                        // e.g. a read of 1 passes 3.
                        jq0.g(built, jq0.c(built) or 2)
                        jq0.i(built, 0)
                    }
                }
                builder.`b$1`()
                val built = builder.b as jq0
                // Bit 4 is ORed in on every run, whatever json and flag are; e.g. a read of 2
                // passes 6.
                jq0.g(built, jq0.c(built) or 4)
                jq0.h(built)
                builder.`b$1`()
                (builder.b as jq0).a(value)
                // This built object is the body's result, which invoke hands back for variant 1.
                builder.a() as jq0
            }
            2 -> {
                val scope = receiver as CoroutineScope
                result.getOrThrow()
                val controller = target as PlaybackController
                val player = controller.player
                val position = player.position()
                val duration = player.duration()
                val playing = player.isPlaying()
                // customPlayer must be non-null here as well. All five readings are taken before
                // the launch and passed on as plain values.
                val customActive = player.customPlayer!!.isActive()
                val buffering = player.isBuffering()
                val metadata = argument as SessionMetadata
                scope.launch(
                    CoroutineDispatchers.mainDispatcher,
                    block = PlayerStateLambda(controller, playing, buffering, customActive, position, flag, duration, metadata, null) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }
            else -> {
                result.getOrThrow()
                val controller = target as PlaybackController
                val service = controller.service
                val consent = controller.consentStatus
                // Consent is read at call time. The other arguments to updatePlaybackState are
                // constants, apart from playable, flag and state.
                val adsConsent = consent.hasAdsConsent()
                val analyticsConsent = consent.hasAnalyticsConsent()
                val playable = argument as PlayableEntity?
                val state = receiver as PlayerState?
                service.updatePlaybackState(2, 0L, adsConsent, analyticsConsent, playable, flag, 0L, null, state, false)
                Unit
            }
        }
    }
}
