/*
 * Holds one notification's title, content text and an optional playable string.
 */
package com.tordato.countryradios.localpushes.spec

data class LocalPushNotification(
    val title: String,
    val content: String,
    val playable: String?
)
