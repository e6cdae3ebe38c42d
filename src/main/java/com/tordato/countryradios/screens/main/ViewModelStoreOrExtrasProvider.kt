/*
 * Function object that returns the activity's ViewModelStore when providerKind is 0, and its
 * default creation extras for any other value.
 */
package com.tordato.countryradios.screens.main

class ViewModelStoreOrExtrasProvider(
    private val activity: MainActivity,
    private val providerKind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (providerKind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
