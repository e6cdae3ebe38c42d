package com.tordato.countryradios.screens.buypremium

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.garlano.coreprovider.billing.BillingRepository
import com.garlano.coreprovider.billing.PurchaseFlowLauncher
import com.garlano.coreprovider.billing.PurchaseFlowLauncher2
import com.garlano.ituner.AppContext
import com.garlano.mytunerlib.MyTunerUtils
import com.tordato.countryradios.ProductIds
import com.tordato.radios.sg.R
import kotlinx.coroutines.launch

/**
 * Prices and purchases of the buy screen. The prices are posted once both are known: the lifetime
 * product (the first of ProductIds.products) and the subscription's offer, which may be missing.
 */
class BuyPremiumViewModel(application: Application) : AndroidViewModel(application) {

    private val billing: BillingRepository
        get() = AppContext.instance.billingRepository

    val prices = MutableLiveData<PremiumPlanPriceData>()

    init {
        viewModelScope.launch {
            val lifetime = billing.fetchPrice(ProductIds.products.first())
            val offer = ProductIds.subscriptionSku?.let { billing.fetchProductDetails(it) }
            // Without a lifetime price there is nothing to show, and the screen keeps its state.
            if (lifetime != null) prices.value = PremiumPlanPriceData(offer, lifetime)
        }
    }

    /**
     * Starts the purchase of the selected plan; a plan without a known price starts nothing. It runs
     * in the activity's scope, as the dialog dismisses itself (clearing this view model) at once.
     */
    fun buy(activity: FragmentActivity, plan: PremiumPlan) {
        val data = prices.value ?: return
        activity.lifecycleScope.launch {
            when (plan) {
                PremiumPlan.ANNUAL -> data.subscriptionOffer?.let { PurchaseFlowLauncher(billing, activity, it)() }
                PremiumPlan.LIFETIME -> {
                    val product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(data.lifetimePlan.sku)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                    val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
                    PurchaseFlowLauncher2(billing, params, activity).launchPurchaseFlow()
                }
            }
        }
    }

    fun openPrivacyPolicy(activity: Activity) {
        MyTunerUtils.showPrivacyPolicyDialog(activity)
    }

    /** The tree names no terms page of its own; the app's homepage is opened in the browser. */
    fun openTermsAndConditions(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.homepage_url))))
    }
}
