/*
 * Plan prices: the subscription offer may be null, the lifetime price is always present.
 */
package com.tordato.countryradios.screens.buypremium

import com.garlano.coreprovider.billing.model.AppSkuPrice
import com.garlano.coreprovider.billing.model.AppSubscriptionOffer

data class PremiumPlanPriceData(
    val subscriptionOffer: AppSubscriptionOffer?,
    val lifetimePlan: AppSkuPrice,
)
