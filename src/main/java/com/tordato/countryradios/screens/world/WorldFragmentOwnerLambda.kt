/*
 * Returns one of three objects chosen by mode: 0 gives the activity's view-model store, 1 gives
 * the activity's default creation extras, and any other value gives the fragment itself.
 */
package com.tordato.countryradios.screens.world

import kotlin.jvm.internal.Lambda

class WorldFragmentOwnerLambda(private val fragment: WorldPlayablesFragment,
                               private val mode: Int): Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when {
            mode == 0 -> fragment.requireActivity().viewModelStore
            mode == 1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment
        }
    }
}
