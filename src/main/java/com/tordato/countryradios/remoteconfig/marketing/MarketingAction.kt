package com.tordato.countryradios.remoteconfig.marketing

/**
 * Where a marketing popup's action button leads (OpenHomeTab).
 */
sealed interface MarketingAction
