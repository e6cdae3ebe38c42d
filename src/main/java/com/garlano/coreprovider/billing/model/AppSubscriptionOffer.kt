/*
 * Describes one subscription offer: SKU, base plan, optional offer id, token and pricing phases.
 */
package com.garlano.coreprovider.billing.model

import java.util.ArrayList

data class AppSubscriptionOffer(
    val sku: String,
    val basePlanId: String,
    val offerId: String?,
    val offerToken: String,
    val pricingPhases: ArrayList<PricingPhase>,
)
