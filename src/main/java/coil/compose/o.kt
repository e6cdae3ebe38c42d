/*
 * Wraps a downstream FlowCollector and, for each incoming value, applies one transformation or
 * filter chosen by the integer mode num before forwarding the result. Most modes cast the value to
 * the type they expect, so a value of the wrong type fails with a ClassCastException. The filter
 * modes use is-checks instead, so they quietly drop values that do not match. Any mode without its
 * own branch forwards non-null values unchanged and drops null.
 */
package coil.compose

import android.location.Location
import com.garlano.coreprovider.cast.CastConnectionState
import com.garlano.ituner.LocationUtils
import com.garlano.ituner.cast.CastStatus
import com.garlano.mytunerlib.analytics.AnalyticsEvent
import com.garlano.mytunerlib.analytics.EventOrigin
import com.garlano.mytunerlib.analytics.PushTokenType
import com.garlano.mytunerlib.suspendable.SessionEvent
import com.garlano.mytunerlib.appstate.TokenFailedEvent
import com.garlano.mytunerlib.appstate.events.actions.ActionEvent2
import com.garlano.mytunerlib.appstate.events.actions.registration.RegistrationEvent
import com.garlano.mytunerlib.appstate.events.actions.registration.TokenRegisteredEvent
import com.garlano.mytunerlib.core.tracking.player.stats.events.PlaybackEvent
import com.garlano.mytunerlib.flow2.MultiSourceFlow
import com.garlano.mytunerlib.telephony.PlaySource
import com.garlano.mytunerlib.telephony.PlayedRadioSource
import com.garlano.mytunerlib.telephony.PlayerControlsSource
import com.garlano.mytunerlib.tokens.DefaultTokenChannel
import com.garlano.mytunerlib.tokens.ProviderTokenChannel
import com.garlano.mytunerlib.viewmodel.push.events.PushEvent
import de.pellatec.truth.e2
import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Collector that maps or filters each value according to [num] before passing it on to [collector].
 * (Modes 0 and 1 of the merged class were Coil's Compose size mappers, which no caller creates.)
 */
class o(@JvmField val collector: FlowCollector<Any?>, @JvmField val num: Int): FlowCollector<Any?>{

    /**
     * Fixes the mode at 5, which turns PlaySource values into PlaybackEvent records; the second
     * argument is never read.
     */
    constructor(collector: FlowCollector<Any?>, ignored: org.greenrobot.eventbus.g) : this(collector, 5)

    /**
     * num is set once at construction, so every emission through one instance takes the same
     * branch.
     */
    override suspend fun emit(value: Any?) {
        when(num){
            2 -> collector.emit(
                when ((value as CastConnectionState).ordinal) {
                    0 -> CastStatus.NOT_CONNECTED
                    1 -> CastStatus.CONNECTING
                    2 -> CastStatus.CONNECTED
                    3 -> CastStatus.DISCONNECTING
                    else -> throw NoWhenBranchMatchedException()
                }
            )
             3 -> {
                // Empty strings are dropped; any non-empty string passes through unchanged.
                if ((value as String).isNotEmpty()) collector.emit(value)
            }
            4 -> {
                val event = value as PushEvent
                // Only these two event kinds are handled, and the outcome becomes the type field
                // of the AnalyticsEvent.
                val type = when (event) {
                    is TokenRegisteredEvent -> PushTokenType.REGISTERED
                    is TokenFailedEvent -> PushTokenType.FAILED
                }
                // One timestamp fills both time fields, so they are always equal for a given
                // event.
                val time = System.currentTimeMillis()
                collector.emit(
                    AnalyticsEvent(0L, "push_token", time, type, time, false, kotlin.math.a.k(event))
                )
            }
            5 -> {
                // Produces a fixed name for each of the two sources; modes 4 and 5 both use 0L as
                // the first argument.
                val name = when (value as PlaySource){
                    PlayerControlsSource -> "player_controls"
                    PlayedRadioSource -> "played_radio"
                }
                val time = System.currentTimeMillis()
                collector.emit(PlaybackEvent(0L, name, time, time, false, EventOrigin.PLAYBACK))
            }
            6 -> {
                if (value is PlayerControlsSource) collector.emit(value)
            }
            // Wraps the single Location in a one-element list; mode 23 does the same.
            7 -> collector.emit(listOf(value as Location))
            8 -> collector.emit(
                when (value as PushTokenType) {
                    PushTokenType.NONE -> DefaultTokenChannel.NONE
                    PushTokenType.REGISTERED -> ProviderTokenChannel.REGISTERED
                    PushTokenType.FAILED -> DefaultTokenChannel.FAILED
                }
            )
            9 -> {
                if (value is ProviderTokenChannel) collector.emit(value)
            }
            10 -> collector.emit(LocationUtils.toLocationEntities(value as List<*>))
            11 -> {
                if (value is PushEvent) collector.emit(value)
            }
            12 -> collector.emit(
                when (value as PushEvent) {
                    is TokenRegisteredEvent -> PushTokenType.REGISTERED
                    is TokenFailedEvent -> PushTokenType.FAILED
                }
            )
            13 -> {
                if (value is SessionEvent) collector.emit(value)
            }
            14 -> {
                if (value is ActionEvent2) collector.emit(value)
            }
            15 -> {
                if (value is ActionEvent2) collector.emit(value)
            }
            16 -> {
                if (value is RegistrationEvent) collector.emit(value)
            }
            17 -> {
                if (value is SessionEvent) collector.emit(value)
            }
            // Wraps the list of flows in a MultiSourceFlow with a fixed second argument of 5; none
            // of the flows are collected here.
            18 -> collector.emit(MultiSourceFlow(value as List<Flow<Any?>>, 5))
            // emitAll collects the inner flow to completion inside this emit, so the upstream
            // stays suspended until that flow finishes.
            19 -> collector.emitAll(value as Flow<Any?>)
            20 -> {
                // Keeps strings of three or more characters, for example "ab" is dropped and "abc"
                // passes.
                if ((value as String).length > 2) collector.emit(value)
            }
            21 -> collector.emit(
                (value as CharSequence?)?.toString()?.trim().orEmpty()
            )
            22 -> {
                if (value is e2) collector.emit(value)
            }
            23 -> collector.emit(listOf(value as Location))
            // Forwards whatever filterValidLocations returns for the list, even when nothing
            // remains after filtering.
            24 -> collector.emit(LocationUtils.filterValidLocations(value as List<*>))
            25 -> {
                // Stop here if the collecting coroutine has been cancelled.
                coroutineContext.ensureActive()
                collector.emit(value)
            }


            else -> value?.let { collector.emit(it)}
        }
    }
}
