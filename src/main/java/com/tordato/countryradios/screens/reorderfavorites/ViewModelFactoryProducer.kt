/*
 * Supplies the ViewModelProvider.Factory used to build the view model: the owner's default factory
 * when the owner provides one, otherwise the fragment's own default factory.
 */
package com.tordato.countryradios.screens.reorderfavorites

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer(
    private val fragment: ReorderFavoritesFragment,
    private val viewModelStoreProvider: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val viewModelStoreOwner = viewModelStoreProvider.value
        var stableFactory: ViewModelProvider.Factory? = null
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            stableFactory = viewModelStoreOwner.defaultViewModelProviderFactory
        }
        // When the owner is the fragment itself, as in ReorderFavoritesFragment, both branches
        // yield the same factory.
        return stableFactory ?: fragment.defaultViewModelProviderFactory
    }
}
