/*
 * Adapts several kinds of source to a single Flow, with kind choosing how source is read. Kinds 0
 * to 4 cast source to a flow type and collect it by passing the downstream collector to o with a
 * fixed tag. Kinds 5 to 7 emit straight from an iterable, an array or a single value. Any other
 * kind runs a collecting lambda in a child coroutine. If kind and the source's type do not match,
 * collect throws ClassCastException.
 */
package com.garlano.mytunerlib.flow2

import coil.compose.o
import coil.compose.p_2
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataFlow
import com.tordato.countryradios.screens.podcasts.ChannelCollectLambda
import kotlinx.coroutines.e2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.n1
import kotlinx.coroutines.flow.t
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class MultiSourceFlow(
    val source: Any?,
    val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                (source as MultiSourceFlow).collect(o(collector, 9))
            }

            1 -> {
                (source as p_2).collect(o(collector, 8))
            }

            2 -> {
                (source as MetadataFlow).collect(o(collector, 10))
            }

            3 -> {
                (source as n1).collect(o(collector, 18))
            }

            4 -> {
                (source as p_2).collect(o(collector, 20))
            }

            5 -> {
                // Items are emitted in iteration order, and each emit suspends in turn. An empty
                // iterable completes without emitting anything.
                for (item in source as Iterable<*>) {
                    collector.emit(item)
                }
            }

            6 -> {
                for (item in source as Array<*>) {
                    collector.emit(item)
                }
            }

            // Emits source itself exactly once, even when it is null.
            7 -> collector.emit(source)
            else -> suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                // Runs the collecting lambda in a child scope bound to the caller's continuation
                val coroutine = e2(continuation.context, continuation, 1)
                com.google.common.util.concurrent.t.m(
                    coroutine,
                    true,
                    coroutine,
                    ChannelCollectLambda(source as t, collector, null, 15)
                )
            }
        }
    }
}
