package com.garlano.ituner.usagetracker

/**
 * A usage count for one month: monthId is year*100 + month (202403 for March 2024).
 */
data class UsageCounter(val monthId: Int, val value: Long)
