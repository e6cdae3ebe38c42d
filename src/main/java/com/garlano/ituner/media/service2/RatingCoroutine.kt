package com.garlano.ituner.media.service2

import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A media session rating (kind 4, the only one its callers start): the current item is saved while the heart is on, unsaved when off. */
internal class RatingCoroutine(
    private val controller: PlaybackController,
    private val item: MediaItem2,
    private val hasHeart: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.userContent.filterSavable(item)?.let { controller.userContent.setSaved(it, hasHeart) }
    }
}
