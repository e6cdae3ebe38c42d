/*
 * Pairs a country code string with a list of home tab descriptions.
 */
package com.tordato.countryradios.screens.home

import com.garlano.ituner.repositories.hometabs.HomeTabInfo

data class GetHomeTabsResult(
    val countryCode: String,
    val tabs: List<HomeTabInfo>
)
