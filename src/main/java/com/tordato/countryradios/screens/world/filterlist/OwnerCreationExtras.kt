/*
 * Produces CreationExtras for a view model from a lazily resolved owner, falling back to
 * CreationExtras.Empty.
 */
package com.tordato.countryradios.screens.world.filterlist

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class OwnerCreationExtras(private val ownerViewModel: Lazy<*>) : Lambda<CreationExtras>(0),
    Function0<CreationExtras> {
    /**
     * Reading value forces the lazy, and a value that is not a ViewModelStoreOwner throws
     * ClassCastException.
     */
    override fun invoke(): CreationExtras = (ownerViewModel.value as ViewModelStoreOwner).let {
        val hasDefault = it as? HasDefaultViewModelProviderFactory
        hasDefault?.defaultViewModelCreationExtras
    } ?: CreationExtras.Empty
}
