/*
 * Function object that returns the main activity's default ViewModel factory each time it is
 * invoked.
 */
package com.tordato.countryradios.screens.main

import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: MainActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
