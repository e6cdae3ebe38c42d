/*
 * Describes one navigation step to the region detail screen. The action id picks the destination,
 * and the arguments bundle carries the region id and name under the keys that
 * RegionDetailArgs.fromBundle reads back. Equality and hashing use both fields, so two actions for
 * the same region compare equal.
 */
package com.tordato.countryradios.screens.regions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tordato.radios.sg.R

class RegionDetailAction(
    public val argRegionId: Long,
    public val argRegionName: String
) : NavDirections {
    public override val actionId: Int = R.id.action_to_regionDetailFragment

    public override val arguments: Bundle
        get() {
            // A new Bundle is built on every read, so a caller that changes it does not change
            // this action.
            val result = Bundle()
            result.putLong("argRegionId", this.argRegionId)
            result.putString("argRegionName", this.argRegionName)
            return result
        }

    public override fun hashCode(): Int {
        var result = this.argRegionId.hashCode()
        // The hash combines the fields with a multiplier of 31. For example, an id of 5 hashes to
        // 5, so the result is 155 plus the name's hash.
        result = 31 * result + this.argRegionName.hashCode()
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegionDetailAction) return false
        if (this.argRegionId != other.argRegionId) return false
        if (this.argRegionName != other.argRegionName) return false
        return true
    }

    public override fun toString(): String {
        return "ActionToRegionDetailFragment(argRegionId=${this.argRegionId}, argRegionName=${this.argRegionName})"
    }
}
