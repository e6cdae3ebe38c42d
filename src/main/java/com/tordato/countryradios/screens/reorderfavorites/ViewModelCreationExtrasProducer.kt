/*
 * Supplies the CreationExtras used to build the view model. It reads the owner from the lazy only
 * when called, and returns that owner's default extras if it offers them, otherwise
 * CreationExtras.Empty.
 */
package com.tordato.countryradios.screens.reorderfavorites

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProducer(
    private val viewModelStoreProvider: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Resolving here rather than in the constructor defers touching the owner until the view
        // model is actually created.
        val viewModelStoreOwner = viewModelStoreProvider.value
        val defaultViewModelCreationExtras: CreationExtras
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            val defaultCreationExtras = viewModelStoreOwner.defaultViewModelCreationExtras
            defaultViewModelCreationExtras = defaultCreationExtras
        } else {
            defaultViewModelCreationExtras = CreationExtras.Empty
        }
        return defaultViewModelCreationExtras
    }
}
