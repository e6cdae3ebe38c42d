/*
 * Runs one of three suspend actions chosen by kind, casting target to the type that action needs.
 * Kind 0 matches the CastState 0 branch of PlayerEmitter: it sets a LocalRemotePlayer to type 1
 * and clears its saved resume state. Kind 1 sets a FlagHolder's flag to false, and any other kind
 * inspects only the first argument.
 */
package com.garlano.ituner.media.player

import com.garlano.mytunerlib.core.helpers.state.FlagHolder

class PlayerCoroutine(
    val kind: Int,
    val target: Any? = null,
) {

    suspend operator fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val casting = target as LocalRemotePlayer
                casting.setPlayerType(1)
                casting.eventBus?.g(false, casting.shouldResume)
                casting.shouldResume = false
                casting.savedPosition = -1L
                return Unit
            }
            1 -> {
                val current = target as FlagHolder
                current.flagged.set(false)
                return Unit
            }
            else -> {
                val request = first as io.ktor.client.request.d
                val mediaType = request.f_3.d(io.ktor.client.plugins.b.a)
                if (mediaType != null) {
                    throw ClassCastException()
                }
                // Reached only when the lookup on the request's f_3 gives null; the second
                // argument is never read.
                return null
            }
        }
    }
}
