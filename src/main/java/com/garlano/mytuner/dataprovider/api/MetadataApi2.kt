package com.garlano.mytuner.dataprovider.api

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.guava.GuavaCallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Client of the now-playing metadata endpoint ([MetadataApi]).
 */
object MetadataApi2 {
    private var api: MetadataApi? = null
    private var appCodename: String = ""

    @JvmStatic
    fun init(context: Context, appCodename: String, secret: String, moshi: Moshi) {
        this.appCodename = appCodename
        api = Retrofit.Builder()
            // The backend stand-in (stubs/servers/backend.py) serves the metadata endpoint too
            .baseUrl("http://127.0.0.1:18080/")
            .addCallAdapterFactory(GuavaCallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi.newBuilder().addLast(KotlinJsonAdapterFactory()).build()))
            .build()
            .create(MetadataApi::class.java)
    }

    /**
     * The metadata the server holds for the radio at the given time, or null when it has none.
     */
    @JvmStatic
    fun getRadioMetadata(radioId: Long, unixTimeSeconds: Long, deviceToken: String?): APIResponse.RadioMetadata? {
        val reply = api!!.getMetadata(appCodename, radioId.toString(), unixTimeSeconds, deviceToken)
            .get(30, TimeUnit.SECONDS)
        return reply?.metadata?.firstOrNull { it.radioId == radioId && !it.noMetadataAvailable }
    }
}
