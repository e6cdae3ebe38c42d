/*
 * Holds a podcast description with an episode list that may be null.
 */
package com.tordato.countryradios.screens.podcasts

data class PodcastDetailData(val description: String, val episodes: List<Any>?)
