package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/** A capping rule of the rules response, as [CappingRuleMapper] reads it. */
class RuleDto(
    @SerializedName("id") val id: String,
    @SerializedName("target") val target: TargetDto,
    @SerializedName("conditions") val conditions: List<ConditionDto?>,
)

class TargetDto(
    @SerializedName("ad_types") val adTypes: List<String>?,
    @SerializedName("ad_spaces") val adSpaces: List<String>?,
)

class ConditionDto(
    @SerializedName("metric") val metric: ConfigSource,
    @SerializedName("operator") val operator: String,
    @SerializedName("value") val value: Double,
)

/** The metric a condition counts: its name, timespan and optional event filter. */
class ConfigSource(
    @SerializedName("name") val name: String,
    @SerializedName("timespan") val timespan: TimespanDto,
    @SerializedName("matcher") val matcher: MatcherDto?,
)

class TimespanDto(
    @SerializedName("type") val type: String,
    @SerializedName("period") val period: Long?,
)

class MatcherDto(
    @SerializedName("ad_types") val adTypes: List<String>?,
    @SerializedName("ad_spaces") val adSpaces: List<String>?,
    @SerializedName("networks") val networks: List<String>?,
)
