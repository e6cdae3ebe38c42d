/*
 * Rebuilds the region detail arguments from a navigation bundle, using the same keys
 * RegionDetailAction writes.
 */
package com.tordato.countryradios.screens.regions.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class RegionDetailArgs(
    val argRegionId: Long,
    val argRegionName: String
) : NavArgs {
    override fun toString(): String {
        return "RegionDetailFragmentArgs(argRegionId=$argRegionId, argRegionName=$argRegionName)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegionDetailArgs {
            // If the id is missing, this yields 0, because getLong defaults to 0.
            val argRegionId = bundle.getLong("argRegionId")
            // If the name is missing, requireNotNull throws an IllegalArgumentException.
            val argRegionName = requireNotNull(bundle.getString("argRegionName"))
            return RegionDetailArgs(argRegionId, argRegionName)
        }
    }
}
