package com.garlano.ituner.media.service2.queue

/**
 * Where the play queue around a started item comes from: a fixed list of the user's content or the
 * catalogue, or a podcast's episodes ([PodcastId]) or a region's stations ([RegionStationsId]).
 */
interface QueueSource

object EmptyQueue : QueueSource

object FavoriteStationsQueue : QueueSource

object FavoritePodcastsQueue : QueueSource

object PopularQueue : QueueSource

object DefaultQueue : QueueSource
