/*
 * Gson maps each JSON plugin init entry to this DTO, and toPlugin turns it into a plugin config
 * for a plugin type that the caller supplies.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.plugin.PluginType
import com.google.gson.annotations.SerializedName

/**
 * initTimeout is the only field that may be absent, and toPlugin passes the other fields through
 * unchanged.
 */
data class PluginInitDTO(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("classname") val classname: String,
    @SerializedName("params") val params: Map<String, Any>,
    @SerializedName("init_timeout") val initTimeout: Long?
) {
    // Falls back to a 5 second init timeout when none is configured
    fun toPlugin(type: PluginType) = PluginConfig2(
        id,
        name,
        classname,
        params,
        initTimeout ?: 5000L,
        type
    )
}
