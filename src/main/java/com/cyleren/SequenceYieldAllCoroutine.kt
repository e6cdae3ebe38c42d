/*
 * Suspends the sequence builder while yielding every element of source.b_3 in order.
 */
package com.cyleren

import com.airbnb.lottie.animation.content.c
import kotlin.sequences.SequenceScope

internal suspend fun SequenceScope<Any?>.yieldAllFrom(source: c) {
    yieldAll(source.b_3)
}
