/*
 * Passes each value given to emit through one of five flow-operator behaviours, picked by the
 * constructor that built the object: forward then record a predicate result, forward only values
 * that differ from the last one sent, drop values while a predicate holds, gate values by a
 * counter, or emit through a stored coroutine context. Each constructor sets kind and fills
 * captured, downstream and transform with different types, and emit casts them back by kind. State
 * that lasts between values lives in the caller's Ref holders.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.garlano.ituner.media.service2.dependencies.metadata

import com.tordato.countryradios.screens.preferences.PreferencesSuspendLambda
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Flow collector shared by several flow operators; [kind] selects the behaviour.
class GuardedFlowCollector : FlowCollector<Any?> {
    val kind: Int
    val captured: Any?
    val downstream: Any?
    val transform: Any?

    constructor(captured: Ref.BooleanRef, downstream: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) {
        // The predicate must be a SuspendLambda instance, or this cast throws ClassCastException
        // while the collector is being built.
        kind = 2
        this.captured = captured
        this.downstream = downstream
        transform = predicate as SuspendLambda
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Forward first, then remember the predicate result for the value
                (downstream as FlowCollector<Any?>).emit(value)
                // Downstream runs before the predicate, so the flag describes the last value
                // already sent, and a throwing downstream leaves the flag unchanged.
                val flag = captured as Ref.BooleanRef
                val predicate = transform as MetadataSuspendLambda
                flag.element = (predicate as suspend (Any?) -> Any?).invoke(value) as Boolean
            }
            1 -> {
                val previous = transform as Ref.ObjectRef<Any?>
                val distinct = captured as kotlinx.coroutines.flow.j
                val old = previous.element
                // Only forward values that differ from the previous one
                if (old === kotlinx.coroutines.flow.internal.b.b_3 || !(distinct.b_3.invoke(old, value) as Boolean)) {
                    // The holder changes only when a value is forwarded, so every comparison is
                    // against the last value sent downstream.
                    previous.element = value
                    (downstream as FlowCollector<Any?>).emit(value)
                }
            }
            2 -> {
                val matched = captured as Ref.BooleanRef
                // Once set, the flag never resets, so later values skip the predicate. Example:
                // values 1, 2, 5, 1 with predicate "less than 3" forward 5 and 1.
                if (matched.element) {
                    (downstream as FlowCollector<Any?>).emit(value)
                    return
                }
                // Drop values while the predicate holds
                if ((transform as suspend (Any?) -> Boolean).invoke(value)) {
                    return
                }
                matched.element = true
                (downstream as FlowCollector<Any?>).emit(value)
            }
            3 -> {
                val collector = downstream as FlowCollector<Any?>
                // The increment comes before the test. With a holder starting at 0, even the first
                // value goes to u.d. With a holder starting at -2, the first two values go
                // straight downstream.
                if (++(captured as Ref.IntRef).element < 1) {
                    collector.emit(value)
                } else {
                    kotlinx.coroutines.flow.u.d(collector, value, transform)
                }
            }
            else -> {
                // For this kind, downstream holds a CoroutineContext, and the collector lives
                // inside the PreferencesSuspendLambda.
                val context = downstream as CoroutineContext
                val emitLambda = transform as PreferencesSuspendLambda
                kotlinx.coroutines.flow.internal.b.c(context, value, captured, emitLambda)
            }
        }
    }

    constructor(captured: Ref.IntRef, downstream: FlowCollector<Any?>, transform: Any?) {
        kind = 3
        this.captured = captured
        this.downstream = downstream
        this.transform = transform
    }

    constructor(captured: kotlinx.coroutines.flow.j, transform: Ref.ObjectRef<Any?>, downstream: FlowCollector<Any?>) {
        kind = 1
        this.captured = captured
        this.transform = transform
        this.downstream = downstream
    }

    constructor(downstream: FlowCollector<Any?>, captured: Ref.BooleanRef, transform: MetadataSuspendLambda) {
        kind = 0
        this.downstream = downstream
        this.captured = captured
        this.transform = transform
    }

    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) {
        kind = 4
        downstream = context
        captured = context.fold(0, kotlinx.coroutines.internal.b.e)
        transform = PreferencesSuspendLambda(11, collector, null)
    }
}
