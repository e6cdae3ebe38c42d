package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlayerError
import com.garlano.ituner.media.service2.state.PlayerState
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A play that failed for good (kind 0, the only one its caller starts): the service shows the failed item with a network error. */
internal class HandleStreamFailureLambda(
    private val controller: PlaybackController,
    private val item: MediaItem2?,
    private val isFromPopular: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.service.updateView2(PlayerState.ERROR, 0L, controller.consentStore.hasPrevious(),
            controller.consentStore.hasNext(), item, isFromPopular, 0L, null, PlayerError.NETWORK_ERROR, false)
    }
}
