/*
 * Resolves a value used to build activity-scoped view models for RecentsFragment.
 */
package com.tordato.countryradios.screens.favoritesrecents

internal class RecentsActivityOwner(
    private val fragment: RecentsFragment,
    private val kind: Int,
) : () -> Any {
    /**
     * kind 0 gives the activity's ViewModelStore; any other value gives its default
     * CreationExtras.
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
}
