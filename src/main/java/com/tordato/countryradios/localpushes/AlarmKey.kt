package com.tordato.countryradios.localpushes

/**
 * Alarms are uniquely identified by what category "group" they belong to, and what is their
 * scheduled time (relatively to the firstOpen).
 */
internal class AlarmKey(
    val categoryKey: String,
    /**
     * Relative time in days
     */
    val daysAfterFirstOpen: Int,
    /**
     * Relative time in minutes
     */
    val offsetMinutes: Int
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as AlarmKey

    if (categoryKey != other.categoryKey) return false
    // Two alarms are equal only when the category, the day and the minute offset all match.
    return if (daysAfterFirstOpen != other.daysAfterFirstOpen) false else offsetMinutes == other.offsetMinutes
  }

  override fun hashCode(): Int {
    var result = categoryKey.hashCode()
    result = 31 * result + daysAfterFirstOpen
    // An Int's hashCode() is its own value, so this mixes in the same way as the day above.
    result = 31 * result + offsetMinutes.hashCode()
    return result
  }

  override fun toString(): String {
    return "AlarmKey(categoryKey=$categoryKey, daysAfterFirstOpen=$daysAfterFirstOpen, offsetMinutes=$offsetMinutes)"
  }
}
