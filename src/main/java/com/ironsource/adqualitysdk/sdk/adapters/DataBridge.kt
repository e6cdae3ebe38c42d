/*
 * Packs many unrelated roles into one class with four untyped slots, named primary to quaternary.
 * Each role is set up by a constructor (or by a factory plus setters). The roles are a
 * content-provider store, a location client called through reflection, native ad and Retrofit
 * callbacks, a dialog listener, telemetry settings, and builders for Tink AEAD and signature
 * parameters. Every method casts the slots to the types its own role expects, so a method called
 * on an instance built for another role fails with ClassCastException. Store calls resolve a table
 * URI through secondary and run a query action through runWithProvider against the resolver in
 * primary. Location calls read method names from secondary and invoke them on clients resolved
 * lazily from tertiary and quaternary.
 */
package com.ironsource.adqualitysdk.sdk.adapters

import ads_mobile_sdk.n90
import ads_mobile_sdk.sb0
import android.app.PendingIntent
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.garlano.coreprovider.ads.natives.admob.AdMobNativeLoadErrorHandler
import com.garlano.coreprovider.ads.natives.admob.AdPaidListener
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.garlano.ituner.media.service2.ApiLevelChecker
import com.garlano.mytunerlib.flow.LocationClientInitializer
import com.garlano.mytunerlib.flow.LocationRequestApi
import com.garlano.mytunerlib.flow.StringKeys
import com.garlano.mytunerlib.flow.location.model.LocationRequest2
import com.garlano.mytunerlib.location.ForwardingLocationCallback
import com.obrazo.sdk.utils.ThreadPoolProvider
import com.obrazo.sdk.workers.SendShortFormVideoMetricsWorker
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.h5.OnH5AdsEventListener
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.play.core.hsdp.service.HsdpShimActivity
import com.ironsource.adqualitysdk.sdk.adapters.ActivityNameMatcher
import com.cyleren.AdapterHub
import com.cyleren.DeleteBeforeAction
import com.cyleren.DeleteInAction
import com.cyleren.DistinctQueryAction
import com.cyleren.DistinctValueCollector
import com.cyleren.InsertAction
import com.cyleren.NetworkSource
import com.cyleren.SdkRegistry
import com.cyleren.SelectByIdAction
import com.cyleren.SelectRowsAction
import com.cyleren.SessionHolder
import com.cyleren.SqlValueTransforms
import com.cyleren.StoredRow
import com.cyleren.TableUriResolver
import com.cyleren.TextCodec
import com.cyleren.UsageRecord
import com.cyleren.UsageScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import sdk.data.model.stats.TestExecutionResult
import sdk.data.model.webbrowsing.WebBrowsingResult
import sdk.data.model.webbrowsing.WebBrowsingUrlResult
import sdk.network.UrlBrowsingTask
import sdk.network.data.remote.webbrowsing.WebBrowsingBlockConfig
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class DataBridge : NativeAdLoaderCallback, LocationRequestApi, Callback<Any>,
    com.google.android.play.core.hsdp.service.a, NetworkSource {
    /**
     * Every constructor sets the role number. In the code shown only clone reads it, and only role
     * 5 can be cloned.
     */
    @JvmField
    val kind: Int

    /**
     * The slot types depend on the role. For the store they are ContentResolver, TableUriResolver
     * and ApiLevelChecker; for location they are Context, StringKeys and two lazies; for the
     * crypto builders they are key, IV, tag and variant values.
     */
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var quaternary: Any? = null

    /**
     * Leaves all four slots null. getInstance uses this constructor and fills the slots
     * afterwards.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Stores the four values in the slots named after each parameter.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        primary = first
        secondary = second
        tertiary = third
        quaternary = fourth
    }

    /**
     * Assigns the same slots as the constructor above but takes them in a different parameter
     * order.
     */
    constructor(fourth: Any?, first: Any?, second: Any?, third: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        quaternary = fourth
        primary = first
        secondary = second
        tertiary = third
    }

    /**
     * Creates a telemetry instance with every slot null. clone fills the slots and validates them
     * afterwards.
     */
    constructor(flag: Boolean) {
        kind = 5
    }

    /**
     * Role 14 keeps a UTF-8 Charset in quaternary next to the adapter and codec. tertiary stays
     * null.
     */
    constructor(adapter: com.facebook.appevents.cloudbridge.a, codec: TextCodec) {
        kind = 14
        primary = adapter
        secondary = codec
        quaternary = Charset.forName("UTF-8")
    }

    /**
     * Only role 15 gets the gRPC values. Any other number gets the telemetry defaults but keeps
     * that number, so DataBridge(3) holds "disabled" yet cannot be cloned.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                val initial = io.grpc.internal.w2.c
                secondary = io.grpc.internal.p4.c()
                tertiary = io.grpc.internal.p4.c()
                quaternary = io.grpc.internal.p4.c()
                primary = initial
            }
            else -> {
                primary = "disabled"
                secondary = null
                tertiary = null
                quaternary = null
            }
        }
    }

    /**
     * Starts from the defaults, so a missing key keeps its default. {} gives level "disabled" and
     * three null slots.
     */
    constructor(jsonObject: JSONObject) {
        kind = 5
        primary = "disabled"
        secondary = null
        tertiary = null
        quaternary = null
        try {
            if (jsonObject.has("telemetryLevel")) {
                primary = jsonObject.getString("telemetryLevel")
            }
            if (jsonObject.has("server")) {
                secondary = jsonObject.getString("server")
            }
            if (jsonObject.has("path")) {
                tertiary = jsonObject.getString("path")
            }
            if (jsonObject.has("shareURL")) {
                quaternary = jsonObject.getString("shareURL")
            }
            // Validation runs after all keys are read, so a bad level such as "verbose" throws
            // even when the other keys are valid.
            validateTelemetryLevel()
        } catch (e: JSONException) {
            // Only org.json parse errors are rewrapped here. The exception from
            // validateTelemetryLevel is already an IllegalArgumentException and passes through
            // unchanged.
            throw IllegalArgumentException("Invalid JSON (" + e.toString() + ")")
        }
    }

    constructor(context: Context, keys: StringKeys) {
        // The location methods below need this role. secondary supplies the reflective method
        // names, and tertiary and quaternary hold the lazily resolved client and its class.
        kind = 3
        primary = context
        secondary = keys
        // Client instance and client class are resolved lazily for the reflective calls
        tertiary = lazy(LocationClientInitializer(this, 0))
        quaternary = lazy(LocationClientInitializer(this, 1))
    }

    /**
     * The two fresh arrays start all false and have the same length, which is read from tracks.
     * trackFlags is kept as given.
     */
    constructor(tracks: com.google.android.exoplayer2.source.d1, trackFlags: BooleanArray) {
        kind = 7
        primary = tracks
        secondary = trackFlags
        val count = tracks.a_4
        tertiary = BooleanArray(count)
        quaternary = BooleanArray(count)
    }

    /**
     * tertiary refers to this instance itself, and quaternary wraps it as well.
     */
    constructor(adsSource: sb0, listener: OnH5AdsEventListener) {
        kind = 1
        tertiary = this
        secondary = adsSource
        primary = listener
        quaternary = n90(this, 2)
    }

    companion object {
        @JvmField
        var instance: DataBridge? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): DataBridge {
            if (instance == null) {
                val bridge = DataBridge(0, false)
                bridge.primary = ArrayList<Any?>()
                bridge.tertiary = ArrayList<Any?>()
                bridge.secondary = ArrayList<Any?>()
                // The edit action points back to the singleton so that tasks queued with it can
                // reach its lists.
                val editAction = SessionCountEditAction()
                editAction.owner = bridge
                bridge.quaternary = editAction
                instance = bridge
            }
            return instance!!
        }

        // Bits 1, 8 and 16 of flags replace the records, the matcher and the exclusion switch by their defaults
        @JvmStatic
        fun sumDurationSeconds(
            bridge: DataBridge,
            records: ArrayList<*>?,
            days: Long,
            scope: UsageScope,
            matcher: ActivityNameMatcher?,
            flags: Int
        ): Long {
            // Example: flags 1 or 9 ignore records. With flags 8 the matcher is dropped, so
            // without records all rows are used. With flags 16 flagged rows are kept too.
            val givenRecords = if ((flags and 1) != 0) null else records
            val activeMatcher = if ((flags and 8) != 0) null else matcher
            val excludeFlagged = (flags and 16) == 0
            val hub = bridge.primary as AdapterHub
            // Source priority: the given records come first, then a task_name query for the
            // matcher's name, and then every record in the hub. Rows that toRecord maps to null
            // are dropped.
            val candidates: ArrayList<*> = givenRecords ?: if (activeMatcher != null) {
                val rows = (hub.store as NetworkSource).queryIds(
                    hub.table as SessionHolder,
                    listOf("task_name"),
                    listOf(activeMatcher.name)
                )
                val matched = ArrayList<Any?>()
                for (row in rows) {
                    val record = (hub.rowMapper as SdkRegistry).toRecord(row as StoredRow)
                    if (record != null) {
                        matched.add(record)
                    }
                }
                matched
            } else {
                hub.allRecords()
            }
            val currentTime = System.currentTimeMillis()
            val now = GregorianCalendar()
            now.time = Date(currentTime)
            val startOfDay = GregorianCalendar()
            startOfDay.clear()
            startOfDay.set(Calendar.YEAR, now.get(Calendar.YEAR))
            startOfDay.set(Calendar.MONTH, now.get(Calendar.MONTH))
            startOfDay.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH))
            // The cutoff is local midnight today minus days-1 whole days. days 1 keeps only today;
            // days 7 at any time on day D reaches back to midnight of D-6. days 0 moves the cutoff
            // one day into the future, so nothing qualifies.
            val cutoffTimestamp = startOfDay.timeInMillis - (days - 1L) * 86400000
            val sessions = ArrayList<Any?>()
            for (item in candidates) {
                // Excluded records are skipped only while bit 16 is clear.
                if (excludeFlagged && (item as UsageRecord).excluded) {
                    continue
                }
                sessions.add(item)
            }
            val recentSessions = ArrayList<Any?>()
            for (item in sessions) {
                val record = item as UsageRecord
                // Only status 0 counts, and a record exactly at the cutoff is included.
                if (record.status == 0 && record.timestamp >= cutoffTimestamp) {
                    recentSessions.add(item)
                }
            }
            var totalMillis = 0L
            for (item in recentSessions) {
                val record = item as UsageRecord
                val value = when (scope) {
                    UsageScope.BACKGROUND -> record.backgroundMillis
                    UsageScope.FOREGROUND -> record.foregroundMillis
                    UsageScope.ALL -> record.foregroundMillis + record.backgroundMillis
                }
                totalMillis += value
            }
            // Integer division truncates: 2500 ms plus 1700 ms gives 4200 ms and returns 4, not 5.
            return totalMillis / 1000L
        }

        /**
         * Precondition: ids must not be empty, because ids[0] is read. Both delete callers check
         * this. Numbers join as "id IN (3, 5)". When the first element is a String, every element
         * goes through the string transform.
         */
        @JvmStatic
        fun buildInClause(column: String, ids: List<*>): String {
            if (ids[0] is String) {
                return ids.joinToString(prefix = "$column IN (", postfix = ")", transform = SqlValueTransforms.STRING_VALUE)
            }
            return ids.joinToString(prefix = "$column IN (", postfix = ")")
        }

        @JvmStatic
        fun buildWhereClause(
            columns: List<String>,
            values: List<String>
        ): String? {
            // Returning null gives the provider no selection, so queries with empty columns or
            // values are unfiltered.
            if (columns.isEmpty() || values.isEmpty()) return null

            // Conditions on one repeated column are alternatives; on different columns they all apply
            val useAnd = columns.size == 1 ||
                    columns.any { it != columns.last() }
            // Example: ["a","a"] gives "a = ? OR a = ?", and ["a","b"] gives "a = ? AND b = ?".
            // There is one placeholder per column, so values must supply one argument per column,
            // in the same order.
            val sb = StringBuilder()
            columns.forEachIndexed { i, col ->
                sb.append("$col = ?")
                if (i < columns.size - 1)
                    sb.append(if (useAnd) " AND " else " OR ")
            }
            return sb.toString()
        }
    }

    /**
     * The action appends the matching rows to the list. A provider failure leaves the list empty
     * rather than throwing.
     */
    override fun queryIds(table: SessionHolder, columns: List<String>, values: List<String>): ArrayList<*> {
        val rows = ArrayList<Any?>()
        val uri = (secondary as TableUriResolver).uriFor(table)
        val selection = buildWhereClause(columns, values)
        // The selection arguments are the values in their given order, and they bind to the
        // placeholders left to right.
        val selectionArgs = ArrayList<String>().also {
            it.addAll(values)
        }.toTypedArray()
        runWithProvider(primary as ContentResolver, uri, SelectRowsAction(uri, selection, selectionArgs, this, table, rows))
        return rows
    }

    /**
     * The id is passed as the only selection argument. A null result from a failure or an empty
     * action becomes 0.
     */
    override fun updateById(table: SessionHolder, values: ContentValues, id: Long): Long {
        val uri = (secondary as TableUriResolver).uriFor(table)
        val selectionArgs = arrayOf(id.toString())
        val updated = runWithProvider(
            primary as ContentResolver, uri, coil.compose.v(uri, values, selectionArgs, 6)
        ) as Long?
        return updated ?: 0L
    }

    /**
     * An empty id list returns 0 without opening a provider client, which also keeps buildInClause
     * from reading ids[0].
     */
    override fun deleteByIds(table: SessionHolder, ids: List<*>): Int {
        if (ids.isNotEmpty()) {
            val uri = (secondary as TableUriResolver).uriFor(table)
            val deleteConstraint = buildInClause("id", ids)
            val deleted = runWithProvider(
                primary as ContentResolver, uri, DeleteInAction(uri, deleteConstraint, 0)
            ) as Int?
            if (deleted != null) {
                return deleted
            }
        }
        return 0
    }

    @Throws(CloneNotSupportedException::class)
    fun clone(): Any {
        // Only telemetry instances copy. The copy is revalidated, so a level changed to an invalid
        // value since construction makes clone throw IllegalArgumentException.
        return when (kind) {
            5 -> {
                val level = primary as String?
                val server = secondary as String?
                val path = tertiary as String?
                val shareUrl = quaternary as String?
                val copy = DataBridge(false)
                copy.primary = level
                copy.secondary = server
                copy.tertiary = path
                copy.quaternary = shareUrl
                copy.validateTelemetryLevel()
                copy
            }
            else -> throw CloneNotSupportedException()
        }
    }

    /**
     * Works like deleteByIds but filters on any column, and it passes the other action mode. An
     * empty values list or a failed call gives 0.
     */
    override fun deleteWhere(table: SessionHolder, column: String, values: List<*>): Int {
        if (values.isNotEmpty()) {
            val uri = (secondary as TableUriResolver).uriFor(table)
            val deleteConstraint = buildInClause(column, values)
            val deleted = runWithProvider(
                primary as ContentResolver, uri, DeleteInAction(uri, deleteConstraint, 1)
            ) as Int?
            if (deleted != null) {
                return deleted
            }
        }
        return 0
    }

    override fun requestPendingUpdates(
        params: LocationRequest2,
        intent: PendingIntent
    ): Task<*>? {
        val methodName = (secondary as StringKeys).requestUpdatesMethod.value as String
        val request = LocationRequest.create()
        request.setInterval(params.interval)
        request.setSmallestDisplacement(params.smallestDisplacement)
        request.setPriority(params.priority)
        request.setFastestInterval(params.fastestInterval)
        request.setMaxWaitTime(params.maxWaitTime)
        // Expiration and update count are set only when present, so otherwise the LocationRequest
        // keeps its own defaults. numUpdates is narrowed with toInt.
        val expiration = params.expirationDuration
        if (expiration != null) {
            request.setExpirationDuration(expiration.toLong())
        }
        val numUpdates = params.numUpdates
        if (numUpdates != null) {
            request.setNumUpdates(numUpdates.toInt())
        }
        // The request comes first and the intent second, matching the parameter order of the
        // reflected method.
        return invokeLocationMethod(
            methodName,
            mapOf<Any?, Class<*>>(
                request to LocationRequest::class.java,
                intent to PendingIntent::class.java
            )
        )
    }

    /**
     * The action writes the row found for the id into the holder. No match or a provider failure
     * returns null.
     */
    override fun queryValue(table: SessionHolder, id: Long): Any? {
        val uri = (secondary as TableUriResolver).uriFor(table)
        val found = Ref.ObjectRef<Any?>()
        runWithProvider(primary as ContentResolver, uri, SelectByIdAction(uri, id, found, table))
        return found.element
    }

    override fun flushLocations(): Task<*>? {
        return invokeLocationMethod(
            (secondary as StringKeys).flushLocationsMethod.value as String,
            emptyMap()
        )
    }

    override fun insertValues(table: SessionHolder, values: ContentValues) {
        val uri = (secondary as TableUriResolver).uriFor(table)
        runWithProvider(primary as ContentResolver, uri, InsertAction(0, uri, values))
    }

    /**
     * javaPrimitiveType gives int.class, so the lookup matches a method with a primitive int
     * parameter; the boxed priority is unboxed by invoke.
     */
    override fun getCurrentLocation(priority: Int, cancellationToken: CancellationToken?): Task<*>? {
        val methodName = (secondary as StringKeys).currentLocationMethod.value as String
        return invokeLocationMethod(
            methodName,
            mapOf<Any?, Class<*>>(
                priority to Int::class.javaPrimitiveType!!,
                cancellationToken to CancellationToken::class.java
            )
        )
    }

    override fun getLastLocation(): Task<*>? {
        return invokeLocationMethod(
            (secondary as StringKeys).lastLocationMethod.value as String,
            emptyMap()
        )
    }

    /**
     * Empty column and value lists make the selection null, so this collects every distinct
     * task_name in the table.
     */
    override fun queryTaskNames(table: SessionHolder): ArrayList<*> {
        val taskNames = ArrayList<Any?>()
        val collector = DistinctValueCollector(table, taskNames, 0)
        val none = emptyList<String>()
        // The collector runs per result row and fills taskNames before queryDistinct returns.
        queryDistinct(table, "task_name", none, none, collector)
        return taskNames
    }

    override fun requestCallbackUpdates(
        params: LocationRequest2,
        locationCallback: ForwardingLocationCallback,
        looper: Looper
    ): Task<*>? {
        // Builds the request in the same way as requestPendingUpdates, then passes a callback and
        // a Looper in place of a PendingIntent.
        val methodName = (secondary as StringKeys).requestUpdatesMethod.value as String
        val request = LocationRequest.create()
        request.setInterval(params.interval)
        request.setSmallestDisplacement(params.smallestDisplacement)
        request.setPriority(params.priority)
        request.setFastestInterval(params.fastestInterval)
        request.setMaxWaitTime(params.maxWaitTime)
        val expiration = params.expirationDuration
        if (expiration != null) {
            request.setExpirationDuration(expiration.toLong())
        }
        val numUpdates = params.numUpdates
        if (numUpdates != null) {
            request.setNumUpdates(numUpdates.toInt())
        }
        return invokeLocationMethod(
            methodName,
            mapOf<Any?, Class<*>>(
                request to LocationRequest::class.java,
                locationCallback to LocationCallback::class.java,
                looper to Looper::class.java
            )
        )
    }

    /**
     * The action deletes the rows older than time. A failed call gives 0.
     */
    override fun deleteBefore(table: SessionHolder, time: Long): Int {
        val uri = (secondary as TableUriResolver).uriFor(table)
        val deleted = runWithProvider(primary as ContentResolver, uri, DeleteBeforeAction(uri, time)) as Int?
        if (deleted != null) {
            return deleted
        }
        return 0
    }

    // Provider errors are swallowed and give null; the client is always closed or released afterwards
    fun runWithProvider(
        resolver: ContentResolver,
        uri: Uri,
        block: (ContentProviderClient?) -> Any?
    ): Any? {
        // Store instances must hold an ApiLevelChecker in tertiary. The cast happens before the
        // client is acquired, so a wrong slot fails outside the try.
        val apiLevelChecker = tertiary as ApiLevelChecker
        var client: ContentProviderClient? = null
        try {
            // The block receives whatever acquireContentProviderClient returns, which is null when
            // no provider matches the URI. Callers cast the result to the type their action
            // returns.
            client = resolver.acquireContentProviderClient(uri)
            return block(client)
        } catch (e: Exception) {
            return null
        } finally {
            if (client != null) {
                if (apiLevelChecker.isCloseSupported()) {
                    client.close()
                } else {
                    client.release()
                }
            }
        }
    }

    /**
     * Collects distinct task_id values that match the column and value conditions.
     */
    override fun queryTaskIds(table: SessionHolder, columns: List<String>, values: List<String>): ArrayList<*> {
        val taskIds = ArrayList<Any?>()
        queryDistinct(table, "task_id", columns, values, DistinctValueCollector(table, taskIds, 3))
        return taskIds
    }

    /**
     * Hands the error to the load handler together with the emitter stored in secondary.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AdMobNativeLoadErrorHandler.onLoadFailed(
            primary as AdMobNativeLoadErrorHandler,
            secondary as io.reactivex.internal.operators.maybe.c,
            loadAdError
        )
    }

    override fun onDismissed(bundle: Bundle) {
        val activity = quaternary as HsdpShimActivity
        val redirect = bundle.getBoolean("dldpRedirect", false)
        // Stays open unless onShown has set the activity's b to true or the bundle asks for a
        // redirect. Otherwise it clears a_4 and finishes the activity.
        if (!activity.b && !redirect) {
            return
        }
        activity.a_4 = null
        activity.finish()
    }

    /**
     * This listener role holds two strings in primary and secondary and a string map in tertiary.
     * They are used to build the intent that starts with request code 0.
     */
    override fun onError(bundle: Bundle?) {
        val activity = quaternary as HsdpShimActivity
        activity.startActivityForResult(
            org.chromium.support_lib_boundary.util.b.w(
                primary as String?,
                secondary as String?,
                tertiary as Map<String, String>?
            ),
            0
        )
        activity.a_4 = null
        // Resets the flag that onShown sets before the activity finishes.
        activity.b = false
        activity.finish()
    }

    /**
     * Stops the HandlerThread, then hands the failure, the handler and the list to the thread
     * pool. Any Exception or OutOfMemoryError from these steps is swallowed.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        try {
            (primary as HandlerThread).quit()
            ThreadPoolProvider.c.a(
                ads_mobile_sdk.u(this, secondary as Handler, t, tertiary as List<*>)
            )
        } catch (e: OutOfMemoryError) {
        } catch (e: Exception) {
        }
    }

    /**
     * The event listener is attached before delivery. Delivery always runs on the main thread:
     * directly when already on it, otherwise posted to the main looper.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        ad.adEventCallback = AdPaidListener()
        val emitter = secondary as io.reactivex.internal.operators.maybe.c
        val context = tertiary as Context
        val inflater = quaternary as NativeAdViewInflater
        val loader = primary as AdMobNativeLoadErrorHandler
        val deliver = androidx.navigation.fragment.e(emitter, context, inflater, loader, ad)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.invoke()
            return
        }
        Handler(Looper.getMainLooper()).post(androidx.compose.ui.a(deliver, 1))
    }

    /**
     * Uses the same HandlerThread, Handler and list slots as onFailure, with quaternary holding
     * the worker.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        val responseLatch = (quaternary as SendShortFormVideoMetricsWorker).m
        val handlerThread = primary as HandlerThread
        try {
            handlerThread.quit()
            ThreadPoolProvider.c.a(
                ads_mobile_sdk.w(this, secondary as Handler, response, tertiary as List<*>, 6)
            )
        } catch (e: OutOfMemoryError) {
        } catch (e: Exception) {
        } finally {
            // The finally block repeats quit and counts down the worker's latch on every path, so
            // a thread waiting on it is released even when submission throws.
            handlerThread.quit()
            responseLatch.countDown()
        }
    }

    override fun onShown(bundle: Bundle?) {
        (quaternary as HsdpShimActivity).b = true
    }

    /**
     * The collector receives the query result, and the values bind to the placeholders built from
     * columns.
     */
    fun queryDistinct(
        table: SessionHolder,
        column: String,
        columns: List<String>,
        values: List<String>,
        collector: Function1<*, *>
    ) {
        val uri = (secondary as TableUriResolver).uriFor(table)
        // DISTINCT is put inside the projection, so a provider that writes the projection into SQL
        // as given returns each value once.
        val projection = listOf("DISTINCT $column").toTypedArray()
        val selection = buildWhereClause(columns, values)
        val selectionArgs = ArrayList<String>().also {
            it.addAll(values)
        }.toTypedArray()
        runWithProvider(
            primary as ContentResolver, uri, DistinctQueryAction(uri, projection, selection, selectionArgs, collector)
        )
    }

    /**
     * Each target URL runs in its own coroutineScope, one after another in list order, and the
     * method suspends until all have finished.
     */
    suspend fun resume(blockConfig: WebBrowsingBlockConfig): WebBrowsingResult {
        // Empty targetUrls give a failed result without running anything.
        if (blockConfig.targetUrls.isEmpty()) return WebBrowsingResult.failed()

        val results = ArrayList<WebBrowsingUrlResult>()
        for (urlConfig in blockConfig.targetUrls) {
            val urlResult = coroutineScope(UrlBrowsingTask(urlConfig, this, blockConfig, null))
            results.add(urlResult)
        }

        // One completed URL is enough: with three URLs where only the second completes, the result
        // is SUCCESS.
        val executionResult = if (results.any { it.completed }) {
            TestExecutionResult.SUCCESS
        } else {
            TestExecutionResult.FAILED_EXECUTION
        }
        return WebBrowsingResult(results, executionResult)
    }

    /**
     * Reads the slots that setKeySize, setDefaultIvSize and setDefaultTagSize fill, plus a variant
     * in quaternary. The first missing value is reported, checked in the order key, variant, IV,
     * tag.
     */
    @Throws(GeneralSecurityException::class)
    fun buildAeadParameters(): com.google.crypto.tink.aead.r {
        val keySize =
            primary as Int? ?: throw GeneralSecurityException("Key size is not set")
        val variant =
            quaternary as com.google.crypto.tink.aead.k? ?: throw GeneralSecurityException("Variant is not set")
        val ivSize = secondary as Int?
            ?: throw GeneralSecurityException("IV size is not set")
        val tagSize = tertiary as Int?
            ?: throw GeneralSecurityException("Tag size is not set")
        return com.google.crypto.tink.aead.r(keySize, ivSize, tagSize, variant)
    }

    override fun removeLocationUpdates(intent: PendingIntent): Task<*>? {
        return invokeLocationMethod(
            (secondary as StringKeys).removeUpdatesMethod.value as String,
            mapOf<Any?, Class<*>>(intent to PendingIntent::class.java)
        )
    }

    /**
     * Checks that every slot is present, then checks the hash against the curve. Curves not named
     * in the checks pass with any hash.
     */
    @Throws(GeneralSecurityException::class)
    fun buildSignatureParameters(): com.google.crypto.tink.signature.c {
        val sha512 = com.google.crypto.tink.signature.b.e
        val signatureEncoding = primary as com.google.crypto.tink.signature.b?
            ?: throw GeneralSecurityException("signature encoding is not set")
        val curve = secondary as com.google.crypto.tink.signature.a?
            ?: throw GeneralSecurityException("EC curve type is not set")
        val hash = tertiary as com.google.crypto.tink.signature.b?
            ?: throw GeneralSecurityException("hash type is not set")
        val variant = quaternary as com.google.crypto.tink.signature.b?
            ?: throw GeneralSecurityException("variant is not set")

        // Example: the curve reported as NIST_P384 accepts SHA384 or SHA512 but rejects SHA256.
        if (curve == com.google.crypto.tink.signature.a.c && hash != com.google.crypto.tink.signature.b.c) {
            throw GeneralSecurityException("NIST_P256 requires SHA256")
        } else if (curve == com.google.crypto.tink.signature.a.d && hash != com.google.crypto.tink.signature.b.d && hash != sha512) {
            throw GeneralSecurityException("NIST_P384 requires SHA384 or SHA512")
        } else if (curve == com.google.crypto.tink.signature.a.e && hash != sha512) {
            throw GeneralSecurityException("NIST_P521 requires SHA512")
        }

        return com.google.crypto.tink.signature.c(
            signatureEncoding,
            curve,
            hash,
            variant
        )
    }

    /**
     * primary must hold a non-null String. The check is exact and case-sensitive, so "Full" is
     * rejected.
     */
    fun validateTelemetryLevel() {
        val level = primary as String
        if (level != "disabled" && level != "basic" && level != "full") {
            throw java.lang.IllegalArgumentException("Telemetry level must be disabled, basic or full")
        }
    }

    // Calls the named method reflectively; the map keys are the arguments and its values their parameter types
    fun invokeLocationMethod(name: String, arguments: Map<Any?, Class<*>>): Task<*>? {
        // Both lazies are forced here on the first call, so the client and its class are resolved
        // once and then reused.
        val client = tertiary as Lazy<*>
        val clientClass = quaternary as Lazy<*>
        val invoked = runCatching {
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones.
            if (arguments.isEmpty()) {
                (clientClass.value as Class<*>)
                    .getDeclaredMethod(name)
                    .invoke(client.value)
            } else {
                // mapOf keeps insertion order, so types and values line up. Arguments that are
                // equal would merge into one key, shortening both arrays.
                val types = arguments.values.toTypedArray()
                val values = arguments.keys.toTypedArray()
                (clientClass.value as Class<*>)
                    .getDeclaredMethod(name, *types)
                    .invoke(client.value, *values)
            }
        }
        // Exceptions from the lookup or the invocation give a failed Task. A result that is not a
        // Task gives null.
        val result = invoked.map { it as? Task<*> }
        val error = result.exceptionOrNull()
        return if (error != null) Tasks.forException<Any>(Exception(error)) else result.getOrNull()
    }

    /**
     * Sets the IV size that buildAeadParameters reads to 12.
     */
    fun setDefaultIvSize() {
        secondary = 12
    }

    /**
     * Accepts only 16, 24 or 32. For example, 20 throws and leaves any earlier key size in primary
     * unchanged.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySize(keySize: Int) {
        if (keySize != 16 && keySize != 24 && keySize != 32) {
            throw InvalidAlgorithmParameterException(
                String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize)
            )
        }
        primary = keySize
    }

    /**
     * Sets the tag size that buildAeadParameters reads to 16.
     */
    fun setDefaultTagSize() {
        tertiary = 16
    }

    /**
     * Must be called on the getInstance singleton, whose tertiary is the listener list and whose
     * quaternary is the edit action.
     */
    fun addListener(listener: Listener) {
        synchronized(this) { (tertiary as ArrayList<Any?>).add(listener) }
        // Queues mode 0 with the edit action on every add, not only the first, and does so outside
        // the lock.
        EventBus.enqueue(
            MapEntryTask(
                ReceiverRegistry.getInstance(),
                quaternary as SessionCountEditAction,
                0
            )
        )
        // Runs command 19 with this bridge as owner and the new listener as payload.
        EventBus.execute(Command(19).apply {
            owner = this@DataBridge
            payload = listener
        })
    }

    /**
     * Mode 1 is queued inside the lock whenever the list ends up empty. ArrayList.remove leaves
     * the list unchanged for an absent listener, so that case can also queue mode 1.
     */
    fun removeListener(listener: Listener) {
        synchronized(this) {
            (tertiary as ArrayList<Any?>).remove(listener)
            if ((tertiary as ArrayList<Any?>).size == 0) {
                EventBus.enqueue(
                    MapEntryTask(
                        ReceiverRegistry.getInstance(),
                        quaternary as SessionCountEditAction,
                        1
                    )
                )
            }
        }
    }

    /**
     * Shares the removeUpdates method name with the PendingIntent overload. The argument type
     * decides which reflected method is found.
     */
    override fun removeLocationUpdates(locationCallback: LocationCallback): Task<*>? {
        return invokeLocationMethod(
            (secondary as StringKeys).removeUpdatesMethod.value as String,
            mapOf<Any?, Class<*>>(locationCallback to LocationCallback::class.java)
        )
    }
}
