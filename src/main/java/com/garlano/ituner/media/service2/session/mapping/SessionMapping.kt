package com.garlano.ituner.media.service2.session.mapping

/**
 * The id of a playable in the media session: "Radio:<id>" or "PodcastEpisode:<id>/Podcast:<id>".
 */
interface SessionMapping {
    fun toIdString(): String

    companion object {
        /** Null for a media id of no known form. */
        @JvmStatic
        fun parse(mediaId: String?): SessionMapping? = MediaIdParser.parse(mediaId)
    }
}
