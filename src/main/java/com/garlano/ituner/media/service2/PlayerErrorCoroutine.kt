/*
 * Logs a player error against the library's current item and stream owner when both are set, then
 * loads the next stream either way.
 */
package com.garlano.ituner.media.service2

import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import com.garlano.mytuner.dataprovider.db.objects.StreamOwner

class PlayerErrorCoroutine(
    private val controller: PlaybackController,
    private val tag: String,
    private val type: Int,
    private val code: Int
) {
    suspend operator fun invoke() {
        val client = controller.libraryRepository
        // A null value passes the nullable cast and just skips the logging.
        val item = client.b_3 as MediaItem2?
        val owner = client.d_3 as StreamOwner?
        if (item != null && owner != null) {
            val message = "Player error (tag=$tag  type=$type  code=$code)"
            client.m(item, owner, message)
        }
        controller.loadNextStream2()
    }
}
