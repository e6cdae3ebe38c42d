package com.tordato.countryradios.screens.buypremium

/** The two plans of the buy screen: the yearly subscription and the one-time lifetime purchase. */
enum class PremiumPlan {
    ANNUAL,
    LIFETIME,
}
