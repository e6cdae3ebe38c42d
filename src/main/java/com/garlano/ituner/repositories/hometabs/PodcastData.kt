/*
 * Wraps a backend podcast so it can be a home tab item.
 */
package com.garlano.ituner.repositories.hometabs

import com.garlano.mytuner.dataprovider.api.APIResponse.APIPodcast

data class PodcastData (val podcast: APIPodcast): HomeTabItem
