/*
 * Produces view-model creation extras for an owner that is resolved lazily: the owner's default
 * extras when it has a default factory, else the empty extras.
 */
package com.tordato.countryradios.screens.world

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class WorldCreationExtrasLambda(private val ownerLazy: Lazy<ViewModelStoreOwner>): Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        val owner = ownerLazy.value
        val extrasProducer = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        return extrasProducer
    }
}
