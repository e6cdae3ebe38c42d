/*
 * Carries the navigation action from the by-country list to the filter list, packing the chosen
 * country id and name into the destination's arguments with the genre id left null; equality and
 * hash use both fields.
 */
package com.tordato.countryradios.screens.world.bycountry

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tordato.radios.sg.R

class CountryPlayablesDirections(
    val countryId: String?,
    val name: String,
) : NavDirections {
    override val actionId: Int get() = R.id.action_worldPlayablesByCountryFragment_to_worldPlayablesFilterListFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        // The genre key is still written, with a null value, so the Bundle holds all three
        // argument keys.
        result.putString("argGenreId", null)
        result.putString("argCountryId", this.countryId)
        result.putString("argName", this.name)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryPlayablesDirections) return false
        return countryId == other.countryId && name == other.name
    }

    override fun hashCode(): Int = (countryId?.hashCode() ?: 0) * 31 + name.hashCode()

    override fun toString(): String =
        "ActionWorldPlayablesByCountryFragmentToWorldPlayablesFilterListFragment(argGenreId=null, argCountryId=$countryId, argName=$name)"
}
