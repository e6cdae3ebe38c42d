/*
 * Supplies the CreationExtras for a view model from the owner that viewModelLazy resolves.
 */
package com.tordato.countryradios.screens.favoritesrecents

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class RecommendedViewModelExtras(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * If the owner has no default factory, this falls back to CreationExtras.Empty, so it never
     * returns null.
     */
    override fun invoke(): CreationExtras =
        (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
