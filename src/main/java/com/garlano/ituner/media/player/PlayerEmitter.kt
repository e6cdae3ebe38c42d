/*
 * Sends each emitted value to one of six handlers picked by kind, casting both value and target to
 * the types that handler expects, so a mismatched pairing fails with ClassCastException at the
 * cast. Kind 0 drives a LocalRemotePlayer from CastState: states 1 and 3 record whether it was
 * playing and its position, and states 0 and 2 switch the player type, pass the recorded resume
 * flag to eventBus.g, then clear it. The other kinds pass a PlaySource to every dispatcher
 * listener, merge lists into a set, store a selection and hand it to f0.P, feed onNext with a
 * demand counter, or pass the value to emitter.a.
 */
package com.garlano.ituner.media.player

import com.garlano.ituner.cast.CastState
import com.garlano.mytunerlib.telephony.PlaySource
import com.garlano.mytunerlib.coroutines2.MultiTaskSuspendLambda
import com.garlano.mytunerlib.services.shared.PlaySourceDispatcher
import io.ipinfo.device.v
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.f0
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CopyOnWriteArraySet

class PlayerEmitter(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as CastState
                val casting = target as LocalRemotePlayer
                // The branch depends on the constant's ordinal, so reordering CastState constants
                // changes which branch runs.
                when (state.ordinal) {
                    0 -> {
                        casting.setPlayerType(1)
                        val rx = casting.eventBus
                        // The flag recorded by an earlier state 1 or 3 is passed here and then
                        // reset, so each recorded value is used at most once.
                        rx?.g(false, casting.shouldResume)
                        casting.shouldResume = false
                        casting.savedPosition = -1L
                    }
                    1, 3 -> {
                        // Both values are recorded before the switch happens, so a later state 0
                        // or 2 can report whether playback was running.
                        casting.shouldResume = casting.isPlaying2()
                        casting.savedPosition = casting.position
                    }
                    2 -> {
                        casting.setPlayerType(2)
                        val rx2 = casting.eventBus
                        rx2?.g(true, casting.shouldResume)
                        casting.shouldResume = false
                        casting.savedPosition = -1L
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val source = value as PlaySource
                val cell = target as PlaySourceDispatcher
                // Every listener registered on the dispatcher receives the same source object.
                for (setter in cell.listeners) {
                    setter.callback.invoke(source)
                }
                f0.U()
            }
            2 -> {
                val incoming = value as List<*>
                val buffer = target as CopyOnWriteArraySet<Any?>
                // The set drops duplicates, so an item repeated in the list or already in the set
                // is kept once; e.g. adding [a, b, a] to {b} leaves {b, a}.
                buffer.addAll(incoming)
            }
            3 -> {
                val selected = value as Set<*>
                val svc = target as v
                // The selection is stored on the target before it is passed along with the target
                // to f0.P.
                svc.l = selected
                f0.P(kotlinx.coroutines.scheduling.d.c, MultiTaskSuspendLambda(svc, selected, null, 6))
            }
            4 -> {
                val wrapper = target as kotlinx.coroutines.reactive.e
                wrapper.e_3.onNext(value)
                // Suspend until more items are requested once the demand is used up.
                if (kotlinx.coroutines.reactive.e.f.decrementAndGet(wrapper) <= 0L) {
                    suspendCancellableCoroutine<Unit> { kotlinx.coroutines.reactive.e.g.set(wrapper, it) }
                } else {
                    f0.r(wrapper.c)
                }
            }
            else -> {
                val emitter = target as io.reactivex.rxjava3.internal.operators.observable.b
                emitter.a(value)
            }
        }
    }
}
