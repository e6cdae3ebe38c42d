package com.garlano.mytunerlib.async

import android.os.Build
import android.telephony.CellIdentityTdscdma

// The argument is ignored; the captured cell identity is read instead
class TdscdmaCellFieldLookup(
    val cellIdentity: CellIdentityTdscdma,
    val kind: Int,
) : (Any) -> String? {
    /**
     * Kind 0 gives the MNC, any other kind the MCC; before API 28 always null.
     */
    override fun invoke(input: Any) = when (kind) {
        0 -> if (Build.VERSION.SDK_INT >= 28) cellIdentity.mncString else null
        else -> if (Build.VERSION.SDK_INT >= 28) cellIdentity.mccString else null
    }
}
