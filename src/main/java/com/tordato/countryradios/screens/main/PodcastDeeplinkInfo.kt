/*
 * Pairs a podcast id and favourite flag with a Podcast object that may be null.
 */
package com.tordato.countryradios.screens.main

import com.garlano.mytuner.dataprovider.db.objects.Podcast

data class PodcastDeeplinkInfo(val id: Long, val isFavorite: Boolean, val podcast: Podcast?)
