/*
 * Plain value pairing an id and a name with a station count.
 */
package com.tordato.countryradios.screens.common.adapters.simple

data class SimpleItemWithCount(val id: Long, val name: String, val stationsCount: Long)
