package com.garlano.ituner.media.service2

import android.content.Context
import android.media.MediaPlayer

/**
 * The player of the "station not available" sound (UnavailableStationLambda plays it): the
 * service whose assets hold the sound, and the MediaPlayer playing it, read and replaced under
 * [lock]. PlaybackController stops it, MediaService2 releases it.
 */
class UnavailableSoundPlayer(@JvmField val service: Context) {
    @JvmField val lock = Any()
    @JvmField var mediaPlayer: MediaPlayer? = null
}
