/*
 * Carries the navigation action from the by-genre list to the filter list, putting the chosen
 * genre id and name into the arguments with the country id left null; equality compares both
 * fields.
 */
package com.tordato.countryradios.screens.world.bygenre

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tordato.radios.sg.R

class GenrePlayablesDirections(
    val genreId: String?,
    val name: String,
) : NavDirections {
    override val actionId: Int get() = R.id.action_worldPlayablesByGenreFragment_to_worldPlayablesFilterListFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("argGenreId", this.genreId)
        result.putString("argCountryId", null)
        result.putString("argName", this.name)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenrePlayablesDirections) return false
        return genreId == other.genreId && name == other.name
    }

    /**
     * A null genre id contributes 0, so the hash is then just name.hashCode(); otherwise it is the
     * id's hash times 961 plus the name's hash.
     */
    override fun hashCode(): Int = (genreId?.hashCode() ?: 0) * 961 + name.hashCode()

    override fun toString(): String =
        "ActionWorldPlayablesByGenreFragmentToWorldPlayablesFilterListFragment(argGenreId=$genreId, argCountryId=null, argName=$name)"
}
