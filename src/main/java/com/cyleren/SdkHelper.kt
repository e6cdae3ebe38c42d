/*
 * Holds several unrelated roles in one class: each constructor stores a numeric kind plus a pair
 * of collaborators in source and target, and the instance methods cast those two fields to the
 * types they need. A method therefore only works on an instance built by a constructor that
 * supplies matching types; otherwise the cast throws. Key–value methods lock on source as a
 * Database and read or write rows of target as a KeyValueTable, and device helpers query Android
 * services for screen, keyguard, Wi‑Fi DHCP and network state. Config methods turn JSON into
 * SdkConfig objects kept in target, while static helpers evaluate JSON rule conditions and do
 * AES-CBC work on data with a 16-byte prefix. run() is the background entry point: kind 14 stores
 * app metadata, and any other kind runs a one-time legacy database migration, then starts the SDK
 * when consent and a stored secret exist.
 */
package com.cyleren

import android.app.KeyguardManager
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkInfo
import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.os.HandlerThread
import android.os.PowerManager
import android.telephony.ServiceState
import android.util.Base64

import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * kind records which constructor built the instance; run() only distinguishes 14 from everything
 * else, and every other kind is expected to carry a SdkModule in source and a String in target.
 * source and target are mutable, and loadSdkConfig swaps target after construction.
 */
class SdkHelper(
    @JvmField val kind: Int,
    @JvmField var source: Any?,
    @JvmField var target: Any?
) : ConnectionSource, BackgroundTask {

    /**
     * Kind 20: target keeps the endpoint for getUrl and getTag, and source becomes the URL parsed
     * from its address. A malformed address is ignored, leaving source null.
     */
    constructor(logger: Endpoint)
            : this(20, null, logger) {
        try {
            // The URL is parsed once here so openConnection2 can open connections from it without
            // parsing the address each time.
            source = URL(logger.address)
        } catch (_: MalformedURLException) {
        }
    }

    /**
     * Kind 16: source holds the clock argument and target the TimeSource; this is the pair
     * sendCellularStatus reads.
     */
    constructor(mediaTracker: TimeSource, clock: com.airbnb.lottie.model.animatable.c)
            : this(16, clock, mediaTracker)

    /**
     * Kind 17: source is the module and target is the text produced by the module's decryptor from
     * the constant. This is the shape the non-14 branch of run() casts to.
     */
    constructor(sdkModule: SdkModule)
            : this(17, sdkModule, sdkModule.secretDecryptor().decryptString("+4uvNVXkcg0aJOQF+U1rZdfMWAqYMXqj9kLQAT2k2dh="))

    /**
     * Kind 5: only the flag and the latch are kept; onConfigResult writes the flag and counts the
     * latch down.
     */
    constructor(qosSource: ConfigRequest, initConfigEvent: Ref.BooleanRef, latch: CountDownLatch)
            : this(5, initConfigEvent, latch)

    /**
     * Kind 25: source starts as an empty map from thread id to the traffic tag saved by
     * setThreadStatsTag, and target gates both tagging methods.
     */
    constructor(trafficTagging: com.garlano.ituner.media.service2.l)
            : this(25, HashMap<Long, Int>(), trafficTagging)

    constructor(mobSdk: com.facebook.appevents.cloudbridge.a, store: com.bumptech.glide.load.model.s)
            : this(26, mobSdk, store) {
        Charset.forName("UTF-8")
    }

    /**
     * Kind 3: source is another SdkHelper whose target must be a SdkConfig, read by
     * buildCellularState. Target is a wrapper built from the four fields of jc, cast to the types
     * shown; a field of another type makes construction throw.
     */
    constructor(configHolder: SdkHelper, jc: com.ironsource.adqualitysdk.sdk.i.jc)
            : this(
        3,
        configHolder,
        com.garlano.mytunerlib.l.l.j.b.o.a(
            jc.a_4 as TelephonyInfo,
            jc.b as com.garlano.ituner.media.service2.l,
            jc.c as CellInfoSource,
            jc.d_3 as BuildInfo
        )
    )

    /**
     * Kind 29: target begins as a placeholder config with an empty lastModifiedAt and ids of -1,
     * which hasValidConfig rejects. loadSdkConfig then runs immediately and may replace it with
     * the stored backup.
     */
    constructor(sdkModule: SdkComponents)
            : this(29, sdkModule, SdkConfig("", -1, -1, "", "", ConfigResult.defaultSettings(), EventConfig(EventOptions(), EventDefaults.EMPTY, true))) {
        loadSdkConfig()
    }

    /**
     * Background task body. Both branches swallow their own exceptions in places, so a failed
     * storage or migration step does not stop the rest of the task.
     */
    override fun run() {
        when (kind) {
            // Kind 14 expects source to be an AppMetadataRepository and target the metadata JSON
            // text.
            14 -> {
                val str = target as String
                // An empty string or a bare "{}" is skipped, so an empty payload never overwrites
                // stored metadata.
                if (str.length != 0 && "{}" != str) {
                    try {
                        val repository = source as AppMetadataRepository
                        // isBlank also rejects whitespace-only text such as "   ", which the
                        // length check above lets through.
                        if (str.length != 0 && !str.isBlank()) {
                            repository.store.saveString("app_metadata", str)
                        }
                    } catch (_: Exception) {
                    }
                }
            }
            else -> {
                val sdk = source as SdkModule
                // With the SDK disabled in settings, the whole migration and start sequence is
                // skipped.
                if (sdk.sdkSettings().enabled) {
                    val appContext = sdk.context
                    try {
                        // The legacy preference file is removed only when settings ask for it; a
                        // failure to delete is ignored.
                        if (sdk.sdkSettings().shouldDeleteLegacyPreferences()) {
                            appContext.deleteSharedPreferences("sdkinsdkcontribution")
                        }
                    } catch (_: Exception) {
                    }
                    // This is a substring test of target inside the literal, not an equality
                    // check, so any fragment of the literal such as "sdk" also skips migration.
                    if (!"com.cyleren.sdk".contains(target as String)) {
                        // The migrator is built once and cached on the module, so later runs reuse
                        // it without rebuilding its dependencies.
                        if (sdk.legacyMigrator == null) {
                            val focusSnapshotTracker = sdk.databaseProvider()
                            val locRequest = LegacyDatabaseAccess((focusSnapshotTracker.b as SdkComponents).databaseHelper())
                            val migrationLogger = sdk.migrationLogger()
                            // A kind-4 key–value helper over the legacy database access; the
                            // migrator's record of completed migration is read through a helper
                            // like this.
                            val legacyStore = SdkHelper(4, locRequest, migrationLogger)
                            // The database executor is created lazily here if nothing has created
                            // it yet, because ConfigMapper needs it.
                            if (sdk.databaseExecutor == null) {
                                sdk.databaseExecutor = DatabaseExecutor(sdk, 0)
                            }
                            val coreEndpoint = sdk.databaseExecutor
                            val focusPolicy = ConfigMapper(locRequest, coreEndpoint, sdk.tableRegistry(), 8)
                            val legacyStorage = sdk.legacyStorage()
                            val keyValueStore = sdk.keyValueStore()
                            val databaseHelper = sdk.databaseHelper()
                            sdk.locationRepository()
                            sdk.legacyMigrator = coil.b(focusPolicy, legacyStorage, legacyStore, keyValueStore, databaseHelper)
                        }
                        val migrator = sdk.legacyMigrator!!

                        val context = sdk.context
                        // The migrator's fields are cast to a key–value helper and to the open
                        // helper of the old database; the file checks below depend on these casts.
                        val helper = migrator.d as SdkHelper
                        val openHelper = migrator.e_3 as SQLiteOpenHelper
                        // getDatabasePath only builds the path; exists() then tells whether an old
                        // database file is actually on disk.
                        val dbFile: File = context.getDatabasePath(openHelper.databaseName)
                        val dbExists = dbFile.exists()
                        dbFile.toString()

                        // Migration runs only when the old file exists, is not named
                        // "cyleren-database" and the done flag is unset. The flag is what makes it
                        // a one-time step.
                        if (dbExists && openHelper.databaseName != "cyleren-database" && !helper.getBooleanValue("is_legacy_migration_done")) {
                            try {
                                // SQLite errors from these two calls are swallowed, so the done
                                // flag below is still written and a failing migration is not
                                // retried on every run.
                                migrator.s()
                                migrator.L()
                            } catch (e: SQLiteException) {
                                e.localizedMessage
                            }
                            // saveString also locks on the same Database; the monitor is
                            // reentrant, so the nested lock does not deadlock.
                            synchronized(helper.source as Database) {
                                helper.saveString("is_legacy_migration_done", true.toString())
                            }
                            // Deleting old database
                            val db = sdk.databaseHelper()
                            // Closing before deleting releases open handles on the file; any
                            // failure in either step is ignored.
                            try {
                                db.close()
                                context.deleteDatabase(db.databaseName)
                            } catch (e: Exception) {
                            }
                            // After migration, the last location saved under key_last_location is
                            // parsed and considered as a replacement for the session's current
                            // location.
                            val session = sdk.locationRepository()
                            val store = session.store
                            val endpoint = session.configHolder
                            val key = "key_last_location"
                            val locProvider = session.locationParser
                            val saved = store.getStringValue(key, "")
                            val location = DeviceLocation.copyWith(locProvider.parse(saved) as DeviceLocation, 0.0, 0.0, 32763)
                            // An invalid stored location is dropped. A valid one is saved when
                            // there is no valid current location, or when it scores lower than the
                            // current one under the configured location settings, so the lower
                            // score wins.
                            if (location.isValid()) {
                                if (!session.lastLocation.isValid()) {
                                    session.saveLocation(location)
                                } else {
                                    val s = endpoint.target as SdkConfig
                                    if (location.score(s.settings.location) < session.lastLocation.score((endpoint.target as SdkConfig).settings.location)) {
                                        session.saveLocation(location)
                                    }
                                }
                            }
                            // The config is refreshed first, then fetched; when the held config is
                            // not valid, -1 is written under "back" before the fetch.
                            sdk.configRefresher().refresh()

                            val fetcher = sdk.configFetcher()
                            val rule = fetcher.configHolder
                            if (!rule.hasValidConfig()) {
                                (rule.source as SdkComponents).keyValueStore().saveLong(-1L, "back")
                            }
                            fetcher.fetch()
                        }
                    }
                    // Start path, run whether or not migration happened: it needs the consent flag
                    // and a non-empty sdk_secret, and a null or empty secret keeps the SDK
                    // stopped.
                    val mapper = sdk.configMapper()
                    val hasConsent = sdk.consentRepository().store.getBooleanValue("gdpr_consent_given")
                    val sdkSecret = (mapper.store as SdkHelper).getStringValue("sdk_secret", null)
                    if (hasConsent && sdkSecret != null && sdkSecret.length > 0) {
                        val context = sdk.context
                        val enabled = com.cyleren.sdk.api.SdkApi.enabled
                        val sdkInstance = SdkModule.INSTANCE
                        // The instance is initialized with the application context before its
                        // scheduler starts, and the launcher is started last with the stored
                        // secret.
                        sdkInstance.initialize(context.applicationContext)
                        sdkInstance.scheduler().start()
                        SdkLauncher.start(context, sdkSecret)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Looks through a JSON array of registrations for the first entry that is registered and
         * whose type equals condition[2], then takes the field named by condition[3]. For example,
         * with condition[2]="banner", condition[3]="price" and result
         * [{"registered":true,"type":"banner","price":3}], it returns the condition rebuilt with
         * "price" as its second argument, together with 3. A list shorter than four items, or text
         * that is not a JSON array, returns def and result unchanged.
         */
        @JvmStatic
        fun findRegisteredValue(condition: List<*>, result: Any?, def: Condition): Pair<Condition, Any?> {
            var resultValue = result
            var currentCondition = def
            try {
                val adType = condition[2] as String
                val propName = condition[3] as String

                val jsonArray = JSONArray(resultValue.toString())
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = JSONObject(jsonArray[i].toString())
                    // getBoolean throws when an entry has no "registered" key, which ends the
                    // whole search at that entry and keeps whatever was found so far.
                    if (jsonObject.getBoolean("registered") && jsonObject.getString("type") == adType) {
                        // The condition is rebuilt before the value is read, so a matching entry
                        // that lacks propName returns the rebuilt condition with the original
                        // result.
                        currentCondition = Condition(currentCondition.value, propName, currentCondition.operator)
                        resultValue = jsonObject[propName]
                        break
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
            } catch (e: JSONException) {
            }
            return Pair(currentCondition, resultValue)
        }

        /**
         * Same search keyed on an integer endpoint_type. For example, with condition[2]="2",
         * condition[3]="latency" and result [{"endpoint_type":2,"latency":40}], it returns 40 and
         * a condition carrying "latency". Non-numeric condition[2], a short list or bad JSON
         * returns the inputs unchanged.
         */
        @JvmStatic
        fun findEndpointValue(condition: List<*>, result: Any?, def: Condition): Pair<Condition, Any?> {
            var resultValue = result
            var currentCondition = def
            try {
                val endpointType = Integer.parseInt(condition[2] as String)
                val propName = condition[3] as String

                val jsonArray = JSONArray(resultValue.toString())
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.get(i) as JSONObject
                    if (jsonObject["endpoint_type"] as Int == endpointType) {
                        // Here the value is read before the condition is rebuilt, so a missing
                        // propName leaves both unchanged.
                        resultValue = jsonObject[propName]
                        currentCondition =
                            Condition(currentCondition.value, propName, currentCondition.operator)
                        break
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
            } catch (e: JSONException) {
            } catch (e: NumberFormatException) {
            }
            return Pair(currentCondition, resultValue)
        }

        /**
         * Compares result against condition.value using condition.operator, and returns false for
         * any operator it does not list.
         */
        @JvmStatic
        fun evaluateCondition(condition: Condition, result: Any?): Boolean {
            // A null result only passes when the expected value is also null; with "=" both then
            // become "null" and match.
            if (result == null && condition.value != null) return false
            val operator = condition.operator
            val value = condition.value

            // "=" and "!=" compare string forms, so the number 5 equals the string "5".
            when (operator) {
                "=" -> return result.toString() == value.toString()
                "!=" -> return result.toString() != value.toString()
                ">", "<" -> {
                    val resultInt: Int?
                    val resultFloat: Float?
                    if (result?.toString()?.toIntOrNull() != null) {
                        resultInt = result.toString().toIntOrNull()
                        resultFloat = result.toString().toFloatOrNull()
                    } else {
                        if (result?.toString()?.toFloatOrNull() == null) {
                            result.toString()
                            return false
                        }
                        resultFloat = result.toString().toFloatOrNull()
                        resultInt = null
                    }

                    val comparisonInt: Int?
                    val comparisonFloat: Float?
                    if (value?.toString()?.toIntOrNull() != null) {
                        comparisonInt = value.toString().toIntOrNull()
                        comparisonFloat = value.toString().toFloatOrNull()
                    } else {
                        comparisonInt = null
                        if (value?.toString()?.toFloatOrNull() != null) {
                            comparisonFloat = value.toString().toFloatOrNull()
                        } else {
                            value.toString()
                            comparisonFloat = null
                        }
                    }

                    var matches = false
                    // Integer comparison applies only when both sides are Ints. For example,
                    // result "3" against value "2.5" takes the float path, and 3.0 > 2.5 matches.
                    if (resultInt != null && comparisonInt != null) {
                        if (operator == ">") {
                            if (resultInt > comparisonInt) {
                                matches = true
                            }
                        } else {
                            if (operator != "<") {
                                return false
                            }
                            if (resultInt < comparisonInt) {
                                matches = true
                            }
                        }
                    } else {
                        // Either side that is not numeric, such as "abc" > "2", makes the
                        // comparison false.
                        if (resultFloat == null || comparisonFloat == null) {
                            value.toString()
                            result.toString()
                            return false
                        }
                        if (operator == ">") {
                            if (resultFloat > comparisonFloat) {
                                matches = true
                            }
                        } else {
                            if (operator != "<") {
                                return false
                            }
                            if (resultFloat < comparisonFloat) {
                                matches = true
                            }
                        }
                    }

                    result.toString()
                    value.toString()
                    return matches
                }

                "in", "contained" -> {
                    // Substring test on string forms: a result of "wifi,lte" with the value "lte"
                    // matches.
                    return result.toString().contains(value.toString())
                }
            }
            return false
        }

        @JvmStatic
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        /**
         * Output is the CBC ciphertext of a 16-byte random block followed by dataBytes, with PKCS7
         * padding to a multiple of 16. For example, 10 data bytes give 26 bytes of plaintext and
         * 32 bytes of output, while 16 data bytes give 48.
         */
        fun encryptAes(keyBytes: ByteArray, dataBytes: ByteArray): ByteArray {
            val iv = ByteArray(16)
            val secureRandom = SecureRandom()
            secureRandom.nextBytes(iv)
            val keySpec = SecretKeySpec(keyBytes, "AES/CBC/PKCS7Padding")
            val cipher =
                Cipher.getInstance("AES/CBC/PKCS7Padding")
            // Initialized with a SecureRandom and no IvParameterSpec, so the cipher picks its own
            // IV, and doFinal's output does not include that IV.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, secureRandom)
            // A random block is prepended to the plaintext
            val ivAndData = ByteArray(16 + dataBytes.size)
            System.arraycopy(iv, 0, ivAndData, 0, 16)
            System.arraycopy(dataBytes, 0, ivAndData, 16, dataBytes.size)

            return cipher.doFinal(ivAndData)
        }

        /**
         * Treats the first 16 bytes as the IV and the rest as ciphertext; a 48-byte input gives a
         * 16-byte IV and 32 bytes to decrypt. Input shorter than 16 bytes makes copyOfRange throw,
         * and the key must be 16, 24 or 32 bytes long for AES.
         */
        @JvmStatic
        fun decryptAes(encryptionKey: ByteArray, encryptedData: ByteArray): ByteArray {
            val iv = encryptedData.copyOfRange(0, 16)
            val encryptedPayload = encryptedData.copyOfRange(16, encryptedData.size)
            val ivSpec = IvParameterSpec(iv)
            val secretKeySpec = SecretKeySpec(encryptionKey, "AES")
            val decryptionCipher =
                Cipher.getInstance("AES/CBC/PKCS7Padding")
            decryptionCipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec)
            return decryptionCipher.doFinal(encryptedPayload)
        }
    }

    /**
     * The value is stored as decimal text. Note the argument order: value first, then key, the
     * reverse of saveString.
     */
    fun saveLong(value: Long, key: String) {
        synchronized(source as Database) {
            saveString(key, value.toString())
        }
    }

    /**
     * Returns true only when the stored text is "true", ignoring case; any other text, or a
     * missing key, gives false.
     */
    fun getBooleanValue(key: String): Boolean {
        synchronized(source as Database) {
            val record = findRecordByKey(key)
            if (record != null) {
                return record.value.toBoolean()
            }
        }
        return false
    }

    /**
     * A missing key returns defaultValue, but stored text that is not a whole number makes toLong
     * throw NumberFormatException.
     */
    fun getLongValue(key: String, defaultValue: Long?): Long? {
        synchronized(source as Database) {
            val record = findRecordByKey(key)
            if (record != null) {
                return record.value.toLong()
            }
        }
        return defaultValue
    }

    /**
     * Returns null when there is no PowerManager; otherwise reports whether the device is
     * interactive.
     */
    fun isScreenOn(): Boolean? {
        val powerManager = source as PowerManager? ?: return null
        powerManager.isInteractive
        return powerManager.isInteractive
    }

    /**
     * Like the other DHCP getters below, returns null whenever getDhcpInfo does.
     */
    fun getLeaseDuration(): Int? {
        val dhcp = getDhcpInfo()
        return dhcp?.leaseDuration
    }

    /**
     * Deletes rows whose id column equals key. Both locks take the same reentrant monitor.
     */
    fun removeRecord(key: String) {
        synchronized(source as Database) {
            synchronized(source as Database) {
                (source as Database).delete(target as KeyValueTable, "id", Collections.singletonList(key))
            }
        }
    }

    /**
     * The thread is returned unstarted, so the caller must start it. A CrashHandler from source is
     * installed only when the config held by target's SdkHelper sets exceptionHandlingMode to 2.
     */
    fun createHandlerThread(str: String): HandlerThread {
        val htread = HandlerThread(str)
        val mode = (((target as SdkHelper).target as SdkConfig).settings.general.exceptionHandlingMode)
        if (mode == 2) {
            htread.uncaughtExceptionHandler = source as CrashHandler
        }
        return htread
    }

    /**
     * Inserts a row built from the key and value; whether an existing key is replaced depends on
     * Database.insert and the table.
     */
    fun saveString(k: String, v: String?) {
        synchronized(source as Database) {
            val cv: ContentValues = (target as KeyValueTable).toContentValues(KeyValueEntry(k, v))
            (source as Database).insert(target as KeyValueTable, cv)
        }
    }

    /**
     * Queries the id column for key and returns the first row, or null when none matches; callers
     * that hold the same lock re-enter it here.
     */
    fun findRecordByKey(key: String): KeyValueEntry? {
        synchronized(source as Database) {
            return (target as KeyValueTable)
                .let { table ->
                    (source as Database).query(
                        table, com.facebook.appevents.internal.d.d("id"),
                        com.facebook.appevents.internal.d.d(key)
                    )
                }
                .let { records ->
                    records.firstOrNull() as KeyValueEntry?
                }
        }
    }

    fun getDhcpInfo(): DhcpInfo? {
        var dhcpInfo: DhcpInfo? = null
        // DHCP data is read only when the check on target passes for ACCESS_WIFI_STATE and a
        // WifiManager is present; otherwise null.
        if ((target as com.airbnb.lottie.utils.h).h("android.permission.ACCESS_WIFI_STATE")) {
            val wifiManager = source as WifiManager?
            if (wifiManager != null) {
                dhcpInfo = wifiManager.dhcpInfo
            }
        }
        return dhcpInfo
    }

    /**
     * Returns null when no KeyguardManager was supplied.
     */
    fun isKeyguardLocked(): Boolean? {
        val km = target as KeyguardManager? ?: return null
        km.isKeyguardLocked
        return km.isKeyguardLocked
    }

    /**
     * Returns defaultString when no row exists for key.
     */
    fun getStringValue(key: String, defaultString: String?): String? {
        synchronized(source as Database) {
            val record = findRecordByKey(key)
            if (record != null) {
                return record.value
            }
        }
        return defaultString
    }

    /**
     * Returns false without the network-state permission, without a ConnectivityManager or without
     * an active network.
     */
    fun isNetworkConnected(): Boolean {
        val permissions = target as com.airbnb.lottie.utils.h
        val ni: NetworkInfo? =
            if (!permissions.h("android.permission.ACCESS_NETWORK_STATE")) null
            else if (permissions.h("android.permission.ACCESS_NETWORK_STATE")) {
                val cm = source as ConnectivityManager?
                cm?.activeNetworkInfo
            } else null
        return ni != null && ni.isConnected
    }

    /**
     * Restores the tag saved for this thread id and removes the entry, so each save is undone at
     * most once. TrafficStats applies the tag to the calling thread, so thread must be the current
     * one, as in setThreadStatsTag.
     */
    fun clearThreadStatsTag(thread: Thread) {
        if ((target as com.garlano.ituner.media.service2.l).g()) {
            @Suppress("UNCHECKED_CAST")
            val tags = source as HashMap<Long, Int>
            synchronized(tags) {
                val id = thread.id
                val tag = tags[id]
                if (tag != null) {
                    TrafficStats.setThreadStatsTag(tag)
                    tags.remove(id)
                }
            }
        }
    }

    /**
     * Saves the previous tag of the calling thread under its id and applies the fixed tag;
     * clearThreadStatsTag must follow on the same thread to restore it. A second call before
     * clearing overwrites the saved tag with the fixed one.
     */
    fun setThreadStatsTag(thread: Thread) {
        if ((target as com.garlano.ituner.media.service2.l).g()) {
            @Suppress("UNCHECKED_CAST")
            val tags = source as HashMap<Long, Int>
            synchronized(tags) {
                val oldTag = TrafficStats.getAndSetThreadStatsTag(112233)
                tags.put(thread.id, oldTag)
            }
        }
    }

    /**
     * Loads the backup config JSON stored under sdk_config_json-back into target, and falls back
     * to a default config in target otherwise.
     */
    fun loadSdkConfig() {
        val sdkModule = source as SdkComponents
        val configJsonString = sdkModule.keyValueStore().getStringValue("sdk_config_json-back", null)

        if (configJsonString != null) {
            val result = sdkModule.configParser().parseConfig(configJsonString)
            // On success the parsed config becomes target and the placeholder is never built.
            if (result is ConfigLoaded) {
                val loaded = result.config
                target = loaded
                loaded.toString()
                return
            }
            // ConfigError is the only other result handled; any other ConfigResult type throws.
            if (result !is ConfigError) {
                throw NoWhenBranchMatchedException()
            }
            result.error.toString()
            sdkModule.errorReporter()
            // A backup that fails to parse is cleared and "back" is set to -1, so the next load
            // starts from the default.
            sdkModule.keyValueStore().saveString("sdk_config_json-back", null)
            sdkModule.keyValueStore().saveLong(-1L, "back")
        }
        // Reached when no backup exists or it failed to parse; this is the same placeholder the
        // kind-29 constructor uses, so hasValidConfig returns false.
        val hi = SdkConfig("", -1, -1, "", "", ConfigResult.defaultSettings(), EventConfig(EventOptions(), EventDefaults.EMPTY, true))
        target = hi
        hi.toString()
    }

    /**
     * Without permission or an active network it reports type -1, subtype -1 and a null connected
     * flag; otherwise the active network's type, subtype and connection state.
     */
    fun getNetworkState(): com.bumptech.glide.util.a {
        val permissions = target as com.airbnb.lottie.utils.h
        val ni: NetworkInfo? =
            if (permissions.h("android.permission.ACCESS_NETWORK_STATE")) {
                val cm = source as ConnectivityManager?
                cm?.activeNetworkInfo
            } else null

        if (ni == null) {
            return com.bumptech.glide.util.a(-1, -1, null)
        }
        return com.bumptech.glide.util.a(ni.type, ni.subtype, ni.isConnected)
    }

    /**
     * Expects JSON such as
     * {"content":{"config":{...},"lastModifiedAt":"…","metaId":1,"config_id":2,"config_hash":"…"}}.
     * Blank input, or any exception while parsing, returns ConfigError instead of throwing.
     */
    fun parseConfig(json: String): ConfigResult {
        return if (json.isBlank()) {
            ConfigError(IllegalArgumentException("Cannot construct config from blank string"))
        } else {
            try {
                // getJSONObject, getString and getInt throw on missing keys, so all of content,
                // config, lastModifiedAt, metaId, config_id and config_hash are required.
                val root = JSONObject(json).getJSONObject("content")
                val configObj = root.getJSONObject("config")
                val default = ConfigResult.defaultSettings()
                val d = EventConfig(
                    EventOptions(),
                    EventDefaults.EMPTY,
                    true
                )
                // Settings from the config object are parsed on top of the default settings;
                // events are parsed with empty defaults and a zero time range.
                val cfg = (source as SettingsParser).parse(configObj, default, true)
                val y = TimeRange(0L, 0L, TimeRanges.NONE)
                val userActions = (target as ConfigMapper).parseEvents(configObj, d, cfg, y)
                // cohort_id is optional: optString returns an empty string when it is missing.
                ConfigLoaded(
                    SdkConfig(
                        root.getString("lastModifiedAt"),
                        root.getInt("metaId"),
                        root.getInt("config_id"),
                        root.getString("config_hash"),
                        root.optString("cohort_id"),
                        cfg,
                        userActions
                    )
                )
            } catch (exception: Exception) {
                ConfigError(exception)
            }
        }
    }

    /**
     * The wrapper is first updated from serviceState under the configured serviceStateMode, and
     * only then are its three fields read, so the result reflects this state.
     */
    fun buildCellularState(serviceState: ServiceState): CellularState {
        val wrapper = target as com.garlano.mytunerlib.l.l.j.b.o.a
        wrapper.a(serviceState, ((source as SdkHelper).target as SdkConfig).settings.general.serviceStateMode)
        return CellularState(serviceState.state,
            wrapper.h as Int?,
            wrapper.f as Int?,
            wrapper.i as Int?)
    }

    fun getServerAddress(): Int? {
        val dhcp = getDhcpInfo()
        return dhcp?.serverAddress
    }

    fun getIpAddress(): Int? {
        val dhcp = getDhcpInfo()
        return dhcp?.ipAddress
    }

    /**
     * All three must hold: a non-empty lastModifiedAt, a config id other than -1 and an event list
     * that is not the EMPTY default. The placeholder config fails all three.
     */
    fun hasValidConfig(): Boolean {
        return (target as SdkConfig).lastModifiedAt.length > 0 && (target as SdkConfig).configId != -1 && (target as SdkConfig).eventConfig.events != EventDefaults.EMPTY
    }

    /**
     * Builds an AES key from the embedded Base64 text and decrypts cipherText, which must be
     * Base64 of a 16-byte IV followed by the ciphertext, returning the plaintext as UTF-8.
     */
    fun decryptString(cipherText: String): String {
        val secureRandomKeyString =
            "j70UUkwW+JEfWjpZJRWun8WQxLBoXVAR67p+D5zddDDJnK7qE0RlUbiJ079tWcKEqN39xeKw9Zmq+k8svN97Og=="
        val secureRandomKey = Base64.decode(secureRandomKeyString, Base64.NO_WRAP)
        // The key is stored as two interleaved halves that are XORed together
        val partSize = secureRandomKey.size / 2
        val partA = ByteArray(partSize)
        val partB = ByteArray(partSize)
        // Even-indexed bytes go to partA and odd-indexed bytes to partB; for bytes b0 to b5 the
        // key is b0^b1, b2^b3, b4^b5. An odd final byte is dropped.
        for (i in 0 until partSize) {
            partA[i] = secureRandomKey[i * 2]
            partB[i] = secureRandomKey[i * 2 + 1]
        }
        val key: ByteArray
        if (partA.isEmpty() || partB.isEmpty()) {
            key = ByteArray(0)
        } else {
            key = ByteArray(partA.size)
            for (i in partA.indices) {
                key[i] = (partA[i].toInt() xor partB[i % partB.size].toInt()).toByte()
            }
        }

        // The XOR result is itself Base64 text, so it is decoded once more to get the raw AES key
        // bytes.
        val decrypted = decryptAes(
            Base64.decode(String(key, Charsets.UTF_8), Base64.NO_WRAP),
            Base64.decode(cipherText, Base64.NO_WRAP)
        )

        return String(decrypted, Charsets.UTF_8)
    }

    /**
     * Both overrides read the Endpoint kept in target by the kind-20 constructor.
     */
    override fun getUrl(): String {
        return (target as Endpoint).url
    }

    fun getDns1(): Int? {
        val dhcp = getDhcpInfo()
        return dhcp?.dns1
    }

    /**
     * Linear scan of the configured events, returning true on the first name match; an empty list
     * gives false.
     */
    fun hasEntry(name: String): Boolean {
        for (event in (target as SdkConfig).eventConfig.events) {
            if ((event as Event).name == name) {
                return true
            }
        }
        return false
    }

    fun getDns2(): Int? {
        val dhcp = getDhcpInfo()
        return dhcp?.dns2
    }

    override fun getTag(): String {
        return (target as Endpoint).address
    }

    fun getNetmask(): Int? {
        val dhcp = getDhcpInfo()
        return dhcp?.netmask
    }

    fun getGateway(): Int? {
        val dhcp = getDhcpInfo()
        return dhcp?.gateway
    }

    /**
     * Passes the event name, five attributes and target's current time to the c call on source;
     * NR_STATUS is always sent as null.
     */
    fun sendCellularStatus(eventName: String, status: CellularState) {
        source.let {
            (it as com.airbnb.lottie.model.animatable.c).c(eventName, arrayOf(Attribute("STATE", status.state), Attribute("NR_STATUS", null), Attribute("NR_BEARER", status.nrBearer), Attribute("NR_STATE", status.nrState), Attribute("NR_FREQUENCY_RANGE", status.nrFrequencyRange)), (target as TimeSource).currentTime())
        }
    }

    /**
     * Opens a connection from the URL in source, wrapped by Firebase Performance, with a 2000 ms
     * connect timeout and a 1000 ms read timeout.
     */
    override fun openConnection2(): HttpURLConnection? {
        var connection: HttpURLConnection? = null
        return try {
            connection = FirebasePerfUrlConnection.instrument((source as URL).openConnection()) as HttpURLConnection
            connection.connectTimeout = 2000
            connection.readTimeout = 1000
            // "identity" asks the server to send the body uncompressed.
            connection.setRequestProperty("Accept-Encoding", "identity")
            connection
        } catch (e: IOException) {
            // On failure it returns whatever was assigned so far: null if opening failed, or the
            // partly configured connection if a later setter threw.
            connection
        } catch (e: NullPointerException) {
            connection
        } catch (e: IllegalStateException) {
            connection
        }
    }

    /**
     * Each threshold and the method fall back to the matching field of j7Var when their key is
     * missing; for example {"server_selection_latency_threshold_4g":80} changes only the 4G
     * threshold. A server list is replaced only when its key is present.
     */
    fun parseServerSelectionSettings(jSONObject: JSONObject?, j7Var: ServerSelectionConfig): ServerSelectionConfig {
        if (jSONObject == null) return j7Var
        return try {
            ServerSelectionConfig(
                jSONObject.optInt("server_selection_latency_threshold", j7Var.latencyThreshold),
                jSONObject.optInt("server_selection_latency_threshold_2g", j7Var.latencyThreshold2g),
                jSONObject.optInt("server_selection_latency_threshold_2gp", j7Var.latencyThreshold2gp),
                jSONObject.optInt("server_selection_latency_threshold_3g", j7Var.latencyThreshold3g),
                jSONObject.optInt("server_selection_latency_threshold_3gp", j7Var.latencyThreshold3gp),
                jSONObject.optInt("server_selection_latency_threshold_4g", j7Var.latencyThreshold4g),
                jSONObject.optString("server_selection_method", j7Var.method),
                if (jSONObject.has("download_servers")) (source as ServerListSerializer).fromJson(jSONObject.getJSONArray("download_servers")) else j7Var.downloadServers,
                if (jSONObject.has("upload_servers")) (source as ServerListSerializer).fromJson(jSONObject.getJSONArray("upload_servers")) else j7Var.uploadServers,
                if (jSONObject.has("latency_servers")) (source as ServerListSerializer).fromJson(jSONObject.getJSONArray("latency_servers")) else j7Var.latencyServers,
            )
        } catch (e: JSONException) {
            // A JSONException, such as a server key holding something other than an array,
            // discards every parsed field and returns j7Var unchanged.
            j7Var
        }
    }

    /**
     * A missing "tests" array returns fallback, while an empty array returns an empty schedule
     * rather than fallback.
     */
    fun parseTestConfig(jSONObject: JSONObject?, fallback: TestSchedule): TestSchedule {
        if (jSONObject == null) return fallback
        return try {
            val tests = jSONObject.getJSONArray("tests")
            val list = ArrayList<TestConfig>()
            // Tests the parser returns as null are dropped, so one bad entry does not reject the
            // whole schedule.
            for (i in 0 until tests.length()) {
                val test = (source as TestConfigParser).parse(tests.getJSONObject(i))
                if (test != null) {
                    list.add(test)
                }
            }
            TestSchedule(list)
        } catch (e: JSONException) {
            jSONObject.toString()
            fallback
        }
    }

    /**
     * Writes the same keys parseServerSelectionSettings reads, so its output can be parsed back
     * into an equal config.
     */
    fun toJson(j7Var: ServerSelectionConfig): JSONObject {
        return try {
            val jSONObject = JSONObject()
            jSONObject.put("server_selection_latency_threshold", j7Var.latencyThreshold)
            jSONObject.put("server_selection_latency_threshold_2g", j7Var.latencyThreshold2g)
            jSONObject.put("server_selection_latency_threshold_2gp", j7Var.latencyThreshold2gp)
            jSONObject.put("server_selection_latency_threshold_3g", j7Var.latencyThreshold3g)
            jSONObject.put("server_selection_latency_threshold_3gp", j7Var.latencyThreshold3gp)
            jSONObject.put("server_selection_latency_threshold_4g", j7Var.latencyThreshold4g)
            jSONObject.put("server_selection_method", j7Var.method)
            jSONObject.put("download_servers", (source as ServerListSerializer).toJson(j7Var.downloadServers))
            jSONObject.put("upload_servers", (source as ServerListSerializer).toJson(j7Var.uploadServers))
            jSONObject.put("latency_servers", (source as ServerListSerializer).toJson(j7Var.latencyServers))
            jSONObject
        } catch (e: JSONException) {
            // On a JSONException the result comes from JsonFallback using target, not a partly
            // filled object.
            JsonFallback.emptyObject(target as com.facebook.appevents.cloudbridge.f)
        }
    }

    /**
     * Counts the latch down exactly once per call, after any write to the flag, so a thread
     * waiting on the latch then reads the final flag value.
     */
    fun onConfigResult(configFetchResult: ConfigResult) {
        val initConfigEvent = source as Ref.BooleanRef
        // An error response whose body, decoded as UTF-8, contains "FBWasLive" clears the flag;
        // other error responses leave it as it was.
        if (configFetchResult is ErrorResponse) {
            val failureEvent = configFetchResult as ErrorResponse
            val jsonResponse = String(failureEvent.body, Charset.forName("UTF-8"))
            if (jsonResponse.contains("FBWasLive")) {
                initConfigEvent.element = false
                (target as CountDownLatch).countDown()
                return
            }
        }
        // A failed request also clears the flag.
        if (configFetchResult is RequestFailed) {
            initConfigEvent.element = false
        }
        (target as CountDownLatch).countDown()
    }

    /**
     * Applies a new config: pending telephony tasks are cancelled and requeued, the reporter is
     * always unregistered, and it is registered again only if the config enables
     * reportAppMetadata.
     */
    fun onConfigUpdated(config: SdkConfig) {
        val appReporter = source as CellularMonitor
        config.toString()
        val shouldReportAppMetadata = config.settings.general.reportAppMetadata
        for ((_, entryValue) in target as LinkedHashMap<*, *>) {
            val requestBuilder = entryValue as TelephonyMonitor
            val task = requestBuilder.pendingTask
            val executor = requestBuilder.executor
            // Monitors with no pending task are left alone. Others get a cancel task, and a
            // follow-up task is queued only while their lifecycle is active.
            if (task != null) {
                executor.execute(CancelTask(false, requestBuilder))
                if (!requestBuilder.lifecycle.isActive()) {
                    continue
                }
                executor.execute(com.garlano.mytunerlib.x.h.d.h.e(requestBuilder, 26))
            }
        }
        // Unregistering before the check means that turning reportAppMetadata off stops the
        // reporter.
        appReporter.unregister()
        if (shouldReportAppMetadata) {
            val callbacks = appReporter.telephonyCallbacks
            // The cellular state is rebuilt from the monitor's current service state only when
            // collectServiceState is set; with no service state it becomes null.
            if ((appReporter.configHolder.target as SdkConfig).settings.general.collectServiceState) {
                val monitor = appReporter.monitor
                val serviceState = monitor?.serviceState
                val cellularState = if (serviceState != null) appReporter.cellularStateBuilder.buildCellularState(serviceState) else null
                appReporter.cellularState = cellularState
            }
            appReporter.prepare()
            callbacks.register(appReporter)
            callbacks.subscribe(appReporter)
            val monitor = appReporter.monitor
            if (monitor != null) {
                monitor.addCallback(appReporter)
            }
            val listenerMonitor = appReporter.monitor
            if (listenerMonitor != null) {
                // Adds the reporter under the list's lock and skips it if already present, so
                // repeated config updates do not register it twice.
                synchronized(listenerMonitor.listeners) {
                    if (!listenerMonitor.listeners.contains(appReporter)) {
                        listenerMonitor.listeners.add(appReporter)
                    }
                }
            }
            // started is set only after every registration step above has run.
            appReporter.started = true
        }
    }

}
