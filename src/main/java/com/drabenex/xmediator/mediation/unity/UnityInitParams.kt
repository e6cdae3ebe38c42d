/*
 * Parses network initialization settings from a loosely typed, possibly null map, yielding
 * InvalidConfiguration when the game id is missing or blank.
 */
package com.drabenex.xmediator.mediation.unity

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class UnityInitParams(
    val gameId: String,
    val isTest: Boolean,
    val isVerbose: Boolean,
) {
    companion object {
        fun fromMap(params: Map<String, Any?>?): Either<AdapterLoadError, UnityInitParams> {
            // Any value type is accepted through toString, so a numeric id such as 12345 becomes
            // "12345".
            val gameId = params?.get("game_id")?.toString()
            // Kotlin's toBoolean on a nullable string gives true only for a case-insensitive
            // "true"; a missing key, a null map or a value such as "1" gives false.
            val test = params?.get("test")?.toString().toBoolean()
            val verbose = params?.get("verbose")?.toString().toBoolean()
            return if (!gameId.isNullOrBlank()) {
                UnityInitParams(gameId, test, verbose).success()
            } else {
                AdapterLoadError.InvalidConfiguration.error()
            }
        }
    }
}
