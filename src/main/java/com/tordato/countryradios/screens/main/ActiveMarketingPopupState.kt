/*
 * Pairs a marketing popup with its session number and its resolved items, keyed by id in insertion
 * order.
 */
package com.tordato.countryradios.screens.main

import com.tordato.countryradios.remoteconfig.marketing.MarketingPopupData
import java.util.LinkedHashMap

data class ActiveMarketingPopupState(
    val popup: MarketingPopupData,
    val sessionNumber: Int,
    val itemsById: LinkedHashMap<String, MarketingResolvedItem>,
)
