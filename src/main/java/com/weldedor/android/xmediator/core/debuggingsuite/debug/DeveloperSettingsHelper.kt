/*
 * Keeps debugging-suite developer settings in memory, mirrors them to a Preferences DataStore, and
 * opens external debugging tools through reflection. Setters change in-memory state where they
 * have any, then launch a fire-and-forget coroutine on Dispatchers.IO to edit storage. The suspend
 * init methods and setDataStore read storage back into memory. setDataStore must run before
 * persisting setters, or their storage writes are skipped. The tool openers look up static methods
 * by class and method name, and they log failures instead of throwing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.MobileAds
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
object DeveloperSettingsHelper {
    /**
     * Null until setDataStore runs. Every persisting method reaches it through a safe call, so
     * before that point their storage writes are silently skipped, while any in-memory update they
     * make still happens.
     */
    private var dataStore: DataStore<Preferences>? = null
    /**
     * Three states: true or false forces test mode one way, and null means no override is stored.
     * Only initOverrideTestMode assigns it.
     */
    private var overrideTestMode: Boolean? = null
    /**
     * Written by three paths. setFakeCountryCode stores the code uppercased or null, setDataStore
     * stores the value read from storage, and setCustomCountryCode stores its argument as given,
     * without uppercasing or persisting it.
     */
    private var customCountryCode: String? = null
    /**
     * Current test load parameters keyed by the PARAM_ names. saveTestLoadParams and
     * getTestLoadParams lock on this map, so a reader never sees a half-rebuilt set.
     */
    private val testLoadParams = ConcurrentHashMap<String, String>()

    /**
     * Incremented by each save. The background write compares it with the version captured when
     * its save ran, so a write made stale by a later save is dropped.
     */
    @Volatile
    private var testLoadParamsSaveVersion = 0L

    /**
     * Volatile so that a value set on one thread, such as the caller of setTestModeEnabled or the
     * coroutine running initTestMode, is visible to readers on other threads.
     */
    @Volatile
    private var testModeEnabled: Boolean = false

    private val fakeCountryCodeKey = stringPreferencesKey("x3m_fake_country_code")
    /**
     * Stored as an int rather than a boolean so that three states fit: a missing key, 1 and 0
     * decode to null, true and false in initOverrideTestMode.
     */
    internal val X3M_OVERRIDE_TEST_MODE_KEY = intPreferencesKey("x3m_override_test_mode")
    private val testModeEnabledKey = booleanPreferencesKey("x3m_test_mode_enabled")
    /**
     * Each key from here to testPresentErrorAdFormatKey persists one test load parameter and pairs
     * with one PARAM_ name. Values are kept as text, and numbers are written with toString.
     */
    private val testLoadTimeKey = stringPreferencesKey("x3m_test_load_time")
    private val testExpirationTimeKey = stringPreferencesKey("x3m_test_expiration_time")
    private val testOpenTimeKey = stringPreferencesKey("x3m_test_open_time")
    private val testShowTimeKey = stringPreferencesKey("x3m_test_show_time")
    private val testImpressionTimeKey = stringPreferencesKey("x3m_test_impression_time")
    private val testClickTimeKey = stringPreferencesKey("x3m_test_click_time")
    private val testCloseTimeKey = stringPreferencesKey("x3m_test_close_time")
    private val testRewardTimeKey = stringPreferencesKey("x3m_test_reward_time")
    private val testExceptionTimeKey = stringPreferencesKey("x3m_test_exception_time")
    private val testLoadErrorCodeKey = stringPreferencesKey("x3m_test_load_error_code")
    private val testLoadErrorNameKey = stringPreferencesKey("x3m_test_load_error_name")
    private val testPresentErrorCodeKey = stringPreferencesKey("x3m_test_present_error_code")
    private val testPresentErrorNameKey = stringPreferencesKey("x3m_test_present_error_name")
    private val developModeKey = stringPreferencesKey("x3m_test_develop_mode_v2")
    private val testPresentErrorAdFormatKey = stringPreferencesKey("x3m_test_present_error_ad_format")

    /**
     * Persists the code uppercased and then caches it: "us" is stored and cached as "US", while
     * null or "" removes the key and caches null. The cache changes only after the edit finishes
     * on the IO coroutine, so getCustomCountryCode returns the old value until then.
     */
    fun setFakeCountryCode(countryCode: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { preferences ->
                XMediatorLogger.debug(Category.debuggingSuite) { "Fake country code changed: $countryCode" }
                if (countryCode.isNullOrEmpty()) {
                    preferences.remove(fakeCountryCodeKey)
                } else {
                    preferences[fakeCountryCodeKey] = countryCode.uppercase()
                }
            }
            customCountryCode = countryCode?.takeIf { it.isNotEmpty() }?.uppercase()
        }
    }

    /**
     * Later setters write through this store. The saved country code is loaded in the background,
     * so getCustomCountryCode can briefly return the previous value after this call.
     */
    fun setDataStore(dataStore: DataStore<Preferences>) {
        this.dataStore = dataStore
        CoroutineScope(Dispatchers.IO).launch {
            // first() takes the current snapshot and completes instead of collecting later
            // updates. A missing key yields null.
            customCountryCode = this@DeveloperSettingsHelper.dataStore?.data?.first()?.get(fakeCountryCodeKey)
        }
    }

    fun getCustomCountryCode(): String? = customCountryCode

    fun setCustomCountryCode(countryCode: String?) {
        customCountryCode = countryCode
    }

    fun getOverrideTestMode(): Boolean? = overrideTestMode

    /**
     * Loads the override once from the first snapshot: 1 maps to true, 0 maps to false, and any
     * other stored int or a missing key maps to null. Because it suspends, the caller chooses the
     * thread and waits for the value.
     */
    internal suspend fun initOverrideTestMode(dataStore: DataStore<Preferences>) {
        overrideTestMode =
            dataStore.data.first()[X3M_OVERRIDE_TEST_MODE_KEY]?.let { value ->
                when (value) {
                    1 -> true
                    0 -> false
                    else -> null
                }
            }
    }

    /**
     * Only writes storage. The in-memory overrideTestMode stays as it was, so getOverrideTestMode
     * reports the new value only after initOverrideTestMode runs again.
     */
    internal fun setOverrideTestMode(enabled: Boolean?) {
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { preferences ->
                XMediatorLogger.debug(Category.debuggingSuite) { "Override test mode changed: $enabled" }
                when {
                    enabled == true -> preferences[X3M_OVERRIDE_TEST_MODE_KEY] = 1
                    enabled == false -> preferences[X3M_OVERRIDE_TEST_MODE_KEY] = 0
                    else -> preferences.remove(X3M_OVERRIDE_TEST_MODE_KEY)
                }
            }
        }
    }

    fun getTestModeEnabled(): Boolean = testModeEnabled

    /**
     * The in-memory flag changes at once, before the asynchronous write, so getTestModeEnabled
     * returns the new value immediately, even if storage has not been updated yet.
     */
    fun setTestModeEnabled(enabled: Boolean) {
        testModeEnabled = enabled
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { preferences ->
                XMediatorLogger.debug(Category.debuggingSuite) { "Test mode changed: $enabled" }
                preferences[testModeEnabledKey] = enabled
            }
        }
    }

    /**
     * Returns a copy taken under the same lock that saveTestLoadParams holds while rebuilding. The
     * caller gets either the whole old set or the whole new set, and later changes do not touch
     * the copy.
     */
    fun getTestLoadParams(): Map<String, String> = synchronized(testLoadParams) { testLoadParams.toMap() }

    /**
     * Restores what setTestModeEnabled and saveTestLoadParams persisted. The flag defaults to
     * false when it was never stored, and the map is rebuilt from scratch, so parameters missing
     * from storage are dropped from memory too.
     */
    internal suspend fun initTestMode(dataStore: DataStore<Preferences>) {
        val preferences = dataStore.data.first()
        testModeEnabled = preferences[testModeEnabledKey] ?: false
        XMediatorLogger.debug(Category.debuggingSuite) { "Test mode initialized: $testModeEnabled" }
        testLoadParams.clear()

        // Copies one stored string into the map under its parameter name, skipping keys that were
        // never saved.
        fun putIfNotNull(key: Preferences.Key<String>, paramKey: String) {
            preferences[key]?.let { testLoadParams[paramKey] = it }
        }

        putIfNotNull(testLoadTimeKey, PARAM_LOAD_TIME)
        putIfNotNull(testExpirationTimeKey, PARAM_EXPIRATION_TIME)
        putIfNotNull(testOpenTimeKey, PARAM_OPEN_TIME)
        putIfNotNull(testShowTimeKey, PARAM_SHOW_TIME)
        putIfNotNull(testImpressionTimeKey, PARAM_IMPRESSION_TIME)
        putIfNotNull(testClickTimeKey, PARAM_CLICK_TIME)
        putIfNotNull(testCloseTimeKey, PARAM_CLOSE_TIME)
        putIfNotNull(testRewardTimeKey, PARAM_REWARD_TIME)
        putIfNotNull(testExceptionTimeKey, PARAM_EXCEPTION_TIME)
        putIfNotNull(testLoadErrorCodeKey, PARAM_LOAD_ERROR_CODE)
        putIfNotNull(testLoadErrorNameKey, PARAM_LOAD_ERROR_NAME)
        putIfNotNull(testPresentErrorCodeKey, PARAM_PRESENT_ERROR_CODE)
        putIfNotNull(testPresentErrorNameKey, PARAM_PRESENT_ERROR_NAME)
        putIfNotNull(developModeKey, PARAM_DEVELOP_MODE)
        putIfNotNull(testPresentErrorAdFormatKey, PARAM_PRESENT_ERROR_AD_FORMAT)
        XMediatorLogger.debug(Category.debuggingSuite) { "Test mode params initialized: ${testLoadParams.size} params" }
    }

    /**
     * Replaces the whole parameter set: a null argument means the parameter is absent, not carried
     * over from an earlier save. Memory is rebuilt synchronously, and storage is rewritten in the
     * background.
     */
    @Suppress("LongParameterList")
    fun saveTestLoadParams(
        loadTime: Long?,
        expirationTime: Long?,
        openTime: Long?,
        showTime: Long?,
        impressionTime: Long?,
        clickTime: Long?,
        closeTime: Long?,
        rewardTime: Long?,
        exceptionTime: Long?,
        loadErrorCode: Int?,
        loadErrorName: String?,
        presentErrorCode: Int?,
        presentErrorName: String?,
        developMode: Boolean,
        presentErrorAdFormat: String?,
    ) {
        XMediatorLogger.debug(Category.debuggingSuite) { "Saving test load params" }
        // Clearing, refilling and incrementing the version happen under one lock, so concurrent
        // saves each get a distinct version and getTestLoadParams never sees a mix.
        val saveVersion = synchronized(testLoadParams) {
            testLoadParams.clear()
            loadTime?.let { testLoadParams[PARAM_LOAD_TIME] = it.toString() }
            expirationTime?.let { testLoadParams[PARAM_EXPIRATION_TIME] = it.toString() }
            openTime?.let { testLoadParams[PARAM_OPEN_TIME] = it.toString() }
            showTime?.let { testLoadParams[PARAM_SHOW_TIME] = it.toString() }
            impressionTime?.let { testLoadParams[PARAM_IMPRESSION_TIME] = it.toString() }
            clickTime?.let { testLoadParams[PARAM_CLICK_TIME] = it.toString() }
            closeTime?.let { testLoadParams[PARAM_CLOSE_TIME] = it.toString() }
            rewardTime?.let { testLoadParams[PARAM_REWARD_TIME] = it.toString() }
            exceptionTime?.let { testLoadParams[PARAM_EXCEPTION_TIME] = it.toString() }
            loadErrorCode?.let { testLoadParams[PARAM_LOAD_ERROR_CODE] = it.toString() }
            loadErrorName?.let { testLoadParams[PARAM_LOAD_ERROR_NAME] = it }
            presentErrorCode?.let { testLoadParams[PARAM_PRESENT_ERROR_CODE] = it.toString() }
            presentErrorName?.let { testLoadParams[PARAM_PRESENT_ERROR_NAME] = it }
            // developMode is never omitted; it is always stored as "true" or "false".
            testLoadParams[PARAM_DEVELOP_MODE] = developMode.toString()
            presentErrorAdFormat?.let { testLoadParams[PARAM_PRESENT_ERROR_AD_FORMAT] = it }
            ++testLoadParamsSaveVersion
        }

        CoroutineScope(Dispatchers.IO).launch {
            // If another save ran in the meantime, the versions differ and this edit leaves
            // storage untouched. Example: save A takes version 1, then save B takes version 2
            // before A's edit starts; A sees 1 != 2 and returns, so storage ends with B's values,
            // matching memory.
            dataStore?.edit { preferences ->
                if (saveVersion != testLoadParamsSaveVersion) return@edit
                // Every key is removed first, so a parameter that is null in this save does not
                // survive from an earlier save.
                preferences.remove(testLoadTimeKey)
                preferences.remove(testExpirationTimeKey)
                preferences.remove(testOpenTimeKey)
                preferences.remove(testShowTimeKey)
                preferences.remove(testImpressionTimeKey)
                preferences.remove(testClickTimeKey)
                preferences.remove(testCloseTimeKey)
                preferences.remove(testRewardTimeKey)
                preferences.remove(testExceptionTimeKey)
                preferences.remove(testLoadErrorCodeKey)
                preferences.remove(testLoadErrorNameKey)
                preferences.remove(testPresentErrorCodeKey)
                preferences.remove(testPresentErrorNameKey)
                preferences.remove(developModeKey)
                preferences.remove(testPresentErrorAdFormatKey)

                // Mirrors the in-memory rebuild above key for key, converting numbers with
                // toString.
                loadTime?.let { preferences[testLoadTimeKey] = it.toString() }
                expirationTime?.let { preferences[testExpirationTimeKey] = it.toString() }
                openTime?.let { preferences[testOpenTimeKey] = it.toString() }
                showTime?.let { preferences[testShowTimeKey] = it.toString() }
                impressionTime?.let { preferences[testImpressionTimeKey] = it.toString() }
                clickTime?.let { preferences[testClickTimeKey] = it.toString() }
                closeTime?.let { preferences[testCloseTimeKey] = it.toString() }
                rewardTime?.let { preferences[testRewardTimeKey] = it.toString() }
                exceptionTime?.let { preferences[testExceptionTimeKey] = it.toString() }
                loadErrorCode?.let { preferences[testLoadErrorCodeKey] = it.toString() }
                loadErrorName?.let { preferences[testLoadErrorNameKey] = it }
                presentErrorCode?.let { preferences[testPresentErrorCodeKey] = it.toString() }
                presentErrorName?.let { preferences[testPresentErrorNameKey] = it }
                preferences[developModeKey] = developMode.toString()
                presentErrorAdFormat?.let { preferences[testPresentErrorAdFormatKey] = it }
                XMediatorLogger.debug(Category.debuggingSuite) { "Test load params saved" }
            }
        }
    }

    /**
     * Clears memory at once and removes the same fifteen keys in the background. The save version
     * is not incremented here.
     */
    fun clearTestLoadParams() {
        XMediatorLogger.debug(Category.debuggingSuite) { "Clearing test load params" }
        testLoadParams.clear()
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { preferences ->
                preferences.remove(testLoadTimeKey)
                preferences.remove(testExpirationTimeKey)
                preferences.remove(testOpenTimeKey)
                preferences.remove(testShowTimeKey)
                preferences.remove(testImpressionTimeKey)
                preferences.remove(testClickTimeKey)
                preferences.remove(testCloseTimeKey)
                preferences.remove(testRewardTimeKey)
                preferences.remove(testExceptionTimeKey)
                preferences.remove(testLoadErrorCodeKey)
                preferences.remove(testLoadErrorNameKey)
                preferences.remove(testPresentErrorCodeKey)
                preferences.remove(testPresentErrorNameKey)
                preferences.remove(developModeKey)
                preferences.remove(testPresentErrorAdFormatKey)
                XMediatorLogger.debug(Category.debuggingSuite) { "Test load params cleared" }
            }
        }
    }

    /**
     * Tries the adapter's static openAdInspector(Context, Runnable) first, passing a Runnable that
     * logs when the inspector closes. Any exception, such as the adapter class or method not being
     * present, is logged, and then the direct MobileAds fallback is tried.
     */
    fun openGoogleAdInspector(context: Context) {
        try {
            val utilsClass = Class.forName(ADAPTER_AD_INSPECTOR_UTILS_CLASS)
            val method = utilsClass.getMethod(
                METHOD_OPEN_AD_INSPECTOR,
                Context::class.java,
                Runnable::class.java
            )
            // The receiver is null because the looked-up method is static.
            method.invoke(null, context, adInspectorClosedRunnable())
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open Google's AdInspector through adapter: ${e.message}, stacktrace: ${e.stackTraceOf()}"
            }
            openAdInspectorWithFallback(context)
        }
    }

    /**
     * Uses the same reflective pattern as openGoogleAdInspector but has no fallback: when the
     * class or method is missing, or the call throws, the failure is only logged.
     */
    fun openMaxMediationDebugger(context: Context) {
        try {
            val utilsClass = Class.forName(ADAPTER_MAX_DEBUGGER_UTILS_CLASS)
            val method = utilsClass.getMethod(
                METHOD_OPEN_MEDIATION_DEBUGGER,
                Context::class.java
            )
            method.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open Max's Mediation Debugger through adapter: ${e.message}, stacktrace: ${e.stackTraceOf()}"
            }
        }
    }

    /**
     * Looks up a different method name on the same class that openMaxMediationDebugger uses.
     * Failures are only logged.
     */
    fun openCreativeDebugger(context: Context) {
        try {
            val utilsClass = Class.forName(ADAPTER_MAX_DEBUGGER_UTILS_CLASS)
            val method = utilsClass.getMethod(
                METHOD_OPEN_CREATIVE_DEBUGGER,
                Context::class.java
            )
            method.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open Max's Creative Debugger through adapter: ${e.message}, stacktrace: ${e.stackTraceOf()}"
            }
        }
    }

    /**
     * Calls validateIntegration(Context) on the extensions class; openLevelPlayTestSuite below
     * calls a different method on that same class.
     */
    fun openLevelPlayIntegrationHelper(context: Context) {
        try {
            val extensionsClass = Class.forName(ADAPTER_LEVELPLAY_EXTENSIONS_CLASS)
            val method = extensionsClass.getMethod(
                METHOD_VALIDATE_INTEGRATION,
                Context::class.java
            )
            method.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open LevelPlay's Integration Helper through adapter: ${e.message}, stacktrace: ${e.stackTraceOf()}"
            }
        }
    }

    /**
     * Has the same shape as openLevelPlayIntegrationHelper, but invokes openIntegrationTestSuite.
     */
    fun openLevelPlayTestSuite(context: Context) {
        try {
            val extensionsClass = Class.forName(ADAPTER_LEVELPLAY_EXTENSIONS_CLASS)
            val method = extensionsClass.getMethod(
                METHOD_OPEN_INTEGRATION_TEST_SUITE,
                Context::class.java
            )
            method.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open LevelPlay's Test Suite through adapter: ${e.message}, stacktrace: ${e.stackTraceOf()}"
            }
        }
    }

    /**
     * Takes an Activity rather than a Context because getMethod must match the exact parameter
     * type declared on the adapter method.
     */
    fun openFairbidTestSuite(activity: Activity) {
        try {
            val utilsClass = Class.forName(ADAPTER_FAIRBID_UTILS_CLASS)
            val method = utilsClass.getMethod(
                METHOD_OPEN_TEST_SUITE,
                Activity::class.java
            )
            method.invoke(null, activity)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open Fairbid Test Suite through adapter: ${e.message}, stacktrace: ${e.stackTraceOf()}"
            }
        }
    }

    /**
     * A null adSdk is rejected with a warning before any reflection. Otherwise the string is
     * passed as the only argument.
     */
    fun openMibeFenIntegrationDashboard(adSdk: String?) {
        if (adSdk == null) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open MibeFen's Integration Dashboard through adapter: adSdk is null"
            }
            return
        }

        try {
            val utilsClass = Class.forName(ADAPTER_MIBEFEN_UTILS_CLASS)
            val method = utilsClass.getMethod(
                METHOD_OPEN_INTEGRATION_DASHBOARD,
                String::class.java
            )
            method.invoke(null, adSdk)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open MibeFen's Integration Dashboard through adapter: ${e.message}, stacktrace: ${e.stackTraceOf()}"
            }
        }
    }

    /**
     * Calls MobileAds.openAdInspector directly, but finds its listener type by name and supplies a
     * proxy for it. Any exception thrown here, including a missing class, is caught and logged.
     */
    private fun openAdInspectorWithFallback(context: Context) {
        try {
            XMediatorLogger.debug(Category.debuggingSuite) { "Attempting to open Google's AdInspector using fallback" }
            val adInspectorListenerClass = Class.forName(ON_AD_INSPECTOR_CLOSED_LISTENER_CLASS)
            val openAdInspectorMethod: Method = MobileAds::class.java.getMethod(
                METHOD_FALLBACK_OPEN_AD_INSPECTOR,
                Context::class.java,
                adInspectorListenerClass
            )

            // The listener interface is only reachable by reflection, so it is implemented with a proxy
            val proxyListener = Proxy.newProxyInstance(
                adInspectorListenerClass.classLoader,
                arrayOf(adInspectorListenerClass),
                AdInspectorClosedHandler()
            )

            // The receiver is null because openAdInspector is static on MobileAds.
            openAdInspectorMethod.invoke(null, context, proxyListener)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open Google's AdInspector using fallback: ${e.message}, , stacktrace: ${e.stackTraceOf()}"
            }
        }
    }

    /**
     * Both the adapter path and the proxy path log through this Runnable, so the close message is
     * the same either way.
     */
    private fun adInspectorClosedRunnable(): Runnable = Runnable { logAdInspectorClosed() }

    private fun logAdInspectorClosed() {
        XMediatorLogger.debug(Category.debuggingSuite) { "Google's AdInspector closed." }
    }

    /**
     * Logs only when the invoked method is named onAdInspectorClosed. Every method called on the
     * proxy, that one included, gets null back.
     */
    private class AdInspectorClosedHandler : InvocationHandler {
        override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
            if (method.name == METHOD_ON_AD_INSPECTOR_CLOSED) {
                adInspectorClosedRunnable().run()
            }
            return null
        }
    }

    /**
     * Stack trace of an exception for diagnostic messages.
     */
    private fun Exception.stackTraceOf(): String {
        // The output looks like a header "ExceptionClass: message" followed by one "\tat frame"
        // line per stack element. An empty stack gives just the header line.
        val stackTraceElements = stackTrace
        val sb = StringBuilder()
        sb.append("${this.javaClass.name}: ${this.message}\n")
        for (element in stackTraceElements) {
            sb.append("\tat $element\n")
        }
        return sb.toString()
    }

    /**
     * Keys under which parameters appear in the map returned by getTestLoadParams and rebuilt by
     * initTestMode.
     */
    private const val PARAM_LOAD_TIME = "load_time"
    private const val PARAM_EXPIRATION_TIME = "expiration_time"
    private const val PARAM_OPEN_TIME = "open_time"
    private const val PARAM_SHOW_TIME = "show_time"
    private const val PARAM_IMPRESSION_TIME = "impression_time"
    private const val PARAM_CLICK_TIME = "click_time"
    private const val PARAM_CLOSE_TIME = "close_time"
    private const val PARAM_REWARD_TIME = "reward_time"
    private const val PARAM_EXCEPTION_TIME = "exception_time"
    private const val PARAM_LOAD_ERROR_CODE = "load_error_code"
    private const val PARAM_LOAD_ERROR_NAME = "load_error_name"
    private const val PARAM_PRESENT_ERROR_CODE = "present_error_code"
    private const val PARAM_PRESENT_ERROR_NAME = "present_error_name"
    private const val PARAM_DEVELOP_MODE = "develop_mode"
    private const val PARAM_PRESENT_ERROR_AD_FORMAT = "present_error_ad_format"

    /**
     * Class names resolved at run time with Class.forName. Each open method succeeds only when the
     * matching class is on the classpath; otherwise the lookup throws and a warning is logged.
     */
    private const val ADAPTER_AD_INSPECTOR_UTILS_CLASS =
        "com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt"
    private const val ADAPTER_MAX_DEBUGGER_UTILS_CLASS =
        "com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt"
    private const val ADAPTER_LEVELPLAY_EXTENSIONS_CLASS =
        "com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt"
    private const val ADAPTER_FAIRBID_UTILS_CLASS =
        "com.drabenex.xmediator.mediation.fairbid.utils.TestSuiteUtilsKt"
    private const val ADAPTER_MIBEFEN_UTILS_CLASS =
        "com.weldedor.xmediator.tools.mibefen.utils.MibeFenUtilsKt"

    /**
     * Method names looked up on those classes. getMethod also needs the exact parameter types
     * given at each call site, or it throws NoSuchMethodException.
     */
    private const val METHOD_OPEN_AD_INSPECTOR = "openAdInspector"
    private const val METHOD_OPEN_MEDIATION_DEBUGGER = "openMediationDebugger"
    private const val METHOD_OPEN_CREATIVE_DEBUGGER = "openCreativeDebugger"
    private const val METHOD_VALIDATE_INTEGRATION = "validateIntegration"
    private const val METHOD_OPEN_INTEGRATION_TEST_SUITE = "openIntegrationTestSuite"
    private const val METHOD_OPEN_TEST_SUITE = "openTestSuite"
    private const val METHOD_OPEN_INTEGRATION_DASHBOARD = "openIntegrationDashboard"

    /**
     * Names used by the MobileAds fallback path: the listener interface to proxy, the static
     * method that opens the inspector, and the callback name that AdInspectorClosedHandler
     * matches.
     */
    private const val ON_AD_INSPECTOR_CLOSED_LISTENER_CLASS =
        "com.google.android.gms.ads.OnAdInspectorClosedListener"
    private const val METHOD_FALLBACK_OPEN_AD_INSPECTOR = "openAdInspector"
    private const val METHOD_ON_AD_INSPECTOR_CLOSED = "onAdInspectorClosed"
}
