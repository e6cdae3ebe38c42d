/*
 * A PushSpec that names its podcast by a string id.
 */
package com.tordato.countryradios.localpushes.spec

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate", "unused")
data class PodcastById(val id: String) : PushSpec
