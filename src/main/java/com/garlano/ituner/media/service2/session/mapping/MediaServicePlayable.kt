package com.garlano.ituner.media.service2.session.mapping

import com.garlano.ituner.media.service2.session.TrackInfo

/**
 * Represents a playable media item.
 */
data class MediaServicePlayable(
    val mediaId: SessionMapping,
    val title: String,
    val subtitle: String,
    val artworkUrl: String,
    val isSeekable: Boolean,
    val durationMs: Long,
    val metadata: TrackInfo?,
)
