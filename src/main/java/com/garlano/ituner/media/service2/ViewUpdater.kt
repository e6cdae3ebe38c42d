/*
 * Pushes one playback snapshot to the service's view, gated on the controller's metadataAccepted
 * flag. It logs a Crashlytics breadcrumb first, then passes status 3 when stopping and 4
 * otherwise, along with position, duration, the live flag, the consent store's previous/next
 * availability, the current station and the session, with no error code.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.session.TrackInfo
import com.garlano.ituner.media.service2.state.PlaybackErrorCode
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class ViewUpdater(
    private val playerController: PlaybackController,
    private val isLocalPlayer: Boolean,
    private val hasMetadata: Boolean,
    private val isStopping: Boolean,
    private val position: Long,
    private val isLive: Boolean,
    private val duration: Long,
    private val session: TrackInfo,
) {
    fun run() {
        // The flag is read once, so the logged value and the early return agree even if the atomic
        // flag changes meanwhile.
        val isPlaying = playerController.metadataAccepted.get()
        FirebaseCrashlytics.getInstance().log(
            "will call updateView()   (metadata=" + isPlaying + ")" +
                "  isPlaying=" + isLocalPlayer +
                "  isLocalPlayer=" + hasMetadata,
        )
        if (!isPlaying) return

        val playbackStatus = if (isStopping) 3 else 4
        val service = playerController.service
        val consentStore = playerController.consentStore
        service.updateView2(
            playbackStatus,
            position,
            consentStore.hasPrevious(),
            consentStore.hasNext(),
            playerController.currentStation,
            isLive,
            duration,
            session,
            PlaybackErrorCode.NONE,
            playerController.active,
        )
    }
}
