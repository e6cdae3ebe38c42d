package com.tordato.countryradios.screens.podcasts

/** The podcasts list is loading: no items and no message yet (androidx.compose.runtime.snapshots.h kind 17). */
object PodcastsLoading : PodcastsCallbacks
