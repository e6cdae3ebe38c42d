package com.garlano.ituner.media.service2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** PlayerErrorHandler's retry path: the player's event bus launches the next stream selection on the controller's scope. */
internal class RetryPlaybackLambda(
    private val controller: PlaybackController,
    @Suppress("UNUSED_PARAMETER") tag: String?,
    @Suppress("UNUSED_PARAMETER") type: Int,
    @Suppress("UNUSED_PARAMETER") extra: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.player.eventBus?.invoke()
    }
}
