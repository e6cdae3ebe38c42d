/*
 * Pairs a day-and-minute offset from first open with its notifications.
 */
package com.tordato.countryradios.localpushes.spec

data class LocalPushNotificationSchedule(
    val daysAfterFirstOpen: Int,
    val offsetMinutes: Int,
    val pushes: List<LocalPushNotification>
)
