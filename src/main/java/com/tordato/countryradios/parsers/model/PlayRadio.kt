/*
 * App-link action that plays a radio, named by id or website slug, optionally adding it to
 * favorites.
 */
package com.tordato.countryradios.parsers.model

data class PlayRadio(val eitherRadioID: Long?, val eitherWebsiteSlug: String?, val addFavorite: Boolean): AppLinkAction {
    constructor(eitherRadioID: Long, mightAddFavorite:Boolean = false): this(eitherRadioID, null, mightAddFavorite)
}
