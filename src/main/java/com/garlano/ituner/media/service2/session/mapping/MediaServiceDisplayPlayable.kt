package com.garlano.ituner.media.service2.session.mapping

import com.garlano.ituner.media.service2.dependencies.metadata.TrackMetadata
import com.garlano.mytuner.dataprovider.db.objects.Playable

/**
 * Represents a media item suitable for display purposes.
 */
data class MediaServiceDisplayPlayable(
    val mediaId: SessionMapping?,
    val title: String,
    val subtitle: String,
    val artworkUrl: String,
)

/**
 * What the notification shows for [playable]: the now-playing text and art win over the
 * playable's subtitle and image when they are not blank.
 */
fun SessionMapping.Companion.toMediaDescription(playable: Playable, metadata: TrackMetadata?): MediaServiceDisplayPlayable =
    MediaServiceDisplayPlayable(
        parse(playable.getMediaID())!!,
        playable.getTitle() ?: "",
        metadata?.fullTitle()?.takeIf { it.isNotBlank() } ?: playable.getSubTitle() ?: "",
        metadata?.artworkUrl?.takeIf { it.isNotBlank() } ?: playable.getImageURL() ?: ""
    )
