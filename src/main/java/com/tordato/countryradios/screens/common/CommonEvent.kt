package com.tordato.countryradios.screens.common

/**
 * An event a list screen's view model posts on its event LiveData: the list presentation changed
 * (the list is laid out again) or the user's selections changed (the list is loaded again).
 */
sealed interface CommonEvent

/** The list presentation type (grid or list) changed. */
object ListChanged : CommonEvent

/** The user's favourites or recents changed. */
object PreferenceChanged : CommonEvent
