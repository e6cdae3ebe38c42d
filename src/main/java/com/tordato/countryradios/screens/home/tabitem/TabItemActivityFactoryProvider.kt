/*
 * Lazily yields the host activity's default view-model factory; throws if the fragment is
 * detached.
 */
package com.tordato.countryradios.screens.home.tabitem

class TabItemActivityFactoryProvider(
    val caller: HomeTabItemFragment
) : Function0<Any> {
    override fun invoke(): Any {
        return caller.requireActivity().defaultViewModelProviderFactory
    }

}
