package com.garlano.mytuner.dataprovider.api

import com.google.common.cache.CacheLoader
import java.util.concurrent.TimeUnit

/**
 * Loads one podcast's info from the backend for [ApiHolder.podcastInfoCache]; a reply without
 * info fails the load, so nothing is cached for it.
 */
internal class PodcastInfoFetcher : CacheLoader<Long, APIResponse.APIPodcastInfo>() {
    override fun load(key: Long): APIResponse.APIPodcastInfo {
        val reply = ApiHolder.api!!.getPodcastInfo(key).get(30, TimeUnit.SECONDS)
        return reply?.podcastInfo ?: throw IllegalStateException("No podcast info for $key")
    }
}
