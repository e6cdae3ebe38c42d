/*
 * Records each resumed value in result and returns the collector's emit result, always emitting
 * null rather than that value.
 */
package com.garlano.mytunerlib.interstitial.loops

import coil.compose.o

class EmitCollectContinuation(
    val `collector`: o
) {
    public var `result`: Any?

    public var label: Int

    init {
        `result` = null
        label = 0
    }

    public suspend operator fun invoke(value: Any?): Any? {
        `result` = value
        return `collector`.`emit`(null)
    }
}
