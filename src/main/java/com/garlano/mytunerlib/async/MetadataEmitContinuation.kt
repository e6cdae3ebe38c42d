/*
 * Wraps a metadata collector so that invoking it suspends while it emits null once.
 */
package com.garlano.mytunerlib.async

import com.garlano.ituner.media.service2.dependencies.metadata.MetadataFlowCollector

class MetadataEmitContinuation(val collector: MetadataFlowCollector) {
    suspend operator fun invoke() {
        collector.emit(null)
    }
}
