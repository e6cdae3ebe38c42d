/*
 * Resolves one of three values used to build activity-scoped view models, as a function object.
 */
package com.tordato.countryradios.screens.favoritesrecents

internal class FavoritesRecentsActivityOwner(
    private val fragment: FavoritesRecentsFragment,
    private val kind: Int,
) : () -> Any {
    /**
     * For example, kind 0 gives the activity's ViewModelStore, 1 its default CreationExtras, and
     * any other value the fragment itself.
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment
        }
}
