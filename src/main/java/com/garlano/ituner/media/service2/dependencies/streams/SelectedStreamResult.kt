/*
 * Pairs a selected stream string with its owner as a StreamData result.
 */
package com.garlano.ituner.media.service2.dependencies.streams

import com.garlano.mytuner.dataprovider.db.objects.StreamOwner

data class SelectedStreamResult(
    val selectedStream: String,
    val owner: StreamOwner
) : StreamData {
    /**
     * Prints as Success instead of the class name.
     */
    override fun toString(): String = "Success(selectedStream=$selectedStream, owner=$owner)"
}
