package com.garlano.mytunercustomplayer.exoplayer

import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.extractor.metadata.icy.IcyInfo
import com.garlano.ituner.media.player.LocalRemotePlayer
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

/**
 * The ExoPlayer events of one [ExoPlayerAdapter], handed to its player callback. The adapter is
 * nullable so onDestroy can detach it. Every callback checks for null first, so events that arrive
 * after detaching do nothing.
 */
class ExoPlayerListener(private var adapter: ExoPlayerAdapter?) : Player.Listener {

	override fun onCues(cues: androidx.media3.common.text.CueGroup) {

	}

	override fun onPositionDiscontinuity(
		oldPosition: Player.PositionInfo,
		newPosition: Player.PositionInfo,
		reason: Int
	) {
		if (adapter != null && reason == Player.DISCONTINUITY_REASON_SEEK) {
			Timber.d("onSeekProcessed() isPreparing => ${adapter!!.seekToDefault}")
			// Seeks made while still preparing are not reported. Only seeks after the first
			// READY reach onSeekProcessed.
			if (!adapter!!.seekToDefault) {
				adapter!!.playerCallback?.onProgressUpdate()
			}
		}
	}

	override fun onAudioAttributesChanged(audioAttributes: androidx.media3.common.AudioAttributes) {

	}

	override fun onAudioSessionIdChanged(audioSessionId: Int) {

	}

	override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {

	}

	fun onDestroy() {
		adapter = null
	}

	override fun onDeviceInfoChanged(deviceInfo: androidx.media3.common.DeviceInfo) {

	}

	override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {

	}

	override fun onEvents(player: Player, events: Player.Events) {

	}

	override fun onIsLoadingChanged(isLoading: Boolean) {

	}

	override fun onIsPlayingChanged(isPlaying: Boolean) {

	}


	override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {

	}

	override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

	}

	override fun onMediaMetadataChanged(mediaMetadata: androidx.media3.common.MediaMetadata) {

	}

	override fun onMetadata(metadata: Metadata) {
		if (adapter != null) {
			var source: String? = null
			// When several IcyInfo entries arrive together, the last title wins. Other entry
			// types are logged and ignored.
			for (i in 0 until metadata.length()) {
				val entry = metadata.get(i)
				if (entry is IcyInfo) {
					source = entry.title
				} else {
					Timber.w("Unrecognized metadata format => ${entry.javaClass.name}")
				}
			}

			// Placeholder titles, a bare " - " or the stock text, count as no title.
			// Subscribers then receive an empty string.
			if (source == null || source == " - " || source.equals("Now Playing info goes here", ignoreCase = true)) {
				source = null
			}

			adapter!!.mContentId = source ?: ""
			val currentMetadata = adapter!!.mContentId
			val mediaPlayer = adapter!!.uriErrorCallback

			// Publish the new stream title to whoever collects the player's metadata
			if (mediaPlayer != null) {
				val metadataProducer = (mediaPlayer.target as LocalRemotePlayer).metadata
				if (metadataProducer != null) {
					metadataProducer.producer.trySend(currentMetadata)
				}
			}
		}
	}

	override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
		if (adapter != null) {
			val state = adapter!!.player!!.playbackState
			// Only user-requested changes made while already READY are forwarded. Changes
			// during buffering or preparation stay silent.
			if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST && state == Player.STATE_READY) {
				adapter!!.playerCallback?.onPlayPauseChanged()
			}
		}
	}

	override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

	}

	override fun onPlaybackStateChanged(playbackState: Int) {
		Timber.d("onPlaybackStateChanged() => $playbackState")
		if (adapter != null) {
			// The title survives buffering, so a rebuffer does not blank it. It is cleared on
			// IDLE and ENDED.
			if (playbackState != Player.STATE_READY && playbackState != Player.STATE_BUFFERING) {
				adapter!!.mContentId = ""
			}
			when (playbackState) {
				Player.STATE_IDLE -> {
					adapter!!.seekToDefault = false
				}
				Player.STATE_BUFFERING -> adapter!!.playerCallback?.onBufferingChanged(true)
				Player.STATE_READY -> {
					// The isPreparing flag makes onPrepared fire once per prepare, on the
					// first READY. Later READY states only end buffering.
					if (adapter!!.seekToDefault) {
						adapter!!.seekToDefault = false
						adapter!!.playerCallback?.onPrepared()
					}
					adapter!!.playerCallback?.onBufferingChanged(false)
				}
				Player.STATE_ENDED -> {
					adapter!!.seekToDefault = false
					adapter!!.playerCallback?.onCompletion()
				}
			}
		}
	}

	override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

	}

	override fun onPlayerError(error: PlaybackException) {
		Timber.e("onPlayerError() => " + error.errorCodeName)

		if (adapter != null) {
			val playerListener = adapter!!.playerCallback
			if (playerListener != null) {
				val fp = (playerListener.target as LocalRemotePlayer).errorHandler
				val errorCode = error.errorCode
				// The Media3 error code is forwarded with 0 as the second value and "LOCAL" as
				// the tag.
				fp?.onError2(errorCode, 0, "LOCAL")
			}
		}
	}

	override fun onPlayerErrorChanged(error: PlaybackException?) {

	}

	override fun onPlaylistMetadataChanged(mediaMetadata: androidx.media3.common.MediaMetadata) {

	}

	override fun onRenderedFirstFrame() {

	}

	override fun onRepeatModeChanged(repeatMode: Int) {

	}

	override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {

	}

	override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {

	}

	override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

	}

	override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

	}

	override fun onSurfaceSizeChanged(width: Int, height: Int) {

	}

	override fun onTimelineChanged(timeline: Timeline, reason: Int) {

	}

	override fun onTrackSelectionParametersChanged(parameters: androidx.media3.common.TrackSelectionParameters) {

	}

	override fun onTracksChanged(tracks: Tracks) {

	}

	override fun onVideoSizeChanged(videoSize: androidx.media3.common.VideoSize) {

	}

	override fun onVolumeChanged(volume: Float) {

	}
}

