/*
 * Pairs a country's id and name with its count of stations.
 */
package com.garlano.ituner.repositories.model

data class CountryWithStationsCount(val id: Long, val name: String, val stationsCount: Long)
