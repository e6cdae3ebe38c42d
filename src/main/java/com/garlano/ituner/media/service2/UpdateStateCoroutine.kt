/*
 * Publishes a STOPPED player state for an item to the owner's service, together with whether the
 * consent store has a next and a previous entry. The position, item, flag and timestamp pass
 * through unchanged, with PlayerError.NONE and no extra data.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlayerError
import com.garlano.ituner.media.service2.state.PlayerState
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2

class UpdateStateCoroutine(
    val owner: PlaybackController,
    val positionMs: Long,
    val item: MediaItem2,
    val flag: Boolean,
    val timestamp: Long,
) {

    suspend operator fun invoke() {
        val service = owner.service
        val store = owner.consentStore
        // Both neighbour checks are read just before the update, so the state reflects the store
        // at that moment.
        val hasNext = store.hasNext()
        val hasPrevious = store.hasPrevious()
        service.updateView2(
            PlayerState.STOPPED,
            positionMs,
            hasNext,
            hasPrevious,
            item,
            flag,
            timestamp,
            null,
            PlayerError.NONE,
            false,
        )
    }
}
