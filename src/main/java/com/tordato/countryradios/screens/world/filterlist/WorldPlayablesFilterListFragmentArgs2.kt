/*
 * Holds the filtered-list navigation arguments and builds them from a Bundle by reading three
 * string keys.
 */
package com.tordato.countryradios.screens.world.filterlist

import android.os.Bundle
import androidx.navigation.NavArgs

data class WorldPlayablesFilterListFragmentArgs(
    val argGenreId: String?,
    val argCountryId: String?,
    val argName: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WorldPlayablesFilterListFragmentArgs {
            // Sets the class loader before any reads so that parceled content is unmarshalled with
            // this class's loader.
            bundle.classLoader = WorldPlayablesFilterListFragmentArgs::class.java.classLoader
            // Genre and country ids are optional and may be null; a missing argName throws
            // IllegalArgumentException.
            return WorldPlayablesFilterListFragmentArgs(
                bundle.getString("argGenreId"),
                bundle.getString("argCountryId"),
                bundle.getString("argName")
                    ?: throw IllegalArgumentException("Argument \"argName\" is marked as non-null but was passed a null value."),
            )
        }
    }
}
