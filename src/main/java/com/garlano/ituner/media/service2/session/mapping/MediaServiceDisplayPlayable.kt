package com.garlano.ituner.media.service2.session.mapping

/**
 * Represents a media item suitable for display purposes.
 */
data class MediaServiceDisplayPlayable(
    val mediaId: SessionMapping,
    val title: String,
    val subtitle: String,
    val artworkUrl: String,
)
