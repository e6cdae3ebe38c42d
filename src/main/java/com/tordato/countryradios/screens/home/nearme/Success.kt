/*
 * Loaded state carrying the station list and whether location permission was held.
 */
package com.tordato.countryradios.screens.home.nearme

data class Success(val hasPermission: Boolean, val data: List<Any>) : NearMeState
