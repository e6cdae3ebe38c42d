/*
 * Holds a stream string that was skipped, printed as Skipped(...).
 */
package com.garlano.ituner.media.service2.dependencies.streams.parser

data class SkippedStream(val skippedStream: String) {
    override fun toString(): String = "Skipped(skippedStream=$skippedStream)"
}
