package com.garlano.mytunerlib.async

import android.os.Build
import android.telephony.CellIdentityNr

// Reads the MNC (selector 0) or the MCC (any other selector) of an NR cell;
// both strings are only available from API 29.
internal class NrCellIdentityReader(
    private val cellIdentity: CellIdentityNr,
    private val selector: Int,
) : (Any?) -> Any? {

    /**
     * The argument is ignored; below API 29 both selectors return null.
     */
    override fun invoke(argument: Any?): Any? {
        return when (selector) {
            0 -> {
                if (Build.VERSION.SDK_INT >= 29) cellIdentity.mncString else null
            }

            else -> {
                if (Build.VERSION.SDK_INT >= 29) cellIdentity.mccString else null
            }
        }
    }
}
