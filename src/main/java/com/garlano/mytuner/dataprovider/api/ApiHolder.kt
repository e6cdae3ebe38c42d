/*
 * Holds the app's shared HTTP client and three Retrofit interfaces, and wraps the backend calls
 * the app makes: podcast lookups, home and geolocation requests, radio catalogue sync into the
 * local SQLite database, stats upload, search, and device and push registration. init must run
 * first because every method reads the fields it fills. Some methods call checkInitialized. The
 * others dereference api with !!, so they throw a NullPointerException before init. The blocking
 * methods wait on a Guava future for a fixed time and turn interruption, failure and timeout into
 * a null or empty result. updateDatabase and syncStats also read and write greenDAO tables through
 * the DaoSession they are given.
 */
package com.garlano.mytuner.dataprovider.api

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.WindowManager
import timber.log.buildVolumeSchedule
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAOPodcastPlay
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioPlay
import com.garlano.mytuner.dataprovider.db.greendao.GDAOSessionEvent
import com.garlano.mytuner.dataprovider.db.greendao.GDAOSongPlay
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.Setting
import com.google.common.cache.CacheBuilder
import com.google.common.cache.LoadingCache
import org.greenrobot.greendao.database.DatabaseStatement
import com.garlano.mytuner.dataprovider.helpers.openudid.OpenUdidProvider
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.guava.GuavaCallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiHolder {
    /**
     * Held weakly so the singleton does not keep the context alive. registerDevice reads it back
     * and fails if the context has been collected.
     */
    @JvmField
    var contextRef: WeakReference<Context>? = null
    /**
     * One client shared by all three Retrofit instances and by updateDatabase's direct request, so
     * all of them go through the same network interceptor and the same 10 MiB disk cache.
     */
    @JvmField
    var okHttpClient: OkHttpClient? = null
    /**
     * Main API. Every method that reaches it with api!! throws a NullPointerException until init
     * has run.
     */
    @JvmField
    var api: ItunerApi? = null
    /**
     * Root of the main API, kept as a field because updateDatabase builds its radios URL from it
     * directly rather than through Retrofit. It is empty until init runs.
     */
    @JvmField
    var baseUrl: String = ""

    /**
     * The stats and search interfaces get their own Retrofit instances and base URLs, though init
     * gives all three the same host and port.
     */
    @JvmField
    var statsApi: StatsApi? = null
    @JvmField
    var searchApi: SearchApi? = null

    /**
     * Holds at most 200 entries, each dropped an hour after it was loaded. A miss calls
     * PodcastInfoFetcher on the calling thread, and concurrent misses for the same id share one
     * load, as Guava's LoadingCache does.
     */
    @JvmField
    val podcastInfoCache: LoadingCache<Long, APIResponse.APIPodcastInfo> = CacheBuilder.newBuilder()
        .maximumSize(200L)
        .expireAfterWrite(1L, TimeUnit.HOURS)
        .build(PodcastInfoFetcher())

    /**
     * Calling this again replaces the client and all three interfaces. The Moshi instance is
     * extended through newBuilder, so the caller's own instance is left unchanged.
     */
    @JvmStatic
    fun init(context: Context, gson: Moshi) {
        contextRef = WeakReference(context)
        // The backend stand-in (stubs/servers/backend.py) on loopback serves all three hosts
        val host = "127.0.0.1:18080"
        // Each Retrofit instance takes its own host string, so moving one service only changes the
        // matching value here.
        val host_stats = "127.0.0.1:18080"
        val host_search = "127.0.0.1:18080"
        baseUrl = "http://$host/api/"

        // The first commit pinned the three hosts with empty pins ("") through
        // .certificatePinner(pinner): OkHttp's CertificatePinner throws on a pin that does not
        // start with "sha256/" or "sha1/", so the pinner stays out (the stand-in is plain http).
        okHttpClient = OkHttpClient.Builder()
            .addNetworkInterceptor(ApiNetworkInterceptor())
            .cache(Cache(File(context.cacheDir, "http"), (10 * 1024 * 1024).toLong()))
            .build()
        // The models without a committed adapter are read through Kotlin reflection
        val moshi = gson.newBuilder().addLast(KotlinJsonAdapterFactory()).build()
        // Every instance uses the Guava call adapter, so interface methods return
        // ListenableFuture. They also share one Moshi converter, whose reflective factory was
        // added last and so is consulted after any adapters already registered.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient!!)
            .addCallAdapterFactory(GuavaCallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
        val statsRetrofit = Retrofit.Builder()
            .baseUrl("http://$host_stats/api/")
            .client(okHttpClient!!)
            .addCallAdapterFactory(GuavaCallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
        val searchRetrofit = Retrofit.Builder()
            .baseUrl("http://$host_search/api/")
            .client(okHttpClient!!)
            .addCallAdapterFactory(GuavaCallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
        // The interfaces are assigned only at the very end. If anything earlier in init throws,
        // api keeps its previous value and checkInitialized behaves as before.
        api = retrofit.create(ItunerApi::class.java)
        statsApi = statsRetrofit.create(StatsApi::class.java)
        searchApi = searchRetrofit.create(SearchApi::class.java)
    }


    /**
     * Blocks up to 30 seconds for the episode list. It returns null on interruption, on failure
     * (the future reports network and HTTP errors as ExecutionException) or on timeout. A
     * timed-out future is not cancelled.
     */
    @JvmStatic
    fun getPodcastEpisodes(podcastId: Long): List<*>? {
        try {
            // A null result also gives null, so callers see the same value for "no data" and for a
            // failure.
            val result = api!!.getPodcastEpisodes(podcastId).get(30, TimeUnit.SECONDS)
            return result?.episodes
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Follows the same blocking pattern as getPodcastEpisodes: it waits up to 30 seconds for the
     * episode's extended info for the given app codename, and returns null on interruption,
     * failure or timeout.
     */
    @JvmStatic
    fun loadPodcastTracksAPIAsync(
        episodeId: Long,
        appCodename: String
    ): APIResponse.APIExtendedInfo? {
        try {
            val call = api!!.getPodcastEpisodeExtendedInfo(episodeId, appCodename)
            val data = call.get(30, TimeUnit.SECONDS)
            return data?.extendedInfo
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Fetches the podcast list for the given country code, blocking up to 30 seconds, and returns
     * null on interruption, failure or timeout.
     */
    @JvmStatic
    fun getPodcastTops(countyCode: String): List<*>? {
        try {
            val data = api!!.getPodcastTops(countyCode).get(30, TimeUnit.SECONDS)
            return data?.podcasts
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Reads through podcastInfoCache, so asking for the same id again within an hour makes no
     * request.
     */
    @JvmStatic
    fun getPodcastInfo(
        podcastId: Long
    ): APIResponse.APIPodcastInfo? {
        return try {
            // Guava wraps loader exceptions in ExecutionException or UncheckedExecutionException,
            // and rejects a null load with InvalidCacheLoadException. All of these end here as
            // null. A failed load is not cached, so the next call tries again.
            podcastInfoCache.get(podcastId)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the future at once, without waiting or handling errors. Failures show up on the
     * future itself.
     */
    @JvmStatic
    fun requestGeolocation(appCodename: String): ListenableFuture<APIResponse.Geolocation> {
        return api!!.getGeolocation(appCodename)
    }

    /**
     * Packs the six values, nulls included, into a HomeBody and returns the pending request
     * without blocking.
     */
    @JvmStatic
    fun fetchHome(
        locale: String?,
        lastRadioTs: String?,
        lastPodcastTs: String?,
        countryCode: String?,
        appCodename: String?,
        appVersion: String?
    ): ListenableFuture<*>? {
        val body = APIBody.HomeBody(locale, lastRadioTs, lastPodcastTs, countryCode, appCodename, appVersion)
        return api!!.fetchHomeTabs(body)
    }

    /**
     * Pulls catalogue changes since the given server timestamp and applies them to the radio,
     * stream, city, country, genre, state and radio list tables in one transaction. The HTTP call
     * runs synchronously on the calling thread. Exceptions from the network, JSON or SQL are
     * caught and passed to reportError, and the database then keeps at most the last_requested
     * setting. The Errors thrown for a null database, a zero timestamp or a 404 are not caught and
     * reach the caller.
     */
    @JvmStatic
    fun updateDatabase(
        db: DaoSession,
        timestamp: Long,
        appCodename: String?,
        appVersion: String?,
        locale: String?
    ) {
        // Throws IllegalStateException before anything else if init has not run, since
        // okHttpClient!! and baseUrl are used below.
        checkInitialized()
        // This Error, like the other thrown Errors below, is not an Exception, so the catch block
        // further down does not swallow it.
        val database = db.getDatabase() ?: throw Error("Something went wrong! The database should not be null at this point!")
        // The transaction is begun and ended on this raw Android handle, while the statements and
        // execSQL calls go through the greenDAO wrapper. The cast throws ClassCastException if the
        // session wraps some other database type.
        val sqLiteDB: SQLiteDatabase = database.rawDatabase as SQLiteDatabase
        // A zero timestamp is rejected before any statement is compiled or any request is made.
        if (timestamp == 0L) {
            throw Error("Cannot invoke updateRadios(), database timestamp is zero (database might be corrupted)")
        }
        // All eleven statements are compiled up front and closed together in the finally block.
        // The ten insert statements use INSERT OR REPLACE, so a row whose key already exists is
        // replaced rather than raising a constraint failure.
        val STMT_INSERT_RADIO = database.compileStatement("INSERT OR REPLACE INTO radio " +
                "(id, name, ord, country, image_url, has_metadata, hidden, ignore_metadata, geolocation_codes, regional_slug, status) VALUES " +
                "(?,?,?,?,?,?,?,?,?,?,?)"
        )
        val STMT_INSERT_STREAM = database.compileStatement("INSERT OR REPLACE INTO stream(id, radio, quality, url, rank) VALUES(?, ?, ?, ?, ?)")
        val STMT_INSERT_RADIOS_CITIES = database.compileStatement("INSERT OR REPLACE INTO radios_cities(radio, city, frequency) VALUES(?, ?, ?)")
        val STMT_INSERT_RADIOS_GENRES = database.compileStatement("INSERT OR REPLACE INTO radios_genres(radio, genre) VALUES(?, ?)")
        // Changes only ord and hidden on a radio row that already exists. An id with no row
        // matches nothing and is ignored.
        val STMT_UPDATE_GLOBAL_OP = database.compileStatement("UPDATE radio SET hidden=(?),ord=(?) WHERE id=(?)")
        val STMT_INSERT_RADIO_LIST = database.compileStatement("INSERT OR REPLACE INTO radio_list (id, name, rank) VALUES (?,?,?)")
        val STMT_INSERT_RADIO_LIST_DETAIL = database.compileStatement("INSERT OR REPLACE INTO radio_list_detail (radio_list, radio, rank) VALUES (?,?,?)")
        val STMT_INSERT_CITY = database.compileStatement("INSERT OR REPLACE INTO city (id, name, state, country, latitude, longitude) VALUES (?,?,?,?,?,?)")
        val STMT_INSERT_COUNTRY = database.compileStatement("INSERT OR REPLACE INTO country (id, name, flag_url, code, use_states, show_in_list) VALUES (?,?,?,?,?,?)")
        val STMT_INSERT_GENRE = database.compileStatement("INSERT OR REPLACE INTO genre (id, name) VALUES (?,?)")
        val STMT_INSERT_STATE = database.compileStatement("INSERT OR REPLACE INTO state (id, name, country) VALUES (?,?,?)")
        val TRYING_LOCALE_UPDATE = Setting.getCurrentLocale(db)
        // A full update is asked for only when a locale is already stored and differs from the one
        // passed in. For example, stored "en" with locale "de" sends full=1, while no stored
        // locale, or the same locale, sends full=0. The reply's is_full flag, not this value,
        // decides what gets wiped below.
        val shouldFullUpdate = TRYING_LOCALE_UPDATE != null && TRYING_LOCALE_UPDATE != locale
        // Set just before beginTransaction, so the finally block ends a transaction only if one
        // was actually started.
        var transaction = false
        try {
            // appendEncodedPath adds the path exactly as given, while the builder percent-encodes
            // each query value.
            val url = Uri.parse(baseUrl)
                .buildUpon()
                .appendEncodedPath("v2/ituner/radios")
                .appendQueryParameter("timestamp", timestamp.toString())
                .appendQueryParameter("app_codename", appCodename)
                .appendQueryParameter("app_version", appVersion)
                .appendQueryParameter("locale", locale)
                .appendQueryParameter("full", if (shouldFullUpdate) "1" else "0")
                .build()
            val request = Request.Builder()
                .url(url.toString())
                .build()
            var data: String = ""
            // Executes synchronously through the Firebase Performance wrapper, which records the
            // request as a network trace.
            val response = FirebasePerfOkHttpClient.execute(okHttpClient!!.newCall(request))
            response.use {
                // The whole body is read before the status is checked. use closes the response
                // even when the 404 Error below is thrown.
                data = it.body!!.string()
                // Other non-2xx codes are not checked here. Their body goes on to JSON parsing,
                // where it either throws or falls through the error_code test.
                if (it.code == 404) throw Error("Server returned 404 for an invalid timestamp in updateRadios() request (timestamp=$timestamp)")
            }

            // A body that is not JSON throws JSONException, and the catch below reports it through
            // reportError.
            val obj = JSONObject(data)
            // Written for every reply that parses, before the error code is looked at. It is also
            // written before the transaction begins, so a later rollback does not undo it.
            Setting.setValue(db, "setting_key.network_requests.last_requested", (System.currentTimeMillis() / 1000).toString())
            // A reply without error_code reads as -1 and goes to the server-error branch, which
            // writes nothing further.
            val errorCode = obj.optInt("error_code", -1)
            if (errorCode == 0) {
                //Actual data
                val dataTimestamp = obj.optLong("timestamp")
                // The reply is applied only when it carries a timestamp no older than the one
                // sent. For example, with timestamp 1000, a reply stamped 1000 or 1200 is applied.
                // A reply stamped 999, or one with no timestamp (read as 0), is dropped with no
                // database change.
                if (dataTimestamp != 0L && dataTimestamp >= timestamp) {
                    val obj_citiesData: JSONArray? = obj.optJSONArray("cities")
                    val obj_countriesData: JSONArray? = obj.optJSONArray("countries")
                    val obj_genresData: JSONArray? = obj.optJSONArray("genres")
                    val obj_globalOpsData: JSONArray? = obj.optJSONArray("global_ops")
                    val obj_radiosData: JSONArray? = obj.optJSONArray("radios")
                    val obj_statesData: JSONArray? = obj.optJSONArray("states")
                    val obj_radioListsData: JSONArray? = obj.optJSONArray("radio_app_list")
                    val obj_radioListsDetailData: JSONArray? = obj.optJSONArray("radio_app_list_detail")
                    val dataRadios: MutableList<RadioData> = ArrayList()
                    val dataCities: MutableList<CityData> = ArrayList()
                    val dataCountries: MutableList<CountryData> = ArrayList()
                    val dataGenres: MutableList<GenreData> = ArrayList()
                    val dataStates: MutableList<StateData> = ArrayList()
                    val dataGlobalOps: MutableList<GlobalOpData> = ArrayList()
                    val dataRadioLists: MutableList<RadioListData> = ArrayList()
                    val dataRadioListDetails: MutableList<RadioListDetailData> = ArrayList()
                    val radioIds: MutableList<Long?> = ArrayList()
                    val disabledRadioIds: MutableList<Long?> = ArrayList()
                    val disabledCityIds: MutableList<Long?> = ArrayList()
                    val disabledCountryIds: MutableList<Long?> = ArrayList()
                    val disabledGenreIds: MutableList<Long?> = ArrayList()
                    val disabledStateIds: MutableList<Long?> = ArrayList()
                    // Every section is optional, and a missing array is skipped. Except in the
                    // radios section, a null or non-object entry is also skipped. Absent fields
                    // read through the opt getters as 0, NaN, "" or false, so an entry with no
                    // enabled field is treated as disabled.
                    if (obj_globalOpsData != null) {
                        for (i in 0 until obj_globalOpsData.length()) {
                            val op: JSONObject = obj_globalOpsData.optJSONObject(i) ?: continue
                            val globalOp = GlobalOpData()
                            globalOp.setId(op.optLong("id"))
                            globalOp.setOrd(op.optInt("ord"))
                            globalOp.setHidden(op.optBoolean("hidden"))
                            dataGlobalOps.add(globalOp)
                        }
                    }
                    // Disabled cities, and likewise disabled countries, genres and states, are
                    // collected by id so their rows can be deleted below. Their entries stay in
                    // the data lists, but the insert loops skip them.
                    if (obj_citiesData != null) {
                        for (i in 0 until obj_citiesData.length()) {
                            val op: JSONObject = obj_citiesData.optJSONObject(i) ?: continue
                            val city = CityData()
                            city.setId(op.optLong("id"))
                            city.setName(op.optString("name"))
                            city.setStateId(op.optLong("state_id"))
                            city.setCountryId(op.optLong("country_id"))
                            city.setLatitude(op.optDouble("latitude"))
                            city.setLongitude(op.optDouble("longitude"))
                            city.setEnabled(op.optBoolean("enabled"))
                            dataCities.add(city)
                            if (!city.enabled) {
                                disabledCityIds.add(city.id)
                            }
                        }
                    }
                    if (obj_countriesData != null) {
                        for (i in 0 until obj_countriesData.length()) {
                            val op: JSONObject = obj_countriesData.optJSONObject(i) ?: continue
                            val country = CountryData()
                            country.setId(op.optLong("id"))
                            country.setName(op.optString("name"))
                            country.setFlagUrl(op.optString("flag_url"))
                            country.setCode(op.optString("country_code"))
                            country.setShowInList(op.optBoolean("show_in_list"))
                            country.setUseStates(op.optBoolean("use_states"))
                            country.setEnabled(op.optBoolean("enabled"))
                            dataCountries.add(country)
                            if (!country.enabled) {
                                disabledCountryIds.add(country.id)
                            }
                        }
                    }
                    if (obj_genresData != null) {
                        for (i in 0 until obj_genresData.length()) {
                            val op: JSONObject = obj_genresData.optJSONObject(i) ?: continue
                            val genre = GenreData()
                            genre.setId(op.optLong("id"))
                            genre.setName(op.optString("name"))
                            genre.setEnabled(op.optBoolean("enabled"))
                            dataGenres.add(genre)
                            if (!genre.enabled) {
                                disabledGenreIds.add(genre.id)
                            }
                        }
                    }
                    if (obj_statesData != null) {
                        for (i in 0 until obj_statesData.length()) {
                            val op: JSONObject = obj_statesData.optJSONObject(i) ?: continue
                            val state = StateData()
                            state.setId(op.optLong("id"))
                            state.setName(op.optString("name"))
                            state.setCountryId(op.optLong("country_id"))
                            state.setEnabled(op.optBoolean("enabled"))
                            dataStates.add(state)
                            if (!state.enabled) {
                                disabledStateIds.add(state.id)
                            }
                        }
                    }
                    // Each radio's id goes into radioIds whether or not it is enabled, so its
                    // city, genre and stream rows are always cleared below. Only enabled radios
                    // get their nested arrays parsed and reinserted.
                    if (obj_radiosData != null) {
                        for (i in 0 until obj_radiosData.length()) {
                            // A radio entry that is not an object aborts the whole update with a
                            // JSONException, unlike the other sections, which skip such entries.
                            // Nothing has been written to the tables at this point.
                            val op: JSONObject = obj_radiosData.optJSONObject(i) ?: throw JSONException("Malformed radio object")
                            val radio = RadioData()
                            radio.setId(op.optLong("id"))
                            radio.setName(op.optString("name"))
                            radio.setOrd(op.optInt("ord"))
                            radio.setCountryId(op.optLong("country_id"))
                            radio.setImageUrl(op.optString("image_url"))
                            radio.setHasMetadata(op.optBoolean("has_metadata", false))
                            radio.setHidden(op.optBoolean("hidden", false))
                            // Here enabled defaults to true, while the other sections default it
                            // to false, so a radio without the field is kept.
                            radio.setEnabled(op.optBoolean("enabled", true))
                            radio.setIgnoreMetadata(op.optBoolean("ignore_metadata", false))
                            radio.setRegionalSlug(op.optString("regional_slug"))
                            radio.setGeolocationCodes(op.optString("geolocation_codes"))
                            radio.setStatus(op.optString("status"))
                            dataRadios.add(radio)
                            radioIds.add(radio.getId())
                            // A disabled radio stops here. Its nested cities, genres and streams
                            // are never parsed, and its radio row is deleted below.
                            if (!radio.enabled) {
                                disabledRadioIds.add(radio.getId())
                                continue
                            }
                            val jaCities: JSONArray? = op.optJSONArray("cities")
                            val jaGenres: JSONArray? = op.optJSONArray("genres")
                            val jaStreams: JSONArray? = op.optJSONArray("streams")
                            if (jaCities != null) {
                                for (a in 0 until jaCities.length()) {
                                    val jo: JSONObject = jaCities.optJSONObject(a) ?: continue
                                    val rc = RadioCityData()
                                    rc.setCityId(jo.optLong("city_id"))
                                    rc.setFrequency(jo.optString("frequency"))
                                    radio.cities.add(rc)
                                }
                            }
                            if (jaGenres != null) {
                                for (a in 0 until jaGenres.length()) {
                                    // Genre entries that are not numbers read as -1 and are
                                    // dropped. An entry that is literally -1 is dropped the same
                                    // way.
                                    val idGenre = jaGenres.optLong(a, -1)
                                    if (idGenre == -1L) continue
                                    radio.genres.add(idGenre)
                                }
                            }
                            if (jaStreams != null) {
                                for (a in 0 until jaStreams.length()) {
                                    val jo: JSONObject = jaStreams.optJSONObject(a) ?: continue
                                    val stream = StreamData()
                                    stream.setId(jo.optLong("id"))
                                    stream.setRank(jo.optInt("rank"))
                                    stream.setQuality(jo.optInt("quality"))
                                    stream.setUrl(jo.optString("stream_url"))
                                    radio.streams.add(stream)
                                }
                            }
                        }
                    }
                    // Radio lists and their details carry no enabled flag. Both tables are emptied
                    // below on every applied reply and rebuilt from these two sections, so a reply
                    // without them leaves both tables empty.
                    if (obj_radioListsData != null) {
                        for (i in 0 until obj_radioListsData.length()) {
                            val op: JSONObject = obj_radioListsData.optJSONObject(i) ?: continue
                            val radioList = RadioListData()
                            radioList.setId(op.optLong("id"))
                            radioList.setName(op.optString("name"))
                            radioList.setRank(op.optInt("rank"))
                            dataRadioLists.add(radioList)
                        }
                    }
                    if (obj_radioListsDetailData != null) {
                        for (i in 0 until obj_radioListsDetailData.length()) {
                            val op: JSONObject = obj_radioListsDetailData.optJSONObject(i) ?: continue
                            val detail = RadioListDetailData()
                            detail.setRadioListId(op.optLong("radio_app_list_id"))
                            detail.setRadioId(op.optLong("radio_id"))
                            detail.setRank(op.optInt("rank"))
                            dataRadioListDetails.add(detail)
                        }
                    }
                    //Clearing database tables
                    val sDisabledRadios = TextUtils.join(",", disabledRadioIds)
                    // Each id list is joined into a comma-separated literal for the IN clauses
                    // below. For example, ids 4, 9 and 12 give "4,9,12".
                    val sRadios = TextUtils.join(",", radioIds)
                    val sCities = TextUtils.join(",", disabledCityIds)
                    val sCountries = TextUtils.join(",", disabledCountryIds)
                    val sGenres = TextUtils.join(",", disabledGenreIds)
                    val sStates = TextUtils.join(",", disabledStateIds)
                    // Together with the finally block, this flag means a rollback happens whenever
                    // setTransactionSuccessful is not reached after beginTransaction.
                    transaction = true
                    // synchronous is switched off for the bulk write. The finally block sets it
                    // back to NORMAL whether or not this line ran.
                    database.execSQL("PRAGMA synchronous=OFF;")
                    sqLiteDB.beginTransaction()
                    // Child rows of every radio in the reply, enabled or not, are removed first.
                    // The inserts below then replace each radio's cities, genres and streams as a
                    // whole instead of merging them with the old ones.
                    database.execSQL("DELETE FROM radios_cities WHERE radio IN ($sRadios)")
                    database.execSQL("DELETE FROM radios_genres WHERE radio IN ($sRadios)")
                    database.execSQL("DELETE FROM stream WHERE radio IN ($sRadios)")
                    // Only disabled radios lose their radio row. Enabled ones are overwritten by
                    // INSERT OR REPLACE, and radios absent from the reply keep all their rows.
                    database.execSQL("DELETE FROM radio WHERE id IN ($sDisabledRadios)")
                    // Rows with type=0 in user_selected_entities that refer to a disabled radio
                    // are removed along with it.
                    database.execSQL("DELETE FROM user_selected_entities WHERE type=0 AND id IN ($sDisabledRadios)")
                    database.execSQL("DELETE FROM radio_list")
                    database.execSQL("DELETE FROM radio_list_detail")
                    // is_full comes from the reply, not from the full flag that was sent. When it
                    // is true, the four lookup tables are emptied and refilled only from this
                    // reply.
                    val is_full = obj.optBoolean("is_full", false)
                    if (is_full) {
                        database.execSQL("DELETE FROM city")
                        database.execSQL("DELETE FROM country")
                        database.execSQL("DELETE FROM genre")
                        database.execSQL("DELETE FROM state")
                    } else {
                        // On a partial reply only the disabled ids are removed. Enabled entries
                        // are replaced by the inserts, and rows absent from the reply are kept.
                        database.execSQL("DELETE FROM city WHERE id IN ($sCities)")
                        database.execSQL("DELETE FROM country WHERE id IN ($sCountries)")
                        database.execSQL("DELETE FROM genre WHERE id IN ($sGenres)")
                        database.execSQL("DELETE FROM state WHERE id IN ($sStates)")
                    }
                    //Inserting data
                    for (city in dataCities) {
                        // Every value is bound as text through bindArgs, with booleans sent as "1"
                        // or "0".
                        if (city.enabled) {
                            bindArgs(STMT_INSERT_CITY, arrayOf(city.id.toString(), city.getName(), city.getStateId().toString(), city.getCountryId().toString(), city.getLatitude().toString(), city.getLongitude().toString()))
                            STMT_INSERT_CITY.execute()
                        }
                    }
                    for (country in dataCountries) {
                        if (country.enabled) {
                            bindArgs(STMT_INSERT_COUNTRY, arrayOf(country.id.toString(), country.getName(), country.getFlagUrl(), country.getCode(), if (country.getUseStates()) "1" else "0", if (country.getShowInList()) "1" else "0"))
                            STMT_INSERT_COUNTRY.execute()
                        }
                    }
                    for (genre in dataGenres) {
                        if (genre.enabled) {
                            bindArgs(STMT_INSERT_GENRE, arrayOf(genre.id.toString(), genre.getName()))
                            STMT_INSERT_GENRE.execute()
                        }
                    }
                    for (state in dataStates) {
                        if (state.enabled) {
                            bindArgs(STMT_INSERT_STATE, arrayOf(state.id.toString(), state.getName(), state.getCountryId().toString()))
                            STMT_INSERT_STATE.execute()
                        }
                    }
                    // Each radio row is inserted before its child rows. Everything runs inside the
                    // one transaction, so a failing statement rolls back the whole update.
                    for (radio in dataRadios) {
                        if (!radio.enabled) continue
                        bindArgs(STMT_INSERT_RADIO,
                            arrayOf(radio.getId().toString(), radio.getName().toString(), radio.getOrd().toString(),
                                radio.getCountryId().toString(), radio.getImageUrl(), if (radio.getHasMetadata()) "1" else "0", if (radio.getHidden()) "1" else "0", if (radio.getIgnoreMetadata()) "1" else "0",
                                radio.getGeolocationCodes(), radio.getRegionalSlug(), radio.getStatus())
                        )
                        STMT_INSERT_RADIO.execute()
                        for (c in radio.cities) {
                            bindArgs(STMT_INSERT_RADIOS_CITIES, arrayOf(radio.getId().toString(), c.getCityId().toString(), c.getFrequency()))
                            STMT_INSERT_RADIOS_CITIES.execute()
                        }
                        for (c in radio.streams) {
                            bindArgs(STMT_INSERT_STREAM, arrayOf(c.getId().toString(), radio.getId().toString(), c.getQuality().toString(), c.getUrl(), c.getRank().toString()))
                            STMT_INSERT_STREAM.execute()
                        }
                        for (c in radio.genres) {
                            bindArgs(STMT_INSERT_RADIOS_GENRES, arrayOf(radio.getId().toString(), c.toString()))
                            STMT_INSERT_RADIOS_GENRES.execute()
                        }
                    }
                    // Applied after the radio inserts so that hidden and ord from global_ops win
                    // over the values in the radios section. If this ran first, INSERT OR REPLACE
                    // would overwrite the change for any radio present in both.
                    for (globalOp in dataGlobalOps) {
                        bindArgs(STMT_UPDATE_GLOBAL_OP, arrayOf(if (globalOp.getHidden()) "1" else "0", globalOp.getOrd().toString(), globalOp.getId().toString()))
                        STMT_UPDATE_GLOBAL_OP.execute()
                    }
                    for (rl in dataRadioLists) {
                        bindArgs(STMT_INSERT_RADIO_LIST, arrayOf(rl.getId().toString(), rl.getName(), rl.getRank().toString()))
                        STMT_INSERT_RADIO_LIST.execute()
                    }
                    for (rld in dataRadioListDetails) {
                        bindArgs(STMT_INSERT_RADIO_LIST_DETAIL, arrayOf(rld.getRadioListId().toString(), rld.getRadioId().toString(), rld.getRank().toString()))
                        STMT_INSERT_RADIO_LIST_DETAIL.execute()
                    }
                    // The stored locale changes only on a full reply. A partial reply after a
                    // locale switch keeps the old locale, so the next call asks for a full update
                    // again.
                    if (is_full) {
                        Setting.setValue(db, "setting_key.current_locale", locale)
                    }
                    // These settings are written before setTransactionSuccessful. If a later step
                    // throws, they are rolled back with the catalogue changes, provided Setting
                    // writes through the same database.
                    Setting.setValue(db, "setting_key.network_requests.last_received", (System.currentTimeMillis() / 1000).toString())
                    //Updating timestamp
                    Setting.setValue(db, "setting_key.server_timestamp", dataTimestamp.toString())
                    // Reached only after every delete and insert has succeeded. Without it,
                    // endTransaction discards all of them.
                    sqLiteDB.setTransactionSuccessful()
                }
            } else {
                //Error returned by server
                obj.optString("error_message")
            }
        } catch (e: Exception) {
            // Only Exceptions land here. After reporting, the method returns normally, so the
            // caller cannot tell a failed update from one that was skipped.
            reportError(e)
        } finally {
            // Ending without the success mark rolls the transaction back.
            if (transaction) {
                sqLiteDB.endTransaction()
            }
            // The statements are closed on every path, including when an Error escapes the catch.
            listOf(STMT_INSERT_RADIO, STMT_INSERT_STREAM, STMT_INSERT_RADIOS_CITIES, STMT_INSERT_RADIOS_GENRES, STMT_UPDATE_GLOBAL_OP, STMT_INSERT_RADIO_LIST,
                STMT_INSERT_RADIO_LIST_DETAIL, STMT_INSERT_CITY, STMT_INSERT_COUNTRY, STMT_INSERT_GENRE, STMT_INSERT_STATE).forEach { it.close() }
            database.execSQL("PRAGMA synchronous=NORMAL;")
        }
    }

    /**
     * Uploads the locally stored play and session stats and clears them after a successful sync.
     */
    @JvmStatic
    fun syncStats(db: DaoSession, androidID: String?, appCodename: String?, locale: String?) {
        val podcastPlayDao = db.podcastPlayDao
        val sessionEventDao = db.sessionEventDao
        val songPlayDao = db.songPlayDao
        val radioPlayDao = db.radioPlayDao
        checkInitialized()
        // A failing volume schedule read does not stop the upload: it becomes an empty list. The
        // Result is kept so that the volume change table is cleared only when the schedule was
        // actually read.
        val extraStatsResult = runCatching { db.buildVolumeSchedule() }
        // An empty list here counts as "no extra stats" in the emptiness check below.
        val extraStats = extraStatsResult.getOrElse { emptyList<Any>() } as List<*>?

        val radioPlays = ArrayList<GDAORadioPlay>()
        for (entity in radioPlayDao.loadAll()) {
            val play = entity
            if (play != null) {
                radioPlays.add(play)
            }
        }
        // A category with no rows is sent as null rather than an empty list. Each row is flattened
        // into a map whose keys are the JSON names sent in the request body.
        val radioPlayMaps: ArrayList<HashMap<String, Any?>>?
        if (radioPlays.isEmpty()) {
            radioPlayMaps = null
        } else {
            radioPlayMaps = ArrayList()
            for (play in radioPlays) {
                val map = HashMap<String, Any?>()
                val entity = play
                map["radio_id"] = entity.radioId
                map["stream_id"] = entity.streamId
                map["success"] = entity.success
                map["start_date"] = entity.startDate
                map["end_date"] = entity.endDate
                map["connecting_date"] = entity.connectingDate
                map["error_description"] = entity.errorDescription
                map["has_metadata"] = entity.hasMetadata
                map["source"] = entity.source
                radioPlayMaps.add(map)
            }
        }

        val songPlays = ArrayList<GDAOSongPlay>()
        for (entity in songPlayDao.loadAll()) {
            songPlays.add(entity)
        }
        val songPlayMaps: ArrayList<HashMap<String, Any?>>?
        if (songPlays.isEmpty()) {
            songPlayMaps = null
        } else {
            songPlayMaps = ArrayList()
            for (play in songPlays) {
                val map = HashMap<String, Any?>()
                val entity = play
                map["radio_id"] = entity.radioId
                map["song_id"] = entity.songId
                map["start_date"] = entity.startDate
                map["end_date"] = entity.endDate
                map["was_zapping"] = entity.wasZapping
                map["metadata"] = entity.metadata
                map["increased_volume"] = entity.increasedVolume
                songPlayMaps.add(map)
            }
        }

        val sessionEvents = ArrayList<GDAOSessionEvent>()
        for (entity in sessionEventDao.loadAll()) {
            val event = entity
            if (event != null) {
                sessionEvents.add(event)
            }
        }
        val sessionMaps: ArrayList<HashMap<String, Any?>>?
        if (sessionEvents.isEmpty()) {
            sessionMaps = null
        } else {
            // Start and end events of the same session are merged into one entry
            val sessionsById = HashMap<String?, HashMap<String, Any?>>()
            sessionMaps = ArrayList()
            // Events are folded in load order, so a later end event for a session overwrites an
            // earlier one. For example, s1 start at 100 followed by s1 end at 160 gives start_date
            // 100 and end_date 160. An end event dated "0" stores an explicit null end_date.
            for (event in sessionEvents) {
                val entity = event
                val sessionId = entity.sessionId
                val session = sessionsById[sessionId] ?: HashMap()
                if (entity.isStart) {
                    session["start_date"] = entity.date
                } else if (entity.date == "0") {
                    session["end_date"] = null
                } else {
                    session["end_date"] = entity.date
                }
                sessionsById[sessionId] = session
            }
            for (session in sessionsById.values) {
                // Sessions made only of end events are not sent. The values come out in HashMap
                // order, not in the order the events were loaded.
                if (session.containsKey("start_date")) {
                    sessionMaps.add(session)
                }
            }
        }

        val podcastPlays = ArrayList<GDAOPodcastPlay>()
        for (entity in podcastPlayDao.loadAll()) {
            val play = entity
            if (play != null) {
                podcastPlays.add(play)
            }
        }
        val podcastPlayMaps: ArrayList<HashMap<String, Any?>>?
        if (podcastPlays.isEmpty()) {
            podcastPlayMaps = null
        } else {
            podcastPlayMaps = ArrayList()
            for (play in podcastPlays) {
                val map = HashMap<String, Any?>()
                map["podcast_id"] = play.podcastId
                map["episode_id"] = play.episodeId
                map["start_date"] = play.startDate
                map["connecting_date"] = play.connectingDate
                map["time_played"] = play.timePlayed
                map["success"] = play.success
                podcastPlayMaps.add(map)
            }
        }

        val body = APIBody.SyncStatsBody(androidID, appCodename, locale, "", radioPlayMaps, songPlayMaps, sessionMaps, podcastPlayMaps, extraStats)
        // When every category, extra stats included, is empty or null, no request is made and the
        // local tables are left as they are.
        if (body.radioPlays.isNullOrEmpty() && body.songPlays.isNullOrEmpty() && body.sessions.isNullOrEmpty() &&
            body.podcastPlays.isNullOrEmpty() && body.extraStats.isNullOrEmpty()
        ) {
            return
        }
        // statsApi is not covered by checkInitialized, but init assigns it together with api.
        val future: Future<*> = statsApi!!.syncStats(body)
        try {
            // Any reply other than error code 0, including a null one, returns early and keeps
            // every row, so the same data is sent again on the next call.
            val response = future[30L, TimeUnit.SECONDS] as APIResponse.BaseResponse?
            if (response == null || response.errorCode != 0) {
                return
            }
            // The tables are cleared one at a time, not in a transaction, so an exception partway
            // through leaves the later tables untouched and propagates to the caller.
            radioPlayDao.deleteAll()
            sessionEventDao.deleteAll()
            songPlayDao.deleteAll()
            podcastPlayDao.deleteAll()
        } catch (e: InterruptedException) {
            e.printStackTrace()
            return
        } catch (e: ExecutionException) {
            e.printStackTrace()
            return
        } catch (e: TimeoutException) {
            e.printStackTrace()
            return
        }
        try {
            // Reached only after the upload succeeded. Any failure while clearing the volume
            // change table is ignored.
            if (extraStatsResult.isSuccess) db.volumeChangeDao.deleteAll()
        } catch (e: Throwable) {
        }
    }

    // Binds the args to the statement at positions 1..args.size
    @JvmStatic
    fun bindArgs(statement: DatabaseStatement, args: Array<String?>) {
        // Walks positions from last to first. With three args, pos starts at 3, so index is 3 and
        // pos is 2, binding args[2] at 3; then args[1] at 2 and args[0] at 1. The loop stops when
        // index reaches 0, and an empty array binds nothing.
        var pos = args.size
        var index: Int = pos--
        while (0 < index) {
            statement.bindString(index, args[pos])
            index = pos--
        }
    }

    /**
     * Sends feedback about a picked search result and waits up to 30 seconds. The reply is used
     * only for the early return, and failures are only printed.
     */
    @JvmStatic
    fun track(position: Int, countryCode: String?, type: Int, query: String, objectId: Long) {
        // A blank query sends nothing. Otherwise type 1 maps to radio and 2 to podcast, and any
        // other type throws NoWhenBranchMatchedException to the caller.
        if (!query.isBlank()) {
            val entityType = when (type - 1) {
                0 -> "radio"
                1 -> "podcast"
                else -> throw NoWhenBranchMatchedException()
            }
            val body = APIBody.SearchFeedbackBody(countryCode, query, position, entityType, objectId)
            val future: Future<*> = searchApi!!.sendSearchFeedback(body)
            try {
                val result = future[30L, TimeUnit.SECONDS] as APIResponse.BaseResponse?
                if (result != null && result.errorCode == 0) return
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: TimeoutException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Searches with a five-second limit and keeps the server's order. Radio hits become
     * NonSeekableItem objects built from the local radio table, and podcast hits become Podcast
     * objects. Radio ids missing locally and results of other types are skipped. Interruption,
     * failure or timeout give an empty list, but exceptions from the DAO are not caught.
     */
    @JvmStatic
    fun searchStations(db: DaoSession, q: String?, countryCode: String?, appCodename: String?, locale: String?): ArrayList<Any> {
        // searchGlobal puts its searchFilter in the position where this call passes the second
        // empty string.
        val body = APIBody.SearchBody(locale, q, appCodename, "", "", countryCode)
        // A LinkedHashSet keeps the server's order while dropping items equal to one already
        // added.
        val descriptorSet: MutableSet<Any> = LinkedHashSet()
        val future: Future<*> = searchApi!!.search(body)
        try {
            // The five-second wait is shorter than the 30 seconds used by the other blocking
            // calls.
            val result = future[5, TimeUnit.SECONDS] as APIResponse.Search?
            val results = result?.searchResults
            if (results != null) {
                for (object_obj in results) {
                    if ("radio".equals(object_obj.type, ignoreCase = true)) {
                        val radio = db.radioDao.load(object_obj.id)
                        val temp = if (radio == null) null else NonSeekableItem(radio, null)
                        if (temp != null) {
                            descriptorSet.add(temp)
                        }
                    } else if ("podcast".equals(object_obj.type, ignoreCase = true)) {
                        descriptorSet.add(Podcast(object_obj.id, object_obj.name, null, object_obj.artistName, object_obj.artworkUrl))
                    }
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }
        return ArrayList(descriptorSet)
    }

    /**
     * Runs the same search with an optional filter and splits the hits into radio ids and podcast
     * summaries. It returns null on interruption, failure or timeout. When the reply itself is
     * null, it returns empty lists with no uuid.
     */
    @JvmStatic
    fun searchGlobal(q: String?, countryCode: String?, appCodename: String?, locale: String?, searchFilter: String?): GlobalSearchResult? {
        val body = APIBody.SearchBody(locale, q, appCodename, "", searchFilter, countryCode)
        val future: Future<*> = searchApi!!.search(body)
        try {
            val radiosSet: MutableSet<Long> = LinkedHashSet()
            val podcastsSet: MutableSet<APIResponse.APIPodcast> = LinkedHashSet()
            // Counts podcast hits only, so each position is a podcast's rank among podcasts. For
            // example, hits radio, podcast, radio, podcast give the two podcasts positions 0 and
            // 1.
            var podcastPosition = 0
            val result = future[5, TimeUnit.SECONDS] as APIResponse.Search?
            for (object_obj in result?.searchResults ?: emptyList<APIResponse.SearchResult>()) {
                when {
                    "radio".equals(object_obj.type, ignoreCase = true) -> {
                        radiosSet.add(object_obj.id)
                    }
                    "podcast".equals(object_obj.type, ignoreCase = true) -> {
                        val podcast = APIResponse.APIPodcast()
                        podcast.id = object_obj.id
                        podcast.name = object_obj.name
                        podcast.artist = object_obj.artistName
                        podcast.artworkUrl = object_obj.artworkUrl
                        podcast.position = podcastPosition++
                        podcastsSet.add(podcast)
                    }
                }
            }
            // The lists are copied out of the sets, keeping first-seen order.
            return GlobalSearchResult(result?.searchUuid, ArrayList(radiosSet), ArrayList(podcastsSet))
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Podcasts whose name or artist matches the query; null when the search fails.
     */
    @JvmStatic
    fun searchPodcasts(q: String?): List<APIResponse.APIPodcast>? =
        searchGlobal(q, null, null, null, "podcast")?.podcasts?.filterNotNull()

    /**
     * Builds the registration body from the device and screen and returns the pending request. It
     * blocks in udidQueue.take() until an id is available, and returns null if that wait is
     * interrupted.
     */
    @JvmStatic
    fun registerDevice(adID: String?, userID: String?): ListenableFuture<APIResponse.RegisterDevice>? {
        checkInitialized()
        try {
            val context = contextRef!!.get()
            val openUDID = OpenUdidProvider(context).udidQueue.take()
            // Throws a NullPointerException, which is not caught here, if the context has been
            // collected.
            val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            // getSize fills in the display size in pixels, which is sent as width and height.
            wm.defaultDisplay.getSize(size)
            // The locale is read from the resources configuration. Its full string and its country
            // code go into separate fields.
            val locale = context.resources.configuration.locale
            val body = APIBody.RegisterDeviceBody(
                openUDID, "android",
                Build.VERSION.RELEASE, locale.toString(),
                "${Build.MANUFACTURER} ${Build.MODEL}",
                size.x, size.y,
                locale.country,
                adID, userID
            )
            // Errors from the request itself show up on the returned future, not in the catch
            // blocks here.
            return api!!.registerDevice(body)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Sends the push token with fixed values in the remaining fields and returns the pending
     * request without waiting.
     */
    @JvmStatic
    fun registerPushToken(
        userID: String?,
        senderID: String?,
        pushToken: String?
    ): ListenableFuture<APIResponse.BaseResponse> {
        checkInitialized()
        val body = APIBody.RegisterPushTokenBody(userID, senderID, null, pushToken, 4, null)
        return api!!.registerPushToken(body)
    }

    /**
     * Connection-level failures are not reported: timeouts, unknown hosts, socket errors and SSL
     * errors. Every other Exception goes to Crashlytics, wrapped in a RuntimeException whose
     * message names updateRadios.
     */
    @JvmStatic
    fun reportError(e: Exception) {
        if (e !is SocketTimeoutException && e !is UnknownHostException &&
            e !is ConnectException && e !is SocketException &&
            e !is SSLHandshakeException && e !is SSLException
        ) {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("Unknown error when calling updateRadios()", e))
        }
    }

    /**
     * Only api and okHttpClient are checked. check throws IllegalStateException with the given
     * message when either one is null.
     */
    @JvmStatic
    fun checkInitialized() {
        check(!(api == null || okHttpClient == null)) { "init must be called first!" }
    }
}
