/*
 * Supplies creation extras for a lazily resolved view-model store owner: the owner's default
 * extras if it has a default factory, otherwise CreationExtras.Empty.
 */
package com.tordato.countryradios.screens.home.tabitem

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class TabItemOwnerExtrasProvider(
    val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<Any> {
    override fun invoke(): Any {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
