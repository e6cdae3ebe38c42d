/*
 * Supplies the view-model factory for a RecommendedFragment as a no-argument function, so
 * view-model creation can ask for it lazily.
 */
package com.tordato.countryradios.screens.favoritesrecents

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class RecommendedViewModelFactory(
    private val fragment: RecommendedFragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    /**
     * Reading viewModelLazy.value creates the owner; without a default factory there, the
     * fragment's own default is used.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
