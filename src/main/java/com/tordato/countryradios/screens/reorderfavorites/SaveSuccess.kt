package com.tordato.countryradios.screens.reorderfavorites

/**
 * Save success sent through messages: the observer closes the screen.
 */
object SaveSuccess : ReorderFavoritesObserver
