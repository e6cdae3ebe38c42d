/*
 * Holds the URI that failed to parse, printed as Error(...).
 */
package com.garlano.ituner.media.service2.dependencies.streams.parser

data class ParseError(val failingUri: String) {
    override fun toString(): String = "Error(failingUri=$failingUri)"
}
