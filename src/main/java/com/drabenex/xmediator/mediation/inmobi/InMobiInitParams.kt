/*
 * Parses InMobi initialization settings from a loosely typed map into a value object with
 * field-wise equality. fromMap reads "account_id" as sdkKey and "verbose" as a flag. It returns
 * InvalidConfiguration when the map is null or the key is missing or blank.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

class InMobiInitParams(val sdkKey: String, val verbose: Boolean) {
    companion object {
        fun fromMap(params: Map<String, Any?>?): Either<AdapterLoadError, InMobiInitParams> =
            params?.let {
                val sdkKey = it["account_id"]?.toString()
                // String.toBoolean is true only for "true", in any letter case. Any other value
                // gives false, as does a missing key.
                val verbose = it["verbose"]?.toString()?.toBoolean() ?: false

                // Values are stringified first, so a numeric 42 becomes "42" and is accepted,
                // while "   " is blank and rejected.
                if (sdkKey.isNullOrBlank())
                    error(AdapterLoadError.InvalidConfiguration)
                else
                    success(InMobiInitParams(sdkKey, verbose))
            } ?: error(AdapterLoadError.InvalidConfiguration)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InMobiInitParams) return false
        if (sdkKey != other.sdkKey) return false
        if (verbose != other.verbose) return false
        return true
    }

    /**
     * Combines both fields as 31 * sdkKey hash + verbose hash, matching equals.
     */
    override fun hashCode(): Int {
        var result = sdkKey.hashCode()
        result = 31 * result + verbose.hashCode()
        return result
    }

    override fun toString(): String {
        return "InMobiInitParams(sdkKey=$sdkKey, verbose=$verbose)"
    }
}
