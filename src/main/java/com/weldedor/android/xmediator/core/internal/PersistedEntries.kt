package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * The user-context entries as they are stored on the device and sent with purchases and error
 * reports.
 */
internal data class PersistedEntries(
    @SerializedName("entries") val entries: List<UserContextItemDto>,
)
