package com.garlano.mytunerlib.network

import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.Context
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Looper
import android.telephony.CellInfo
import android.telephony.ServiceState
import com.garlano.ituner.PermissionUtils
import com.garlano.ituner.media.service2.DeviceCapability
import com.garlano.ituner.media.service2.dependencies.reachability.ReachabilityTracker
import com.garlano.mytunerlib.common.ErrorReporter
import com.garlano.mytunerlib.concurrent.OptionsThreadFactory
import com.garlano.mytunerlib.core.ThreadOptions
import com.garlano.mytunerlib.core.events.device.radio.RadioDetailEvent
import com.garlano.mytunerlib.core.events.device.radio.search.SearchPlayEvent
import com.garlano.mytunerlib.data.network.info.CellScanToggle
import com.garlano.mytunerlib.domain.connectivity.state.model.NetworkTransports
import com.garlano.mytunerlib.events.ConnectionEvent
import com.garlano.mytunerlib.events.ConnectionState
import com.garlano.mytunerlib.events.ConnectionStates
import com.garlano.mytunerlib.events.EventType
import com.garlano.mytunerlib.events.SearchConfig
import com.garlano.mytunerlib.events.wifi.WifiChangeEvent
import com.garlano.mytunerlib.model.ConnectionType
import com.garlano.mytunerlib.reporting.connection.ConnectionTypes
import com.garlano.mytunerlib.settings.store.CellSettings
import com.garlano.mytunerlib.telephony.CellDataSource
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest
import com.google.android.material.R
import com.google.android.material.datepicker.v
import com.ironsource.adqualitysdk.sdk.adapters.ic
import com.cyleren.af
import com.cyleren.cc
import com.cyleren.fk
import com.cyleren.g1
import com.cyleren.hh
import com.cyleren.j8
import com.cyleren.p2
import com.cyleren.pd
import com.cyleren.rb
import com.cyleren.zc
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.g
import ads_mobile_sdk.sb0
import ads_mobile_sdk.uo

/**
 * Provides various network, Wi-Fi, cell and service state information.
 *
 * Each constructor sets up a different role, recorded in [variant], and stores its
 * dependencies in the shared slots below.
 */
class NetworkInfoProvider : uo {
    /**
     * Role selected by the constructor that created this instance.
     */
    val variant: Int

    /**
     * The meaning of each slot depends on variant. Methods cast the slots to the types their own
     * constructor stored, so calling a method on an instance built by another constructor throws
     * ClassCastException.
     */
    val source: Any?

    var networkCheck: Any? = null

    var condition: Any? = null

    var connectivityHolder: Any? = null

    var wifiHolder: Any? = null

    var cachedValue: Any? = null

    var ssidHolder: Any? = null

    var wifiCheck: Any? = null

    /**
     * Initializes the provider for Wi-Fi and connectivity information.
     *
     * @param isWifiInfoEnabled Whether Wi-Fi change events may be built at all.
     * @param canReadWifiInfo Whether the current Wi-Fi connection info may be read.
     * @param connectivityManagerHolder Holder of the [ConnectivityManager].
     * @param wifiManagerHolder Holder of the [WifiManager].
     */
    constructor(
        isWifiInfoEnabled: () -> Boolean,
        canReadWifiInfo: () -> Boolean,
        connectivityManagerHolder: g,
        wifiManagerHolder: g
    ) {
        variant = 0
        source = isWifiInfoEnabled
        condition = canReadWifiInfo
        connectivityHolder = connectivityManagerHolder
        wifiHolder = wifiManagerHolder
        // Both lazy values are computed on first read only.
        cachedValue = lazy { "02:00:00:00:00:00" }
        ssidHolder = lazy { WifiManager.UNKNOWN_SSID }
        // Both checks always return true for this variant.
        networkCheck = { true }
        wifiCheck = { true }
    }

    /**
     * Updates the service state information from the provided [ServiceState].
     * This method extracts various telephony-related values from the given service state
     * and stores them in the instance variables of this class.
     *
     * @param serviceState The service state to extract information from.
     */
    fun updateFromServiceState(serviceState: ServiceState?, str: String?) {
        val fallbackParser = connectivityHolder as cc
        // The primary parser result is used only when it is non-null and at least 0. For example,
        // null or -1 falls back to fallbackParser.
        val a = (source as pd).a(serviceState, str)
        cachedValue = if ((a ?: -1) >= 0) a else fallbackParser.a(serviceState)

        // A null serviceState gives null here, never a parse of the string "null".
        networkCheck = if (serviceState == null) null else pd.b(
            serviceState.toString(),
            pd.c
        )

        val nrParser = wifiHolder as fk?
        wifiCheck = if ((condition as DeviceCapability).isSupported() && nrParser != null)
            nrParser.a(serviceState)
        else if (serviceState == null) null else pd.b(
            serviceState.toString(),
            pd.d
        )
        // Set from fallbackParser whatever the primary parser returned above.
        ssidHolder = fallbackParser.a(serviceState)
    }

    /**
     * Stops the given task: cancels its running future and its alarm, and cancels the
     * scheduled job when this was the last task of its kind.
     *
     * @param af The task to stop.
     */
    fun stopTask(af: af) {
        af.g()
        val executor = source as g1
        af.g()
        Objects.toString(af.N)

        // Only a task in STARTED state gets e(true).
        if (af.N === j8.STARTED) {
            af.g()
            af.e(true)
        } else {
            af.g()
        }
        // The futures map is guarded by locking the map itself, the same lock rescheduleTask
        // takes. cancel(true) interrupts a running future. The entry is removed even when no
        // future was present.
        val futures = executor.c as HashMap<Any?, Any?>
        synchronized(futures) {
            val future = futures[af.b] as Future<*>?
            future?.cancel(true)
            futures.remove(af.b)
        }
        val workService = condition as rb
        af.g()
        // The returned pending intent is both cancelled itself and removed from AlarmManager, so a
        // stale copy cannot fire later.
        workService.a(af, true).apply {
            cancel()
            (workService.c as AlarmManager).cancel(this)
        }

        // The reachability flag is cleared only for tasks with s set.
        if (af.s) {
            af.g()
            (networkCheck as ReachabilityTracker).reachableFlag.set(false)
        }
        // The count runs before the task is removed from the repository on the last line, so it
        // includes this task. A count of 1 therefore means this is the last such task, and only
        // then is the fixed job id cancelled.
        if (((wifiCheck as p2).b as hh).f.a.w) {
            if (af.f.b()) {
                val i = ((ssidHolder as coil.b).c as com.airbnb.lottie.animation.content.c).a()
                    .count { next0 -> next0.f.b() }
                af.g()
                if (i == 1) {
                    af.g()
                    ((connectivityHolder as coil.b).b as JobScheduler).cancel(1122115566)
                }
            } else {
                af.g()
            }
        } else {
            wifiHolder as ic
            af.toString()
        }
        (ssidHolder as coil.b).a(af)
    }

    /**
     * Creates a [ConnectionEvent] for the push token, carrying the current connectivity state.
     *
     * @return A [ConnectionEvent] with the current connectivity state.
     */
    fun buildPushTokenInfo(): ConnectionEvent = ConnectionEvent(
        0L,
        "push_token",
        System.currentTimeMillis(),
        getConnectivityState(),
        System.currentTimeMillis(),
        false,
        EventType.DEFAULT
    )

    /**
     * Awaits the first Wi-Fi network report and returns its [WifiInfo].
     *
     * On devices running Android 10 or later this uses a [NetworkRequest] for the
     * [NetworkCapabilities.TRANSPORT_WIFI] transport type.
     *
     * @return The reported [WifiInfo], or `null` on failure or on devices running
     *         a version of Android earlier than Android 10 (API level 29).
     */
    suspend fun awaitWifiNetwork(): WifiInfo? {
        // NetworkCapabilities.transportInfo exists only from API level 29.
        if (Build.VERSION.SDK_INT >= 29) {
            return try {
                val networkRequest = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build()

                callbackFlow<WifiInfo?> {
                    val connectivityManager = (connectivityHolder as g).b_3 as ConnectivityManager?
                    val callback = object : ConnectivityManager.NetworkCallback() {
                        override fun onCapabilitiesChanged(
                            network: Network,
                            networkCapabilities: NetworkCapabilities
                        ) {
                            // Capabilities whose transport info is not a WifiInfo are sent as
                            // null. first() returns that null as the result.
                            trySend(networkCapabilities.transportInfo as? WifiInfo)
                        }
                    }
                    // With no ConnectivityManager nothing is registered, and first() waits until
                    // the calling coroutine is cancelled.
                    connectivityManager?.registerNetworkCallback(networkRequest, callback)

                    // first() closes the flow after one item, which unregisters the callback here.
                    awaitClose {
                        connectivityManager?.unregisterNetworkCallback(callback)
                    }
                }.first()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Any exception from building the request, registering or collecting yields null.
                null
            }
        }
        return null
    }

    /**
     * Retrieves the type of network connection currently in use by the device.
     *
     * @return A [ConnectionType] representing the current connection type:
     *         - [ConnectionTypes.WIFI_AND_CELLULAR] if both Wi-Fi and cellular are available.
     *         - [ConnectionTypes.WIFI_ONLY] if only Wi-Fi is available.
     *         - [ConnectionTypes.CELLULAR_ONLY] if only cellular is available.
     *         - [ConnectionTypes.NONE] if neither is available.
     */
    fun getConnectionType(): ConnectionType {
        (wifiCheck as () -> Boolean).invoke()
        val hasWifi = getActiveNetworkCapabilities()?.wifi ?: false
        val hasCellular = getActiveNetworkCapabilities()?.cellular ?: false

        // Both transports are checked first, so a device on both is never reported as Wi-Fi only.
        return when {
            hasWifi && hasCellular -> ConnectionTypes.WIFI_AND_CELLULAR
            hasWifi -> ConnectionTypes.WIFI_ONLY
            hasCellular -> ConnectionTypes.CELLULAR_ONLY
            else -> ConnectionTypes.NONE
        }
    }

    /**
     * Retrieves the transport types of the currently active network.
     *
     * Failures while reading the active network are reported; failures while reading a
     * single transport type count as that transport being unavailable.
     *
     * @return A [NetworkTransports] telling whether Wi-Fi, cellular and VPN transports are
     *         in use, or `null` if the active network or its capabilities are not available.
     */
    fun getActiveNetworkCapabilities(): NetworkTransports? {
        val connectivityManager = (connectivityHolder as g).b_3 as ConnectivityManager?
        (networkCheck as () -> Boolean).invoke()

        // A failure reading the active network is reported and treated as having no network.
        val activeNetwork = kotlin.runCatching {
            connectivityManager?.activeNetwork
        }
        activeNetwork.exceptionOrNull()?.let { ErrorReporter.report(it) }
        val network = activeNetwork.getOrNull()
        if (network == null || connectivityManager == null) {
            return null
        }
        // Capabilities can be null for a network that has just disconnected, and that gives null.
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return null
        // Each transport is checked separately, so a failure on one does not hide the others.
        val wifi = kotlin.runCatching {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }.getOrNull() == true
        val cellular = kotlin.runCatching {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        }.getOrNull() == true
        val vpn = kotlin.runCatching {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        }.getOrNull() == true
        return NetworkTransports(wifi, cellular, vpn)
    }

    /**
     * Retrieves the operator of the registered mobile network.
     *
     * @return A [RadioDetailEvent] containing the MCC, MNC and operator name,
     *         or `null` if no operator information is available.
     */
    fun getCarrierInfo(): RadioDetailEvent? {
        val telephonyManager = (source as CellDataSource).telephonyManager

        // MCC+MNC of the registered network operator.
        val operatorResult = kotlin.runCatching { telephonyManager?.networkOperator }
        operatorResult.exceptionOrNull()?.let { ErrorReporter.report(it) }
        // A null manager or a failed read returns null. Failures are reported first.
        val networkOperator = operatorResult.getOrNull() ?: return null

        val nameResult = kotlin.runCatching { telephonyManager?.networkOperatorName }
        nameResult.exceptionOrNull()?.let { ErrorReporter.report(it) }
        val carrierName = nameResult.getOrNull()

        // An empty or blank operator, as when no network is registered, yields null.
        if (networkOperator.isNotBlank()) {
            // networkOperator is the MCC (3 digits) followed by the MNC. For example, "310260"
            // gives mcc "310" and mnc "260".
            val mcc = networkOperator.substring(0, 3) // mobile country code
            val mnc = networkOperator.substring(3, networkOperator.length) // mobile network code

            return RadioDetailEvent(
                0L,
                "radio_detail",
                System.currentTimeMillis(),
                mcc,
                mnc,
                System.currentTimeMillis(),
                false,
                EventType.DEFAULT,
                carrierName
            )
        }
        return null
    }

    /**
     * Creates a [SearchPlayEvent] if the device is on a cellular network.
     *
     * @param config The search config.
     *
     * @return A [SearchPlayEvent] object if on a cellular network, or `null` otherwise.
     */
    fun createSearchPlayEvent(config: SearchConfig): SearchPlayEvent? {
        // When wifiCheck is false, this uses the older allNetworkInfo list and looks for a
        // connected TYPE_MOBILE entry. A failure is reported and counts as not cellular.
        val isOnCellular = if ((wifiCheck as () -> Boolean).invoke()) {
            getActiveNetworkCapabilities()?.cellular ?: false
        } else {
            val result = kotlin.runCatching {
                val connectivityManager = (connectivityHolder as g).b_3 as ConnectivityManager?
                (connectivityManager?.allNetworkInfo?.asList() ?: emptyList()).toList()
                    .any { it.isConnected && it.type == ConnectivityManager.TYPE_MOBILE }
            }
            result.exceptionOrNull()?.let { ErrorReporter.report(it) }
            result.getOrNull() == true
        }

        // Off cellular no event is built.
        return if (isOnCellular) {
            SearchPlayEvent(
                0L,
                "play_from_search",
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                false,
                config
            )
        } else {
            null
        }
    }

    /**
     * Retrieves the current connectivity state of the device, based on whether the
     * active network uses a VPN transport.
     *
     * @return [ConnectionStates.VPN] or [ConnectionStates.NO_VPN].
     */
    fun getConnectivityState(): ConnectionState {
        val expected = (wifiCheck as () -> Boolean).invoke()
        // No active network counts as no VPN.
        val isOnVpn = getActiveNetworkCapabilities()?.vpn ?: false

        return when (isOnVpn) {
            expected -> ConnectionStates.VPN
            false -> ConnectionStates.NO_VPN
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Builds a [WifiChangeEvent] with the BSSID and SSID of the current Wi-Fi connection.
     *
     * @param searchConfig The search config.
     *
     * @return A [WifiChangeEvent], or `null` if the event is disabled or the device is not on Wi-Fi.
     */
    suspend fun buildWifiChangedEvent(searchConfig: SearchConfig): WifiChangeEvent? {
        // A disabled event returns before any connectivity read.
        if (!(source as () -> Boolean).invoke()) {
            return null
        }
        (wifiCheck as () -> Boolean).invoke()
        val capabilities = getActiveNetworkCapabilities()
        // Only a Wi-Fi active network yields an event. No network counts as not on Wi-Fi.
        if (capabilities == null || !capabilities.wifi) {
            return null
        }
        val result = kotlin.runCatching {
            // When Wi-Fi info may not be read, or reading fails, the event is still built with
            // null BSSID and SSID.
            if (!(condition as () -> Boolean).invoke()) {
                null
            } else {
                fetchWifiOrCellInfo() as WifiInfo?
            }
        }
        result.exceptionOrNull()?.let { ErrorReporter.report(it) }
        val wifiInfo = result.getOrNull()
        val millis = System.currentTimeMillis()
        val timeSent = System.currentTimeMillis()
        return WifiChangeEvent(
            0L,
            "preference_changed",
            timeSent,
            wifiInfo?.bssid,
            wifiInfo?.ssid,
            millis,
            false,
            searchConfig
        )
    }

    /**
     * Retrieves the current Wi-Fi info or, for the cell variant, the list of cell infos.
     *
     * For Wi-Fi, the connection info from the WifiManager is returned when its SSID is known;
     * otherwise the first Wi-Fi network report is awaited, falling back to the connection info.
     *
     * For cells, the cell infos are requested asynchronously or read directly (when the fine
     * location permission is granted), waiting at most 18326 ms.
     *
     * @return A [WifiInfo] or a list of [CellInfo].
     */
    suspend fun fetchWifiOrCellInfo(): Any? {
        // Only variant 0 takes the Wi-Fi path. Every other variant takes the cell path, which
        // needs the slots set by the CellDataSource constructor.
        return when (variant) {
            0 -> {
                val connectionInfo = kotlin.runCatching {
                    val wifiManager = (wifiHolder as g).b_3 as WifiManager?
                    wifiManager?.connectionInfo
                }.getOrNull()
                // WifiInfo.ssid is compared with the placeholder as the platform returns it,
                // without quotes. A missing or placeholder SSID falls through to the network
                // callback. If that yields null, the unverified connection info is still returned.
                if (connectionInfo != null && connectionInfo.ssid != null &&
                    connectionInfo.ssid != (ssidHolder as Lazy<*>).value as String?
                ) {
                    return connectionInfo
                }
                awaitWifiNetwork() ?: connectionInfo
            }
            else -> {
                val cellSource = source as CellDataSource
                // When scanning is switched off, this returns an empty list at once, without
                // touching the telephony service.
                if (!(condition as CellScanToggle).invoke()) {
                    return emptyList<CellInfo>()
                }
                val deferred = CompletableDeferred<List<CellInfo>>()
                // Asynchronous requests run on the two-thread pool stored in ssidHolder. The
                // callback completes the deferred.
                if ((networkCheck as () -> Boolean).invoke()) {
                    val result = kotlin.runCatching {
                        cellSource.requestCellInfo(
                            ssidHolder as ExecutorService,
                            com.calbevan.celldata.e(deferred)
                        )
                    }
                    result.exceptionOrNull()?.let { ErrorReporter.report(it) }
                    // When the request throws, the deferred is completed at once, so the await
                    // below does not wait out the full timeout.
                    if (result.exceptionOrNull() != null) {
                        deferred.complete(emptyList())
                    }
                } else {
                    // The synchronous path returns cells only with fine location permission.
                    // Without it the result is an empty list, never an exception.
                    val cells = if (PermissionUtils.hasPermission(
                            cellSource.context,
                            "android.permission.ACCESS_FINE_LOCATION"
                        )
                    ) {
                        // Null entries are dropped, so the list holds only non-null CellInfo.
                        cellSource.telephonyManager?.allCellInfo?.filterNotNull() ?: emptyList()
                    } else {
                        emptyList()
                    }
                    deferred.complete(cells)
                }
                // A request whose callback never arrives yields an empty list after at most 18326
                // ms instead of suspending forever. A timeout and an empty scan look the same to
                // the caller.
                withTimeoutOrNull(18326L) { deferred.await() } ?: emptyList()
            }
        }
    }

    /**
     * Reschedule task: restores the stored copy of the task (or a copy of the task itself),
     * marks it ready, saves it, and cancels its running future and alarm.
     *
     * @param af The task to reschedule.
     * @return The rescheduled task.
     */
    fun rescheduleTask(af: af): af {
        af.g()
        val repository = ssidHolder as coil.b
        // The stored copy is preferred, taking C from the passed task. Otherwise the passed task
        // itself is copied. Either way the result is set to READY.
        val oldTask = repository.b(af)
        val newTask = if (oldTask != null) {
            val originalTask = com.cyleren.af.b(oldTask, 0L, null, null, null, null, false, af.C, -268566529)
            com.cyleren.af.b(originalTask, 0L, null, null, null, j8.READY, false, null, -32769)
        } else {
            val originalTask = com.cyleren.af.b(af, 0L, null, null, null, null, false, null, -131073)
            com.cyleren.af.b(originalTask, 0L, null, null, null, j8.READY, false, null, -32769)
        }
        // The task is saved before its future and alarm are cancelled. The futures map is keyed by
        // the new task's b.
        repository.o(newTask, false)

        val executor = source as g1
        val futures = executor.c as HashMap<Any?, Any?>
        synchronized(futures) {
            val fl = futures[newTask.b] as Future<*>?
            fl?.cancel(true)
            futures.remove(newTask.b)
        }
        val workService = condition as rb
        newTask.g()
        workService.a(newTask, true).apply {
            cancel()
            (workService.c as AlarmManager).cancel(this)
        }
        return newTask
    }

    constructor(
        executor: g1,
        workService: rb,
        jobSchedulerHolder: coil.b,
        logger: ic,
        config: zc,
        repository: coil.b,
        reachability: ReachabilityTracker,
        sdkState: p2
    ) {
        // Variant 4 is the task role used by stopTask and rescheduleTask.
        variant = 4
        source = executor
        condition = workService
        connectivityHolder = jobSchedulerHolder
        wifiHolder = logger
        cachedValue = config
        ssidHolder = repository
        networkCheck = reachability
        wifiCheck = sdkState
    }

    constructor(parser: pd, capability: DeviceCapability, fallbackParser: cc, nrParser: fk?) {
        // Variant 5 is the role used by updateFromServiceState. The remaining slots stay null
        // until that method fills them.
        variant = 5
        source = parser
        condition = capability
        connectivityHolder = fallbackParser
        wifiHolder = nrParser
    }

    constructor(
        cellDataSource: CellDataSource,
        cellScanToggle: CellScanToggle,
        settings: CellSettings,
        looper: Looper
    ) {
        variant = 2
        source = cellDataSource
        condition = cellScanToggle
        connectivityHolder = settings
        wifiHolder = looper
        // The telephony manager is read on first access, not at construction.
        cachedValue = lazy { (source as CellDataSource).telephonyManager }
        // Two daemon-capable threads built from ThreadOptions serve the asynchronous cell info
        // callbacks.
        ssidHolder = Executors.newFixedThreadPool(
            2,
            OptionsThreadFactory(ThreadOptions.NAME, ThreadOptions.PRIORITY, ThreadOptions.DAEMON)
        )
        // Asynchronous cell info updates need Android 10 (API level 29).
        networkCheck = { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q }
        wifiCheck = { true }
    }

    /**
     * Reads the day and year styles of the material calendar from the theme.
     */
    constructor(context: Context) {
        variant = 3
        // The attributes must be recycled, so all reads, including rangeFillColor, happen before
        // the recycle call at the end.
        val attributes = context.obtainStyledAttributes(
            com.google.android.material.resources.c.c(
                R.attr.materialCalendarStyle,
                context,
                v::class.java.canonicalName
            ).data,
            R.styleable.MaterialCalendar
        )
        // A missing style attribute gives resource id 0.
        source = com.google.android.material.datepicker.c.b(
            context,
            attributes.getResourceId(R.styleable.MaterialCalendar_dayStyle, 0)
        )
        networkCheck = com.google.android.material.datepicker.c.b(
            context,
            attributes.getResourceId(R.styleable.MaterialCalendar_dayInvalidStyle, 0)
        )
        condition = com.google.android.material.datepicker.c.b(
            context,
            attributes.getResourceId(R.styleable.MaterialCalendar_daySelectedStyle, 0)
        )
        connectivityHolder = com.google.android.material.datepicker.c.b(
            context,
            attributes.getResourceId(R.styleable.MaterialCalendar_dayTodayStyle, 0)
        )
        val rangeFillColor = com.google.android.material.resources.d.a(
            context,
            attributes,
            R.styleable.MaterialCalendar_rangeFillColor
        )
        wifiHolder = com.google.android.material.datepicker.c.b(
            context,
            attributes.getResourceId(R.styleable.MaterialCalendar_yearStyle, 0)
        )
        cachedValue = com.google.android.material.datepicker.c.b(
            context,
            attributes.getResourceId(R.styleable.MaterialCalendar_yearSelectedStyle, 0)
        )
        ssidHolder = com.google.android.material.datepicker.c.b(
            context,
            attributes.getResourceId(R.styleable.MaterialCalendar_yearTodayStyle, 0)
        )
        val paint = Paint()
        wifiCheck = paint
        paint.color = rangeFillColor.defaultColor
        // The attributes must not be read after this call.
        attributes.recycle()
    }

    constructor(delegate: sb0) {
        // Only source is set. Every other slot stays null.
        variant = 1
        source = delegate
    }

    /**
     * Every override throws NullPointerException, whatever the variant.
     */
    override fun a_5(): Any? {
        throw NullPointerException()
    }

    override fun a(request: AdRequest): Any? {
        throw NullPointerException()
    }

    override fun a(request: BaseRequest): Any? {
        throw NullPointerException()
    }

    override fun a(z: Boolean): Any? {
        throw NullPointerException()
    }

    override fun b(z: Boolean): Any? {
        throw NullPointerException()
    }
}
