/*
 * Holds parsed URIs in two lists, one for direct streams and one for playlist streams.
 */
package com.garlano.ituner.media.service2.dependencies.streams.parser

import android.net.Uri

data class ParseSuccess(
    val directStreams: ArrayList<Uri>,
    val playlistStreams: ArrayList<Uri>
) {
    /**
     * Prints both lists under the label Success.
     */
    override fun toString(): String = "Success(directStreams=$directStreams, playlistStreams=$playlistStreams)"
}
