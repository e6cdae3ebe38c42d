/*
 * Holds ad settings. The secondary constructor takes nullable values and fills each missing one
 * with a fixed number or a ConfigDefaults-based value, except timeoutMillis, which stays nullable.
 */
package com.garlano.mytunerlib.config2

import com.garlano.mytunerlib.data.local.ConfigDefaults

data class AdConfig(
    val enabled: Boolean,
    val maxRetries: Int,
    val timeoutMillis: Long?,
    val intervalMillis: Long,
    val batchSize: Int,
    val ratio: Double,
    val maxAgeMillis: Long,
) {
    /**
     * Kotlin resolves to this overload only when at least one argument has a nullable type,
     * because calls with only non-null arguments bind to the primary constructor.
     */
    constructor(
        enabled: Boolean?,
        maxRetries: Int?,
        timeoutMillis: Long?,
        intervalMillis: Long?,
        batchSize: Int?,
        ratio: Double?,
        maxAgeMillis: Long?,
    ) : this(
        enabled = enabled ?: true,
        maxRetries = maxRetries ?: 100187,
        timeoutMillis = timeoutMillis,
        intervalMillis = intervalMillis ?: 3600302L,
        batchSize = batchSize ?: ConfigDefaults.BATCH_SIZE,
        ratio = ratio ?: ConfigDefaults.BASE_VALUE.toDouble(),
        // Fourth power of the base value, computed as Int before widening
        maxAgeMillis = maxAgeMillis ?: ConfigDefaults.BASE_VALUE.let { it * it * it * it }.toLong(),
    )
}
