/*
 * App-link action that shows a podcast's episodes by id or website slug; the secondary constructor
 * leaves the slug null.
 */
package com.tordato.countryradios.parsers.model

data class ShowPodcastEpisodes(val eitherPodcastID: Long?, val eitherWebsiteSlug: String?, val addFavorite: Boolean): AppLinkAction {
    constructor(eitherPodcastID: Long, mightAddFavorite: Boolean = false): this(eitherPodcastID, null, mightAddFavorite)
}
