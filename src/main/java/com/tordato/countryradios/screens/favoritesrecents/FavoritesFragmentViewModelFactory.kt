/*
 * Supplies the view-model factory for a FavoritesFragment as a no-argument function, so the
 * view-model delegate can ask for it lazily.
 */
package com.tordato.countryradios.screens.favoritesrecents

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class FavoritesFragmentViewModelFactory(
    private val fragment: FavoritesFragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    /**
     * Reading viewModelLazy.value creates the owner; if that owner has no default factory, the
     * fragment's own default is used instead.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
