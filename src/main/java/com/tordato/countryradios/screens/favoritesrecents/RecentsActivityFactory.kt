/*
 * Supplies the host activity's default view-model factory for RecentsFragment.
 */
package com.tordato.countryradios.screens.favoritesrecents

import androidx.lifecycle.ViewModelProvider

internal class RecentsActivityFactory(
    private val fragment: RecentsFragment,
) : () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws unless the fragment is attached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
