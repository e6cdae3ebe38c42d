/*
 * Maps the deserialized config, whose optional "iaf" object holds interchangeable ad format
 * settings, into a GenericAdRepoConfig.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * Generic AdRepo configuration
 */
internal data class AdRepoGenericConfigDTO(
    @SerializedName("iaf") private val interchangeableAdFormatConfig: InterchangeableAdFormatConfig? = null
) {
    /**
     * A missing "iaf" object leaves interchangeableAdFormat null instead of failing.
     */
    fun toConfig(): GenericAdRepoConfig =
        GenericAdRepoConfig(
            interchangeableAdFormat = interchangeableAdFormatConfig?.toConfig()
        )
}
