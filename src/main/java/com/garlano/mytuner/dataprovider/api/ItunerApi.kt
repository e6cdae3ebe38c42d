/*
 * Declares Retrofit endpoints of the ituner service, where each method maps to one HTTP call whose
 * path is resolved against the Retrofit base URL. @Body objects are serialised by the configured
 * converter, and @Query values are added to the query string. Results come back as Guava
 * ListenableFutures, which needs a call adapter for that type on the Retrofit instance.
 */
package com.garlano.mytuner.dataprovider.api

import com.google.common.util.concurrent.ListenableFuture
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ItunerApi {
    /**
     * This is the one method here whose future itself is declared nullable.
     */
    @POST("v2/ituner/accounts/register-device")
    fun registerDevice(@Body registerDeviceBody: APIBody.RegisterDeviceBody): ListenableFuture<APIResponse.RegisterDevice>?

    @POST("v2/ituner/push-token")
    fun registerPushToken(@Body registerPushTokenBody: APIBody.RegisterPushTokenBody): ListenableFuture<APIResponse.BaseResponse>

    @GET("v2/ituner/podcasts/tops")
    fun getPodcastTops(@Query("country_code") countryCode: String): ListenableFuture<APIResponse.PodcastTops>

    @GET("v2/ituner/podcasts/podcast-info")
    fun getPodcastInfo(@Query("podcast_id") podcastId: Long): ListenableFuture<APIResponse.PodcastInfo>

    @GET("v2/ituner/podcasts/podcast-episodes")
    fun getPodcastEpisodes(@Query("podcast_id") podcastId: Long): ListenableFuture<APIResponse.PodcastEpisodes>

    @GET("v2/ituner/podcasts/podcast-episode-extended-info")
    fun getPodcastEpisodeExtendedInfo(@Query("episode_id") episodeId: Long, @Query("app_codename") appCodename: String): ListenableFuture<APIResponse.PodcastEpisodeExtendedInfo?>

    @GET("v2/ituner/geolocation")
    fun getGeolocation(@Query("app_codename") appCodename: String): ListenableFuture<APIResponse.Geolocation>

    @POST("v2/ituner/home-tabs")
    fun fetchHomeTabs(@Body homeBody: APIBody.HomeBody): ListenableFuture<APIResponse.Home>
}
