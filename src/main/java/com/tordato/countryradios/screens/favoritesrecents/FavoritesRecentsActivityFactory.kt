/*
 * Supplies the host activity's default view-model factory for view models scoped to the activity.
 */
package com.tordato.countryradios.screens.favoritesrecents

import androidx.lifecycle.ViewModelProvider

internal class FavoritesRecentsActivityFactory(
    private val fragment: FavoritesRecentsFragment,
) : () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws unless the fragment is attached, so call this only after attachment.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
