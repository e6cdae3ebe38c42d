/*
 * Gson-mapped rules payload that converts to a ConfigSnapshot, turning the snapshot seconds into a
 * Duration.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class RulesResponse {

    @SerializedName("rules")
    private var rules: List<RuleDto>? = null

    /**
     * Defaults to 0 when the payload omits it, which gives a zero snapshot interval.
     */
    @SerializedName("snapshot_sec")
    private var snapshotSec: Long = 0

    /**
     * If Gson never set this from imp_ret, reading it in toConfig throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("imp_ret")
    private lateinit var impRet: ImpRetDto

    fun toConfig(): ConfigSnapshot {
        return ConfigSnapshot(
            cappingRules = RulesResponseLambda.parseRules(rules),
            snapshotInterval = snapshotSec.toDuration(DurationUnit.SECONDS),
            retentionPolicy = impRet.toDomain(),
        )
    }
}
