/*
 * Invoking it suspends until null has been emitted to the stored collector.
 */
package com.garlano.mytunerlib.telephony

import coil.compose.o

class FlowCollectContinuation(val collector: o) {
    suspend operator fun invoke() = collector.emit(null)
}
