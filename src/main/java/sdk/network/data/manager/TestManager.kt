/*
 * Runs three kinds of background network measurement (a throughput speed test, a multi-host
 * latency test and a web browsing test), each behind the same chain of checks. Each public entry
 * point reads RemoteConfig and resolves connectivity. It then calls
 * checkCommonPreExecutionConstraints for VPN, trusted time, location quality and screen state; the
 * speed and web tests also call shouldExecuteBasedOnQuota for a 30-day budget per network.
 * Counters, window starts, first-run times and last-run times live in preferences reached through
 * p3SharedPrefs.dbHelper, with separate Wi-Fi and mobile keys. Every skip, failure or success is
 * reported to statsCollector as a TestExecutionResult, and the DAU throttle check comes late,
 * after the quota check may already have written window state.
 */
package sdk.network.data.manager

import android.app.usage.UsageStatsManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.PowerManager
import androidx.annotation.Keep
import com.garlano.coreprovider.cast.BackgroundJob
import com.garlano.mytunerlib.PreferenceUtils
import com.bytedance.ycx.ycx.zb.b
import com.facebook.appevents.internal.d
import com.facebook.appevents.p_2
import com.ironsource.adqualitysdk.sdk.adapters.bi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import sdk.data.MultiLatencyTestSample
import sdk.data.enums.MeasurementType
import sdk.data.enums.TestOrigin
import sdk.data.enums.Trusted
import sdk.data.model.ConnectivityInfo
import sdk.data.model.ConnectivityType
import sdk.data.model.network.NetworkInfo
import sdk.data.model.stats.TestExecutionResult
import sdk.data.model.test.MultiLatencyTestResult
import sdk.data.model.test.ThroughputStatus
import sdk.data.model.time.TrueTime
import sdk.network.DauThrottleState
import sdk.network.DbHelper
import sdk.network.IdentityManager
import sdk.network.PermissionCollector
import sdk.network.QuotaCalculator
import sdk.network.ResultCollector
import sdk.network.SharedPrefsWrapper
import sdk.network.StatsCollector
import sdk.network.SystemInfoCollector
import sdk.network.UsageCollector
import sdk.network.data.remote.config.RemoteConfig
import sdk.network.data.remote.model.PrivacyConfig
import sdk.network.data.remote.speedtest.SpeedTestConfig

/**
 * Every constructor dependency is an injected val and the class has no mutable fields, so each run
 * re-reads its state from preferences and RemoteConfig instead of memory.
 */
@Keep
class TestManager(
    private val appContext: Context,
    private val p3SharedPrefs: SharedPrefsWrapper,
    private val collectionManager: CollectionManager,
    private val identityManager: IdentityManager,
    private val dbHelper: DbHelper,
    private val usageCollector: UsageCollector,
    private val permissionCollector: PermissionCollector,
    private val systemInfoCollector: SystemInfoCollector,
    private val statsCollector: StatsCollector,
) {
    private val TAG = "TestManager"
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    private val ONE_DAY_MS = 24 * 60 * 60 * 1000L
    /**
     * 30 * 86,400,000 = 2,592,000,000 ms; the quota window is this fixed span, not a calendar
     * month.
     */
    private val THIRTY_DAYS_MS = 30 * ONE_DAY_MS

    /**
     * Applies the shared gates in a fixed order: VPN, trusted time, location present, mock
     * location, location age, accuracy, then screen state. The first gate that fails records its
     * reason under testType and returns false, so at most one stats entry is written per call.
     * logTestType only chooses the screen-off rule, and every caller passes the same value for
     * both parameters.
     */
    private fun checkCommonPreExecutionConstraints(
        testType: MeasurementType,
        trueTime: TrueTime,
        logTestType: MeasurementType,
        screenInteractive: Boolean?
    ): Boolean {
        // VPN is detected on the active network only; with no active network or no capabilities
        // the safe-call chain yields null and the run counts as not on VPN.
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
        val isVpnActive = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        if (isVpnActive) {
            testType.name
            statsCollector.record(testType, trueTime, TestExecutionResult.VPN_ACTIVE)
            return false
        }

        trueTime.timestamp
        // An untrusted clock is rejected because the timestamp later feeds interval, quota and
        // 30-day window arithmetic.
        if (trueTime.trusted == Trusted.NOT_TRUSTED) {
            testType.name
            trueTime.toString()
            statsCollector.record(testType, trueTime, TestExecutionResult.SKIPPED_NOT_TRUSTED)
            return false
        }

        // A missing snapshot stops the run before age, accuracy or mock status can be read.
        val locationSnapshot = collectionManager.locationCollector.locationSnapshot
        if (locationSnapshot == null) {
            testType.name
            statsCollector.record(testType, trueTime, TestExecutionResult.SKIPPED_NO_LOCATION)
            return false
        }

        val ageMillis = locationSnapshot.ageMillis
        val accuracy = locationSnapshot.accuracy
        val isMock = locationSnapshot.isMock

        // Comparing with true lets a null isMock pass this gate.
        if (isMock == true) {
            testType.name
            statsCollector.record(testType, trueTime, TestExecutionResult.SKIPPED_MOCK_LOCATION)
            return false
        }

        // Falls back to 5000 ms and 100 m when the remote location config, or either of its
        // fields, is absent.
        val locationConfig = RemoteConfig.config?.locationConfig
        val maxAge = locationConfig?.maxLocationAgeMs ?: 5000L
        val maxAccuracy = locationConfig?.maxAccuracyMeters ?: 100f

        // Example with the defaults: ageMillis 6000 > 5000, so the run is skipped as
        // SKIPPED_LOCATION_MAX_AGE.
        if (ageMillis > maxAge) {
            testType.name
            statsCollector.record(testType, trueTime, TestExecutionResult.SKIPPED_LOCATION_MAX_AGE)
            return false
        }

        // A snapshot without accuracy is rejected as well
        if (accuracy == null || accuracy > maxAccuracy) {
            testType.name
            statsCollector.record(testType, trueTime, TestExecutionResult.SKIPPED_LOCATION_MAX_ACCURACY)
            return false
        }

        // Only an explicit false counts as screen off; a null (unknown) screen state passes this
        // gate.
        if (screenInteractive == false) {
            // Speed and web browsing tests never run with the screen off.
            if (logTestType == MeasurementType.SPEED_TEST || logTestType == MeasurementType.WEB_BROWSING) {
                testType.name
                statsCollector.record(testType, trueTime, TestExecutionResult.SKIPPED_SCREEN_OFF)
                return false
            } else if (logTestType == MeasurementType.MULTI_LATENCY_TEST) {
                val lastMobileUpdateAgeMs = collectionManager.mobileCollector.getMobileSnapshot().ageMillis
                val mlActivationThreshold = RemoteConfig.config?.sharedConfig?.maxScreenOffAge ?: 600000L

                // A missing age is treated as infinitely old, so it fails any non-negative
                // threshold.
                val safeLastMobileUpdateAgeMs = lastMobileUpdateAgeMs ?: Long.MAX_VALUE
                testType.name
                // Example: with the default threshold of 600,000 ms, an age of 700,000 is skipped
                // and 300,000 passes. A negative threshold turns this gate off.
                if (mlActivationThreshold >= 0 && safeLastMobileUpdateAgeMs > mlActivationThreshold) {
                    testType.name
                    statsCollector.record(testType, trueTime, TestExecutionResult.SKIPPED_SCREEN_OFF)
                    return false
                }
            }
        }
        return true
    }

    /**
     * Thin wrapper over statsCollector.record; the failure paths of the three tests use it for
     * FAILED_EXECUTION.
     */
    private fun logExecution(
        type: MeasurementType,
        trueTime: TrueTime,
        result: TestExecutionResult
    ) {
        statsCollector.record(type, trueTime, result)
    }

    /**
     * Builds one sample from the collector snapshots taken now, not at test start. Any exception
     * while gathering or inserting is passed on to the caller's catch.
     */
    private fun persistMultiLatencyTestResult(
        result: MultiLatencyTestResult,
        trueTime: TrueTime,
        networkInfo: NetworkInfo?,
        screenInteractive: Boolean?,
    ) {
        try {
            // Each collector is read separately and an exception from any of them escapes to
            // performMultiLatencyTest.
            val standbyBucket = usageCollector.getStandbyBucket()
            val instanceId = identityManager.getInstanceId()
            val permissionList = permissionCollector.getPermissions()
            val appId = systemInfoCollector.getAppInfo().appPackageName

            val mobileSnapshot = collectionManager.mobileCollector.getMobileSnapshot()
            val wifiSnapshot = collectionManager.wiFiCollector.getWiFiSnapshot()
            val connectivityType =
                collectionManager.connectivityCollector.getCurrentConnectivityInfo().type
            val locationSnapshot = collectionManager.locationCollector.getLocationSnapshot()

            val multiLatencyTestSample = MultiLatencyTestSample(
                timestamp = trueTime,
                instanceId = instanceId,
                standbyBucket = standbyBucket,
                permissions = permissionList,
                applicationIdentifier = appId,
                screenInteractive = screenInteractive,
                mobileSnapshot = mobileSnapshot,
                wifiSnapshot = wifiSnapshot,
                connectivityType = connectivityType,
                locationSnapshot = locationSnapshot,
                multiLatencyTestResult = result,
                userNetworkSnapshot = networkInfo
            )
            // performMultiLatencyTest writes its last-run time only after this insert returns, so
            // a failed insert leaves the interval gate open for the next call.
            dbHelper.insertSample(MeasurementType.MULTI_LATENCY_TEST, multiLatencyTestSample)
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * The counter is checked against the maximum after the 30-day window is examined. The setters
     * write straight to preferences, so a true result may already have changed persisted state.
     * firstRunTimestamp only matters for the in-window case, where QuotaCalculator decides.
     */
    private fun shouldExecuteBasedOnQuota(
        maximumExecutionPerMonth: Int,
        currentExecutionCount: Int,
        monthStartTimestamp: Long,
        setMonthStart: (Long) -> Unit,
        updateCount: (Int) -> Unit,
        trueTime: TrueTime,
        measurementType: MeasurementType,
        firstRunTimestamp: Long
    ): Boolean {

        val currentTime = trueTime.timestamp

        // A zero or negative maximum means the budget is not configured. It is checked before any
        // window logic, so nothing is written on this path.
        if (maximumExecutionPerMonth <= 0) {
            statsCollector.record(
                measurementType,
                trueTime,
                TestExecutionResult.SKIPPED_NO_CONFIG
            )
            return false
        }

        // CASO 1: Primeira execução (timestamp é 0)
        if (monthStartTimestamp == 0L) {
            setMonthStart(currentTime)
            updateCount(0)
            return true
        }

        // CASO 2: O período de 30 dias expirou
        val timeDifferenceInMillis = currentTime - monthStartTimestamp

        // Example: window started at day 0 and now is exactly day 30, so the difference of
        // 2,592,000,000 is not below THIRTY_DAYS_MS and a new window starts with count 0.
        if (timeDifferenceInMillis >= THIRTY_DAYS_MS) {
            setMonthStart(currentTime)
            updateCount(0)
            return true // Permite a execução imediatamente no novo período
        }

        // Example: maximum 10 and count 10 gives SKIPPED_QUOTA without building a QuotaCalculator.
        if (currentExecutionCount >= maximumExecutionPerMonth) {
            statsCollector.record(measurementType, trueTime, TestExecutionResult.SKIPPED_QUOTA)
            return false
        }

        // CASO 3: Estamos dentro do período de 30 dias, verifica a quota.
        val quotaCalculator = QuotaCalculator(
            currentTimeMillis = currentTime,
            maximumExecutionPerMonth = maximumExecutionPerMonth,
            firstAppStartTimestamp = firstRunTimestamp
        )
        // Only a positive result from QuotaCalculator allows the run; zero or negative is recorded
        // as SKIPPED_QUOTA.
        val remainingQuota = quotaCalculator.calculate(currentExecutionCount)
        quotaCalculator.calculate(currentExecutionCount)

        if (remainingQuota > 0) {
            measurementType.toString()
            // Nothing is written when the run is allowed inside the window; the caller increments
            // the counter only after a successful test.
            return true
        } else {
            statsCollector.record(measurementType, trueTime, TestExecutionResult.SKIPPED_QUOTA)
            return false
        }
    }

    /**
     * Stamps the speed-test first-start key of the current network with currentTime when the key
     * is unset (0) or lies more than THIRTY_DAYS_MS after currentTime; otherwise the stored value
     * stays. Example: stored 0 becomes now; stored now + 31 days is reset to now; stored last week
     * is kept. It reads through the wrapper parameter, and its only caller passes p3SharedPrefs,
     * the same store the quota check reads.
     */
    private fun updateFirstRun(
        sharedPrefsWrapper: SharedPrefsWrapper,
        isMobile: Boolean,
        trueTime: TrueTime
    ) {
        val currentTime = trueTime.timestamp

        if (isMobile) {
            // The stored value is read once for the zero test and again for the window test; both
            // reads use the same key and default.
            if (PreferenceUtils.getLong(
                    sharedPrefsWrapper.dbHelper, "bg_speedtest_mobile_first_start", 0L
                ) == 0L || (PreferenceUtils.getLong(
                    sharedPrefsWrapper.dbHelper,
                    "bg_speedtest_mobile_first_start",
                    0L
                ) - THIRTY_DAYS_MS) > currentTime
            ) {
                PreferenceUtils.put(
                    sharedPrefsWrapper.dbHelper,
                    "bg_speedtest_mobile_first_start",
                    currentTime
                )
            } else return
        } else {
            if (PreferenceUtils.getLong(
                    sharedPrefsWrapper.dbHelper,
                    "bg_speedtest_wifi_first_start",
                    0L
                ) == 0L || (PreferenceUtils.getLong(
                    sharedPrefsWrapper.dbHelper,
                    "bg_speedtest_wifi_first_start",
                    0L
                ) - THIRTY_DAYS_MS) > currentTime
            ) {
                PreferenceUtils.put(
                    sharedPrefsWrapper.dbHelper,
                    "bg_speedtest_wifi_first_start",
                    currentTime
                )
            } else return
        }
    }

    /**
     * Same rule as updateFirstRun but for the web browsing first-start keys, read directly through
     * p3SharedPrefs; it is called only after a successful web browsing test.
     */
    private fun updateWebBrowsingFirstRun(
        isMobile: Boolean,
        trueTime: TrueTime
    ) {
        val currentTime = trueTime.timestamp

        if (isMobile) {
            if (PreferenceUtils.getLong(
                    p3SharedPrefs.dbHelper, "bg_web_browsing_mobile_first_start", 0L
                ) == 0L || (PreferenceUtils.getLong(
                    p3SharedPrefs.dbHelper,
                    "bg_web_browsing_mobile_first_start",
                    0L
                ) - THIRTY_DAYS_MS) > currentTime
            ) {
                PreferenceUtils.put(
                    p3SharedPrefs.dbHelper,
                    "bg_web_browsing_mobile_first_start",
                    currentTime
                )
            } else return
        } else {
            if (PreferenceUtils.getLong(
                    p3SharedPrefs.dbHelper,
                    "bg_web_browsing_wifi_first_start",
                    0L
                ) == 0L || (PreferenceUtils.getLong(
                    p3SharedPrefs.dbHelper,
                    "bg_web_browsing_wifi_first_start",
                    0L
                ) - THIRTY_DAYS_MS) > currentTime
            ) {
                PreferenceUtils.put(
                    p3SharedPrefs.dbHelper,
                    "bg_web_browsing_wifi_first_start",
                    currentTime
                )
            } else return
        }
    }

    /**
     * Returns true only when a test completes with a usable throughput status and the bookkeeping
     * writes succeed. The gates run in order: connectivity, Wi-Fi or mobile, background config,
     * shared constraints, quota, then DAU throttle.
     */
    suspend fun performBackgroundSpeedTest(trueTime: TrueTime): Boolean {
        val TEST_KIND = MeasurementType.SPEED_TEST
        val currentTime = trueTime.timestamp

        // If connectivity cannot be read, the run is recorded as FAILED_CONNECTIVITY instead of
        // guessing a network type.
        val connectivityInfo = try {
            collectionManager.getConnectivityInfo()
        } catch (e: Exception) {
            e.message
            statsCollector.record(TEST_KIND, trueTime, TestExecutionResult.FAILED_CONNECTIVITY)
            return false
        }

        val isMobile = connectivityInfo.type == ConnectivityType.MOBILE
        val isWiFi = connectivityInfo.type == ConnectivityType.WIFI

        // Only Wi-Fi and mobile have quota keys, so any other connectivity type is skipped here.
        if (!isWiFi && !isMobile) {
            TEST_KIND.name
            statsCollector.record(
                TEST_KIND,
                trueTime,
                TestExecutionResult.SKIPPED_NO_WIFI_OR_MOBILE
            )
            return false
        }

        val remoteConfig = RemoteConfig.config
        // Without a background speed test config there are no limits or URLs to use.
        val speedTestConfig = remoteConfig?.speedTestBackgroundConfig ?: run {
            TEST_KIND.name
            statsCollector.record(TEST_KIND, trueTime, TestExecutionResult.SKIPPED_NO_CONFIG)
            return false
        }

        if (!checkCommonPreExecutionConstraints(
                TEST_KIND, trueTime, TEST_KIND, usageCollector.isScreenInteractive()
            )
        ) return false

        // The five per-network values are packed into a list and unpacked through Quint's
        // data-class components. The list order must match the casts. The fifth element is a Pair
        // of (count setter, month-start setter) and is named updateCount here.
        val (maxRuns, execCount, firstRun, windowStart, updateCount) = if (isMobile) {
            listOf(
                speedTestConfig.maximumExecutionPerMonthMobile,
                PreferenceUtils.getLong(
                    p3SharedPrefs.dbHelper,
                    "bg_speed_test_count_mobile",
                    0L
                ).toInt(),
                PreferenceUtils.getLong(
                    p3SharedPrefs.dbHelper,
                    "bg_speedtest_mobile_first_start",
                    0L
                ),
                PreferenceUtils.getLong(
                    p3SharedPrefs.dbHelper,
                    "bg_speed_test_month_start_mobile",
                    0L
                ),
                ::setSpeedTestCountMobile to ::setSpeedTestMonthStartMobile
            )
        } else {
            listOf(
                speedTestConfig.maximumExecutionPerMonthWiFi,
                PreferenceUtils.getLong(
                    p3SharedPrefs.dbHelper,
                    "bg_speed_test_count_wifi",
                    0L
                ).toInt(),
                PreferenceUtils.getLong(
                    p3SharedPrefs.dbHelper,
                    "bg_speedtest_wifi_first_start",
                    0L
                ),
                PreferenceUtils.getLong(
                    p3SharedPrefs.dbHelper,
                    "bg_speed_test_month_start_wifi",
                    0L
                ),
                ::setSpeedTestCountWifi to ::setSpeedTestMonthStartWifi
            )
        }.let { list ->
            @Suppress("UNCHECKED_CAST")
            Quint(
                list[0] as Int,
                list[1] as Int,
                list[2] as Long,
                list[3] as Long,
                list[4] as Pair<(Int) -> Unit, (Long) -> Unit>
            )
        }

        // The Pair's second element goes to setMonthStart and its first to updateCount, matching
        // the order in which the setters are paired above.
        if (!shouldExecuteBasedOnQuota(
                maximumExecutionPerMonth = maxRuns,
                currentExecutionCount = execCount,
                monthStartTimestamp = windowStart,
                setMonthStart = { updateCount.second(it) },
                updateCount = { updateCount.first(it) },
                trueTime = trueTime,
                measurementType = TEST_KIND,
                firstRunTimestamp = firstRun
            )
        )
            return false

        // Re-read after the quota check, because a new window may just have reset the stored count
        // to 0. Incrementing the stale execCount would carry the old window's count over.
        var localCount = if (isMobile) PreferenceUtils.getLong(
            p3SharedPrefs.dbHelper, "bg_speed_test_count_mobile", 0L
        ).toInt() else PreferenceUtils.getLong(p3SharedPrefs.dbHelper, "bg_speed_test_count_wifi", 0L)
            .toInt()

        // The object returned by d.m runs the test with a SpeedTestConfig copied field by field
        // from the remote background config.
        val downloadSpeedTest = d.m(appContext)
        val testConfig = SpeedTestConfig(
            downloadUrl = speedTestConfig.downloadUrl,
            uploadUrl = speedTestConfig.uploadUrl,
            latencyHost = speedTestConfig.latencyHost,
            durationMs = speedTestConfig.durationMs,
            warmUpMs = speedTestConfig.warmUpMs,
            initialThreadCount = speedTestConfig.initialThreadCount,
            maxThreadCount = speedTestConfig.maxThreadCount,
            bufferSize = speedTestConfig.bufferSize,
            updateIntervalMs = speedTestConfig.updateIntervalMs,
            thresholdMediumBps = speedTestConfig.thresholdMediumBps,
            thresholdHighBps = speedTestConfig.thresholdHighBps
        )

        TEST_KIND.name
        // This check comes after the quota check, so a window reset written there stays in place
        // even though the test is skipped.
        if (remoteConfig?.dauThrottleState == DauThrottleState.SLEEP) {
            statsCollector.record(
                TEST_KIND,
                trueTime,
                TestExecutionResult.SKIPPED_DAU_THROTTLE_SLEEP
            )
            return false
        }

        // Any exception from the test run ends it as FAILED_EXECUTION, and no counter or timestamp
        // is written.
        val speedTestResult =
            try {
                downloadSpeedTest.runFullTest(
                    config = testConfig,
                    testOrigin = TestOrigin.BACKGROUND,
                )
            } catch (e: Exception) {
                logExecution(TEST_KIND, trueTime, TestExecutionResult.FAILED_EXECUTION); return false
            }

        return try {
            // A null result is recorded as a connectivity type change and returns false before any
            // bookkeeping.
            speedTestResult ?: run {
                TEST_KIND.name
                statsCollector.record(
                    TEST_KIND,
                    trueTime,
                    TestExecutionResult.FAILED_CONNECTIVITY_TYPE_CHANGED
                ); return false
            }

            // Only DNS_FAILED and FAILED stop the run; every other status continues to the success
            // bookkeeping.
            when (speedTestResult.throughputStatus) {
                ThroughputStatus.DNS_FAILED -> {
                    TEST_KIND.name
                    statsCollector.record(TEST_KIND, trueTime, TestExecutionResult.FAILED_DNS)
                    return false
                }
                ThroughputStatus.FAILED -> {
                    TEST_KIND.name
                    statsCollector.record(TEST_KIND, trueTime, TestExecutionResult.FAILED_EXECUTION)
                    return false
                }
                else -> null
            }

            // The count, the last background speed-test time and the first-run stamp are written
            // only here, in that order, and only for the network type detected at the start.
            localCount++
            updateCount.first(localCount)
            PreferenceUtils.put(
                p3SharedPrefs.dbHelper,
                "last_background_speed_test_time",
                currentTime
            )
            updateFirstRun(p3SharedPrefs, isMobile, trueTime)

            TEST_KIND.name
            statsCollector.record(TEST_KIND, trueTime, TestExecutionResult.SUCCESS)
            true
        } catch (e: Exception) {
            TEST_KIND.name
            e.message
            logExecution(TEST_KIND, trueTime, TestExecutionResult.FAILED_EXECUTION)
            false
        }
    }

    /**
     * Holds five values of different types so that the speed test's per-network tuple can be
     * destructured in one statement.
     */
    private data class Quint<A, B, C, D, E>(
        val first: A,
        val second: B,
        val third: C,
        val fourth: D,
        val fifth: E
    )

    /**
     * The count setters store an Int and the month-start setters a Long, one preferences key each.
     * They are passed as function references into shouldExecuteBasedOnQuota, which calls them only
     * when it starts a new window.
     */
    private fun setSpeedTestCountWifi(
        count: Int
    ) = PreferenceUtils.put(p3SharedPrefs.dbHelper, "bg_speed_test_count_wifi", count)

    private fun setSpeedTestMonthStartWifi(
        monthStart: Long
    ) =
        PreferenceUtils.put(
            p3SharedPrefs.dbHelper,
            "bg_speed_test_month_start_wifi",
            monthStart
        )

    private fun setWebBrowsingCountWifi(
        count: Int
    ) =
        PreferenceUtils.put(
            p3SharedPrefs.dbHelper,
            "bg_web_browsing_count_wifi",
            count
        )

    private fun setWebBrowsingMonthStartWifi(
        monthStart: Long
    ) =
        PreferenceUtils.put(
            p3SharedPrefs.dbHelper,
            "bg_web_browsing_month_start_wifi",
            monthStart
        )

    private fun setSpeedTestCountMobile(
        count: Int
    ) = PreferenceUtils.put(p3SharedPrefs.dbHelper, "bg_speed_test_count_mobile", count)

    private fun setSpeedTestMonthStartMobile(
        monthStart: Long
    ) =
        PreferenceUtils.put(
            p3SharedPrefs.dbHelper,
            "bg_speed_test_month_start_mobile",
            monthStart
        )

    private fun setWebBrowsingCountMobile(
        count: Int
    ) =
        PreferenceUtils.put(
            p3SharedPrefs.dbHelper,
            "bg_web_browsing_count_mobile",
            count
        )

    private fun setWebBrowsingMonthStartMobile(
        monthStart: Long
    ) =
        PreferenceUtils.put(
            p3SharedPrefs.dbHelper,
            "bg_web_browsing_month_start_mobile",
            monthStart
        )

    /**
     * Has no return value; each outcome is reported only through statsCollector. The gates run in
     * order: usable config, enabled interval, minimum interval since the last success, shared
     * constraints, then DAU throttle. Unlike the other two tests it has no monthly quota.
     */
    suspend fun performMultiLatencyTest(trueTime: TrueTime) {
        val TEST_KIND = MeasurementType.MULTI_LATENCY_TEST
        val currentTime = trueTime.timestamp

        val multiLatencyTestConfiguration = RemoteConfig.config?.multiLatencyTestConfig
        if (multiLatencyTestConfiguration == null || multiLatencyTestConfiguration.blocks.isEmpty()) {
            TEST_KIND.name
            statsCollector.record(TEST_KIND, trueTime, TestExecutionResult.SKIPPED_NO_CONFIG); return
        }

        // An interval of 0 minutes disables the test; any other value is used as the minimum gap.
        val intervalMins = multiLatencyTestConfiguration.executionIntervalMinutes
        if (intervalMins == 0) {
            TEST_KIND.name
            statsCollector.record(TEST_KIND, trueTime, TestExecutionResult.SKIPPED_NOT_ENABLED); return
        }

        // Example: 15 minutes gives 15 * 60 * 1000 = 900,000 ms. A test that has never run has a
        // stored time of 0, so nextAllowed is just 900,000 and any real clock timestamp passes.
        val intervalMs = intervalMins * 60 * 1000L
        val nextAllowed = PreferenceUtils.getLong(
            p3SharedPrefs.dbHelper, "last_multi_latency_test_time", 0L
        ) + intervalMs
        if (currentTime < nextAllowed) {
            val waitSec = (nextAllowed - currentTime) / 1_000
            TEST_KIND.name
            statsCollector.record(TEST_KIND, trueTime, TestExecutionResult.SKIPPED_INTERVAL); return
        }

        // Screen state is read once and used both for the screen-off gate and for the stored
        // sample, so the two always agree.
        val sharedScreenInteractive = usageCollector.isScreenInteractive()
        if (!checkCommonPreExecutionConstraints(TEST_KIND, trueTime, TEST_KIND, sharedScreenInteractive)) {
            return
        }

        // A default PrivacyConfig is used when the remote one is missing.
        val privacyConfig = RemoteConfig.config?.privacyConfig ?: PrivacyConfig()

        // A connectivity read failure is treated as NONE instead of aborting; the only effect is
        // that no user network info is attached.
        val connectivityInfo = try {
            collectionManager.getConnectivityInfo()
        } catch (e: Exception) {
            ConnectivityInfo(type = ConnectivityType.NONE)
        }

        // User network info is gathered only on Wi-Fi, through b.g passed to p_2.c with the
        // privacy config; it stays null on any other type.
        val userNetworkInfo = if (connectivityInfo.type == ConnectivityType.WIFI) {
            b.g { }?.let { p_2.c(it, privacyConfig) }
        } else {
            null
        }

        if (RemoteConfig.config?.dauThrottleState == DauThrottleState.SLEEP) {
            TEST_KIND.name
            statsCollector.record(TEST_KIND, trueTime, TestExecutionResult.SKIPPED_DAU_THROTTLE_SLEEP)
            return
        }

        val resultCollector = ResultCollector()

        val runResult = try {
            // One block is picked at random from the non-empty list on each run, so successive
            // runs may test different host sets.
            val blockConfig = multiLatencyTestConfiguration.blocks.random()

            TEST_KIND.name
            blockConfig.hosts?.map { it.url }.toString()

            // Host collection runs on Dispatchers.IO. Any exception from it is recorded as
            // FAILED_EXECUTION, and the last-run time is not written, so the next call may retry
            // at once.
            withContext(Dispatchers.IO) {
                resultCollector.collect(blockConfig.hosts, collectionManager)
            }
        } catch (e: Exception) {
            logExecution(TEST_KIND, trueTime, TestExecutionResult.FAILED_EXECUTION)
            return
        }

        try {
            persistMultiLatencyTestResult(
                result = runResult,
                trueTime = trueTime,
                networkInfo = userNetworkInfo,
                screenInteractive = sharedScreenInteractive,
            )
            // Written after persisting, so the interval gate counts only from runs whose sample
            // was stored.
            PreferenceUtils.put(p3SharedPrefs.dbHelper, "last_multi_latency_test_time", currentTime)

            TEST_KIND.name
            statsCollector.record(TEST_KIND, trueTime, TestExecutionResult.SUCCESS)
        } catch (e: Exception) {
            TEST_KIND.name
            e.message
            logExecution(TEST_KIND, trueTime, TestExecutionResult.FAILED_EXECUTION)
        }
    }

    /**
     * Returns true only when BackgroundJob reports SUCCESS and the bookkeeping writes succeed. The
     * flow matches the speed test: config, connectivity, shared constraints, quota, DAU throttle,
     * run. It adds a DNS-only failure rule and a per-country URL override.
     */
    suspend fun performWebBrowsingTest(trueTime: TrueTime): Boolean {
        val TEST_KIND = MeasurementType.WEB_BROWSING
        val currentTime = trueTime.timestamp

        val webBrowsingConfig = RemoteConfig.config?.webBrowsingConfig
        // Keeps only blocks that are not deleted and have at least one non-blank target URL. A
        // missing config yields an empty list through orEmpty.
        val cfgList = webBrowsingConfig
            ?.blocks
            .orEmpty()
            .filter { blk ->
                !blk.deleted && blk.targetUrls.isNotEmpty() && blk.targetUrls.any { url -> url.url.isNotBlank() }
            }

        // Both a null config and a config whose blocks are all filtered out are recorded as
        // SKIPPED_NO_CONFIG.
        if (webBrowsingConfig == null || cfgList.isEmpty()) {
            TEST_KIND.name
            statsCollector.record(TEST_KIND, trueTime, TestExecutionResult.SKIPPED_NO_CONFIG);
            return false
        }

        val connectivityInfo = try {
            collectionManager.getConnectivityInfo()
        } catch (e: Exception) {
            e.message
            statsCollector.record(TEST_KIND, trueTime, TestExecutionResult.FAILED_CONNECTIVITY);
            return false
        }

        val isMobile = connectivityInfo.type == ConnectivityType.MOBILE
        val isWiFi = connectivityInfo.type == ConnectivityType.WIFI
        if (!isMobile && !isWiFi) {
            TEST_KIND.name
            statsCollector.record(
                TEST_KIND,
                trueTime,
                TestExecutionResult.SKIPPED_NO_WIFI_OR_MOBILE
            );
            return false
        }

        val sharedTestKind = MeasurementType.WEB_BROWSING
        if (!checkCommonPreExecutionConstraints(
                TEST_KIND,
                trueTime,
                sharedTestKind,
                usageCollector.isScreenInteractive()
            )
        ) return false

        // The maximum, count, first-run time and window start are each picked for the detected
        // network type; Wi-Fi and mobile keep fully separate budgets.
        val maxRuns =
            if (isMobile) webBrowsingConfig.maximumExecutionPerMonthMobile else webBrowsingConfig.maximumExecutionPerMonthWiFi
        val execCount =
            if (isMobile) PreferenceUtils.getLong(p3SharedPrefs.dbHelper, "bg_web_browsing_count_mobile", 0L)
                .toInt() else PreferenceUtils.getLong(
                p3SharedPrefs.dbHelper,
                "bg_web_browsing_count_wifi",
                0L
            ).toInt()
        val firstRun =
            if (isMobile) PreferenceUtils.getLong(p3SharedPrefs.dbHelper, "bg_web_browsing_mobile_first_start", 0L) else PreferenceUtils.getLong(
                p3SharedPrefs.dbHelper,
                "bg_web_browsing_wifi_first_start",
                0L
            )
        val windowStart =
            if (isMobile) PreferenceUtils.getLong(p3SharedPrefs.dbHelper, "bg_web_browsing_month_start_mobile", 0L) else PreferenceUtils.getLong(
                p3SharedPrefs.dbHelper,
                "bg_web_browsing_month_start_wifi",
                0L
            )
        val (setCount, setStart) =
            if (isMobile) ::setWebBrowsingCountMobile to ::setWebBrowsingMonthStartMobile
            else ::setWebBrowsingCountWifi to ::setWebBrowsingMonthStartWifi

        // The arguments are positional; setStart and setCount must stay in the order of the
        // parameters setMonthStart and updateCount.
        if (!shouldExecuteBasedOnQuota(
                maxRuns,
                execCount,
                windowStart,
                setStart,
                setCount,
                trueTime,
                TEST_KIND,
                firstRun
            )
        ) return false

        // Re-read, since the quota check may have reset the counter
        val currentCount =
            if (isMobile) PreferenceUtils.getLong(p3SharedPrefs.dbHelper, "bg_web_browsing_count_mobile", 0L)
                .toInt() else PreferenceUtils.getLong(
                p3SharedPrefs.dbHelper,
                "bg_web_browsing_count_wifi",
                0L
            ).toInt()

        val privacyConfig = RemoteConfig.config?.privacyConfig ?: PrivacyConfig()
        val userNetworkInfo =
            if (isWiFi) b.g { }
                ?.let {
                    p_2.c(
                        it,
                        privacyConfig
                    )
                } else null

        // As in the speed test, this skip comes after the quota check, which may already have
        // reset the window.
        if (RemoteConfig.config?.dauThrottleState == DauThrottleState.SLEEP) {
            TEST_KIND.name
            statsCollector.record(TEST_KIND, trueTime, TestExecutionResult.SKIPPED_DAU_THROTTLE_SLEEP)
            return false
        }

        val identityApi = d.e(appContext)
        val dbHelperInstance = DbHelper.getInstance(appContext)
        val coreProviderApi = d.c(appContext)
        // The static UsageCollector fields are filled only while its context is null, so the first
        // context set anywhere is the one kept.
        if (UsageCollector.context == null) {
            UsageCollector.context = appContext
            UsageCollector.usageStatsManager =
                appContext.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager?
            UsageCollector.powerManager =
                UsageCollector.context?.getSystemService(Context.POWER_SERVICE) as PowerManager?
        }
        d.l(appContext)
        SystemInfoCollector.initialize(appContext)
        // The data bridge handed to BackgroundJob is built from the app context, the two d
        // results, the DbHelper singleton and a fixed integer argument.
        val dataBridge = bi(
           appContext,
           identityApi,
           dbHelperInstance,
           coreProviderApi,
           17
        )

        // One eligible block is chosen at random per run; it may be replaced by a copy below.
        var configToUse = cfgList.random()

        // ── Country-specific URL override ──────────────────────────────
        val userCountry = collectionManager.locationCollector
            .getLocationSnapshot()
            ?.countryCode
            ?.uppercase()

        // Example: location country "de" becomes "DE" and matches an override key "De" after
        // uppercasing. Blank URLs are removed from the override list, and if none remain the
        // block's original targetUrls are kept.
        if (userCountry != null && configToUse.countryUrlOverrides.isNotEmpty()) {
            val override = configToUse.countryUrlOverrides.entries
                .firstOrNull { it.key.uppercase() == userCountry }
                ?.value
                ?.filter { it.url.isNotBlank() }

            if (!override.isNullOrEmpty()) {
                override.toString()
                configToUse = configToUse.copy(targetUrls = override)
            }
        }

        TEST_KIND.name
        configToUse.uniqueId
        configToUse.targetUrls.toString()

        // BackgroundJob runs inside coroutineScope, so a failure in any coroutine it starts
        // surfaces here as an exception and is recorded as FAILED_EXECUTION.
        val result = try {
            coroutineScope {
                BackgroundJob(dataBridge, configToUse, trueTime, userNetworkInfo)
                    .invoke(this)
            }
        } catch (e: Exception) {
            logExecution(TEST_KIND, trueTime, TestExecutionResult.FAILED_EXECUTION)
            return false
        }

        return try {
            // FAILED_DNS needs a non-empty result list in which every URL is incomplete with "DNS"
            // in its error message (case-sensitive). Example: two DNS errors and one timeout do
            // not qualify and fall through to the next check.
            if (result.urlResults.isNotEmpty() && result.urlResults.all { res ->
                    !res.completed && res.errorMessage?.contains("DNS") == true
                }
            ) {
                TEST_KIND.name
                statsCollector.record(TEST_KIND, trueTime, TestExecutionResult.FAILED_DNS)
                return false
            }

            // Any other non-success outcome is recorded with the result the job itself reported.
            if (result.testExecutionResult != TestExecutionResult.SUCCESS) {
                TEST_KIND.name
                result.testExecutionResult.toString()
                statsCollector.record(TEST_KIND, trueTime, result.testExecutionResult)
                return false
            }

            // Increments from the value re-read after the quota check, then writes the last web
            // browsing time and the first-run stamp.
            setCount(currentCount + 1)
            PreferenceUtils.put(
                p3SharedPrefs.dbHelper,
                "last_web_browsing_test_time",
                currentTime
            )
            updateWebBrowsingFirstRun(isMobile, trueTime)

            TEST_KIND.name
            statsCollector.record(TEST_KIND, trueTime, TestExecutionResult.SUCCESS)
            true
        } catch (e: Exception) {
            TEST_KIND.name
            e.message
            logExecution(TEST_KIND, trueTime, TestExecutionResult.FAILED_EXECUTION)
            false
        }
    }
}
