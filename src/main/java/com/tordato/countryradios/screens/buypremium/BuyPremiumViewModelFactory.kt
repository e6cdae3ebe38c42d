package com.tordato.countryradios.screens.buypremium

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.garlano.coreprovider.billing.BillingService

/**
 * The buy screen's view model factory, as androidx.compose.runtime.snapshots.f kind 27 builds it
 * from BuyPremiumDialogFragment's billing service. BuyPremiumViewModel takes the application and
 * reads prices and purchases through the application's BillingRepository.
 */
class BuyPremiumViewModelFactory(val repository: BillingService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        ViewModelProvider.AndroidViewModelFactory.getInstance(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!)
            .create(modelClass)
}
