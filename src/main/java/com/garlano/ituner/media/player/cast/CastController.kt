package com.garlano.ituner.media.player.cast

import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.mytunercustomplayer.PlayerAdapter

/**
 * The remote player LocalRemotePlayer switches to while a Cast session runs. It keeps the source,
 * position and play state it is given and reports changes to [playerCallback]. Nothing starts a
 * Cast session (the framework's CastContext loads from Google Play services, and the session
 * listener that called LocalRemotePlayer.switchPlayer is missing), so nothing is sent to a receiver.
 */
class CastController : PlayerAdapter {
    @JvmField var playerCallback: TunesDatabaseAccessor? = null

    private var source: String? = null
    private var playing = false
    private var positionMs = 0L

    override fun isBuffering(): Boolean = false

    override fun getCurrentPosition(): Long = positionMs

    override fun getDuration(): Long = -1L

    override fun isPlaying(): Boolean = playing

    override fun pause() {
        if (playing) {
            playing = false
            playerCallback?.onPlayPauseChanged()
        }
    }

    override fun play() {
        if (!playing && source != null) {
            playing = true
            playerCallback?.onPlayPauseChanged()
        }
    }

    override fun prepare2(j: Long, z: Boolean) {
        positionMs = if (j < 0) 0L else j
        playerCallback?.onPrepared()
        if (z) play()
    }

    override fun reset() {
        source = null
        playing = false
        positionMs = 0L
    }

    override fun seekTo(j: Long) {
        positionMs = j
    }

    override fun seekToDefaultPosition() {
        positionMs = 0L
    }

    override fun setDataSource(uri: String?, seedKey: String?, uuid: String?, contentType: String?) {
        source = uri
    }

    override fun setVolume(v: Float) {
    }
}
