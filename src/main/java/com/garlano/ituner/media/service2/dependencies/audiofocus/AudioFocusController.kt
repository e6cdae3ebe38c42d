package com.garlano.ituner.media.service2.dependencies.audiofocus

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioFocusRequestCompat
import com.garlano.ituner.media.service2.dependencies.timestatistics.TimeStatistics

/**
 * Audio focus of the playback service: the AudioManager and the last focus request, which
 * PlaybackStartCoroutine makes and PlaybackController/MediaService2 abandon. Built over the play
 * time counter with kind 0, it is that request's focus-change listener: a loss counts in
 * [TimeStatistics.stateIndex], a gain clears it.
 */
class AudioFocusController(private val owner: Any, private val kind: Int = 1) :
    AudioManager.OnAudioFocusChangeListener {

    val audioManager: AudioManager by lazy {
        (owner as Context).getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    var focusRequest: AudioFocusRequestCompat? = null

    val request: AudioFocusRequestCompat?
        get() = focusRequest

    override fun onAudioFocusChange(focusChange: Int) {
        if (kind != 0) return
        val stats = owner as TimeStatistics
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            stats.stateIndex = 0
        } else if (focusChange < 0) {
            stats.stateIndex += 1
        }
    }
}
