package com.tordato.countryradios.screens.player

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Handler

// Mode 0 keeps the player's volume bar in sync.
class SettingsChangeObserver(
    private val context: Context,
    handler: Handler?,
    private val mode: Int
) : ContentObserver(handler) {
    /**
     * Mode 0 sends this call on to the Uri overload, so both entry points refresh the bar.
     */
    override fun onChange(selfChange: Boolean) {
        when (mode) {
            0 -> onChange(selfChange, null)
            // The other mode's body fed the crowd measurement SDK's mobile collector, which stays held
            // out (sdk.network); no caller creates that mode.
            else -> Unit
        }
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        when (mode) {
            0 -> {
                // In mode 0 the context must be a SlidingPlayerActivity, or this cast throws.
                val activity = context as SlidingPlayerActivity
                activity.binding.volumeSeekBar.setProgress(activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
            }
            else -> super.onChange(selfChange, uri)
        }
    }
}
