/*
 * Holds the user context entries that Gson reads from a response's "context" field.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class ErrorReportResponseDto(
    @SerializedName("context") val userContext: PersistedEntries? = null
)
