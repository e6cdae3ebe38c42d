package com.tordato.countryradios.screens.home.tabitem

/**
 * Lazily supplies the activity's values for view model lookup. Invoking it before the fragment is
 * attached throws from requireActivity.
 */
class TabItemActivityProvider(
    val caller: HomeTabItemFragment,
    val mode: Int
) : Function0<Any> {
    // 0: activity's view model store, 1: activity's creation extras, otherwise the fragment itself
    override fun invoke(): Any {
        return when (mode) {
            0 -> caller.requireActivity().viewModelStore
            1 -> caller.requireActivity().defaultViewModelCreationExtras
            else -> caller
        }
    }

}
