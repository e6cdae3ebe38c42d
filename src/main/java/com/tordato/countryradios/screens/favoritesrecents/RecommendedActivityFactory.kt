/*
 * Supplies the host activity's default view-model factory for RecommendedFragment.
 */
package com.tordato.countryradios.screens.favoritesrecents

import androidx.lifecycle.ViewModelProvider

internal class RecommendedActivityFactory(
    private val fragment: RecommendedFragment,
) : () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws unless the fragment is attached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
