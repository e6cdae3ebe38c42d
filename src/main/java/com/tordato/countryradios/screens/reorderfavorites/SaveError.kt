/*
 * Save failure result; the fragment's observer shows a fixed toast and does not read throwable.
 */
package com.tordato.countryradios.screens.reorderfavorites

data class SaveError(
    val throwable: Exception
) : ReorderFavoritesObserver
