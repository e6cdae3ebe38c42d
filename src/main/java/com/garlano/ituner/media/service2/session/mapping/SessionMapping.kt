package com.garlano.ituner.media.service2.session.mapping

import com.garlano.ituner.media.service2.dependencies.metadata.TrackMetadata
import com.garlano.mytuner.dataprovider.db.objects.Playable

/**
 * The id of a playable in the media session: "Radio:<id>" or "PodcastEpisode:<id>/Podcast:<id>".
 */
interface SessionMapping {
    fun toIdString(): String

    companion object {
        /** Null for a media id of no known form. */
        @JvmStatic
        fun parse(mediaId: String?): SessionMapping? = MediaIdParser.parse(mediaId)

        /**
         * What the notification shows for [playable]: the now-playing text and art win over the
         * playable's subtitle and image when they are not blank.
         */
        @JvmStatic
        fun toMediaDescription(playable: Playable, metadata: TrackMetadata?): MediaServiceDisplayPlayable =
            MediaServiceDisplayPlayable(
                parse(playable.getMediaID())!!,
                playable.getTitle() ?: "",
                metadata?.fullTitle()?.takeIf { it.isNotBlank() } ?: playable.getSubTitle(null) ?: "",
                metadata?.artworkUrl?.takeIf { it.isNotBlank() } ?: playable.getImageURL() ?: ""
            )
    }
}
