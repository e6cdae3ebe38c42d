/*
 * Applies an equalizer preset to the local player's current audio session through the equalizer
 * held on the player's effects host. It creates that equalizer on first use, then enables it with
 * the chosen preset or disables it when the index is -1. When there is no session it disables and
 * releases the equalizer and clears the reference. Any Throwable thrown along the way is wrapped
 * and recorded to Crashlytics instead of reaching the caller.
 */
package com.garlano.ituner.media.service2

import android.media.audiofx.Equalizer
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class EqualizerPresetCoroutine(
    private val controller: PlaybackController,
    private val presetIndex: Short,
) {
    suspend fun run() {
        try {
        controller.apply {
            val audioSessionId = player.localPlayer.player.audioSessionId
            // A session id of 0 becomes null, so the branches below only need to check for null.
            val sessionId: Int? =
                if (audioSessionId != 0) audioSessionId else null
                player.localPlayer.effectsHost.also {
                    if (sessionId != null && sessionId != 0) {
                    // No equalizer instance yet
                    if (it.equalizer as Equalizer? == null) {
                        // The new equalizer starts disabled, so it only takes effect once a preset
                        // has been applied below.
                        it.equalizer = Equalizer(0, sessionId).apply {
                            enabled = false
                        }
                    }

                    // Set preset, if applicable (-1 disables the equalizer)
                    (it.equalizer as Equalizer?).let { equalizer ->
                        if (presetIndex.toInt() == -1) {
                            equalizer?.enabled = false
                        } else {
                            equalizer?.usePreset(presetIndex)
                            equalizer?.enabled = true
                        }
                    }
                } else if (sessionId == null || sessionId == 0) {
                    (it.equalizer as Equalizer?).let { equalizer ->
                        equalizer?.enabled = false
                        // The released equalizer is set to null afterwards, so the next call with
                        // a valid session creates a fresh one.
                        equalizer?.release()
                    }
                    it.equalizer = null
                }
            }
        }
        } catch (th: Throwable) {
            // Because the catch takes every Throwable, run() never throws.
            val e = RuntimeException("Error applying Equalizer preset", th)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
