package com.garlano.gamesapi

import timber.log.Timber

/**
 * The games module's entry point, written from its callers: the application keeps it as
 * `AppContext.gamesApi`, screens read it through `getInstance()`, and the playback controller
 * reports each play (stream or episode id, item type 1 = radio stream / 2 = episode, whether it
 * played, whether it is a favourite).
 */
object GamesApi {
    @JvmStatic
    fun getInstance(): GamesApi = this

    suspend fun reportPlay(streamId: Long, itemType: Int, success: Boolean, favourite: Boolean) {
        Timber.d("play reported: id=%d type=%d success=%b favourite=%b", streamId, itemType, success, favourite)
    }
}
