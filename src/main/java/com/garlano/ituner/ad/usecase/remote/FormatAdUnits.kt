/*
 * Pairs a network order with untyped configuration entries for one ad format.
 */
package com.garlano.ituner.ad.usecase.remote

data class FormatAdUnits(
    val networksOrder: List<String>,
    val configurations: List<*>
) {
    override fun toString(): String = "FormatAdUnits(configurations=$configurations, networksOrder=$networksOrder)"
}
