/*
 * The uri-less callback forwards to the uri overload in mode 0, so both forms update the volume
 * bar; other modes do their work in the uri-less callback.
 */
package com.tordato.countryradios.screens.player

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import sdk.network.repository.collectors.mobile.MobileCollector

// Mode 0 keeps the player's volume bar in sync; any other mode tracks the mobile data setting.
class SettingsChangeObserver(
    private val context: Context,
    handler: Handler?,
    private val mode: Int
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        when (mode) {
            0 -> onChange(selfChange, null)
            else -> {
                // A missing setting defaults to 0, so data counts as enabled only when the value
                // is exactly 1.
                val isDataEnabled = Settings.Global.getInt(context.contentResolver, "mobile_data", 0) == 1
                // copy keeps the other SIM fields and changes only the data flag before the update
                // time is reset.
                MobileCollector.simCard = MobileCollector.simCard.copy(isDataEnabled = isDataEnabled)
                MobileCollector.resetLastUpdateTime()
            }
        }
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        when (mode) {
            0 -> {
                // Requires the context to be a SlidingPlayerActivity; any other context throws
                // ClassCastException here.
                val activity = context as SlidingPlayerActivity
                activity.binding.volumeSeekBar.setProgress(activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
            }
            else -> super.onChange(selfChange, uri)
        }
    }
}
