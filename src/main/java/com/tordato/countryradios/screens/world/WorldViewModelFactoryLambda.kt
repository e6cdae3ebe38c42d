/*
 * Yields the hosting activity's default view-model factory, and requireActivity throws if the
 * fragment is detached.
 */
package com.tordato.countryradios.screens.world

import kotlin.jvm.internal.Lambda

class WorldViewModelFactoryLambda(private val fragment: WorldPlayablesFragment): Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
