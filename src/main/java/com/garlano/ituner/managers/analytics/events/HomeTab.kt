/*
 * A FirstSessionSource identified only by a title, which FirstSessionAnyClick can carry.
 */
package com.garlano.ituner.managers.analytics.events

data class HomeTab(val title: String) : FirstSessionSource
