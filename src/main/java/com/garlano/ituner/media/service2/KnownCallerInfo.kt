/*
 * Describes an expected caller by name, package and the set of signatures it may present.
 */
package com.garlano.ituner.media.service2

data class KnownCallerInfo(
    val name: String,
    val packageName: String,
    val signatures: Set<String>
)
