/*
 * Analytics event made of four required strings describing an action on a local push.
 */
package com.garlano.ituner.managers.analytics.events

data class LocalPushAction(
    val category: String,
    val schedule: String,
    val title: String,
    val action: String
) : AnalyticsEvent
