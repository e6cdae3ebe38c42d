/*
 * Serves several unrelated jobs from one set of untyped fields, and each constructor fills them
 * with different objects. The location constructor stores a location source, sync use case,
 * refresh config and timestamp store, then starts a task. The two-argument constructor stores only
 * a parent and an ad context. Every method casts the fields to the types it expects, so a method
 * only works on an instance whose fields hold those types. The connectivity checks share
 * connectivityManager, provider and activity. The location methods share connectivityManager as a
 * LocationSource, provider as a lazy PendingIntent and activity as a RefreshConfig.
 */
package com.garlano.mytunerlib.flow

import ads_mobile_sdk.az1
import ads_mobile_sdk.b23
import ads_mobile_sdk.br2
import ads_mobile_sdk.c9
import ads_mobile_sdk.ep2
import ads_mobile_sdk.fa
import ads_mobile_sdk.g8
import ads_mobile_sdk.ga3
import ads_mobile_sdk.gq1
import ads_mobile_sdk.i9
import ads_mobile_sdk.io_2
import ads_mobile_sdk.j71
import ads_mobile_sdk.kw
import ads_mobile_sdk.mq2
import ads_mobile_sdk.nj0
import ads_mobile_sdk.ob1
import ads_mobile_sdk.on2
import ads_mobile_sdk.p3
import ads_mobile_sdk.pg
import ads_mobile_sdk.r
import ads_mobile_sdk.r8
import ads_mobile_sdk.s90
import ads_mobile_sdk.vp1
import ads_mobile_sdk.xp
import ads_mobile_sdk.xs
import ads_mobile_sdk.y2
import ads_mobile_sdk.yg
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.view.View
import com.garlano.ituner.media.service2.ApiLevelChecker
import com.garlano.mytunerlib.analytics.AnalyticsTracker
import com.garlano.mytunerlib.core.AppServices
import com.garlano.mytunerlib.core.async.coroutines.scope.AppCoroutineScope
import com.garlano.mytunerlib.core.usecase.remote.sync.SyncUseCase
import com.garlano.mytunerlib.data.local.prefs.timestamps.TimestampStore
import com.garlano.mytunerlib.data.local.prefs.timestamps.contract.TimestampRepository
import com.garlano.mytunerlib.diagnostics.ErrorReporter
import com.garlano.mytunerlib.entities.QueryOptions
import com.garlano.mytunerlib.flow.location.LocationSource
import com.garlano.mytunerlib.flow.location.request.LocationRequestParams
import com.garlano.mytunerlib.model.Query
import com.garlano.mytunerlib.model.RefreshType
import com.garlano.mytunerlib.model.schedule.refresh.RefreshTypes
import com.garlano.mytunerlib.model.schedule.refresh.config.remote.values.RefreshConfig
import com.garlano.mytunerlib.platform.location.permissions.LocationPermissions
import com.google.internal.firebase.inappmessaging.v1.sdkserving.q
import com.ironsource.adqualitysdk.sdk.adapters.jc
import com.cyleren.ce
import com.cyleren.hh
import com.cyleren.kf
import com.cyleren.p2
import com.cyleren.z0
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Builds the ad component graph and checks connectivity, DNS servers, location updates and
 * refresh intervals. Which of these an instance serves depends on [variant] and the constructor used.
 */
class ConnectivityChecker : xp, io_2 {
    /** Selects the role of this instance in [a] and [b]. */
    @JvmField
    val variant: Int

    /**
     * buildComponent reads this as a Context, and getConnectionState reads it as an
     * ApiLevelChecker.
     */
    @JvmField
    var context: Any? = null

    /**
     * This holds the kf parent in buildComponent and the LocationPermissions in the location
     * constructor.
     */
    @JvmField
    var component: Any? = null

    /**
     * This holds a ConnectivityManager for the network checks, a LocationSource for the location
     * methods, or the jc ad context for buildComponent.
     */
    @JvmField
    var connectivityManager: Any? = null

    /**
     * buildComponent reads this as a nullable View, and sync reads it as the SyncUseCase.
     */
    @JvmField
    var view: Any? = null

    /**
     * This holds the RefreshConfig for the location and refresh methods, or a nullable Activity
     * for buildComponent; the network checks call h on it with a permission name.
     */
    @JvmField
    var activity: Any? = null

    /**
     * This holds a HashMap in buildComponent, the timestamp store for shouldRefresh, or a ce used
     * to format IPv4 DNS addresses.
     */
    @JvmField
    var store: Any? = null

    /**
     * This holds a c9 in buildComponent, the tracker in the location constructor, a ce used for
     * IPv6 addresses, or the y2 read by a() when variant is 2.
     */
    @JvmField
    var options: Any? = null

    /**
     * This holds a nullable String in buildComponent, or the y2 read by a() when variant is not 2.
     */
    @JvmField
    var packageName: Any? = null

    /**
     * This holds a lazy PendingIntent, a ga3 in buildComponent, the p2 settings used by the
     * network checks, or the y2 read by b().
     */
    @JvmField
    var provider: Any? = null

    /**
     * Every other field stays null here, so each method that casts a field fails unless the field
     * is assigned afterwards through its public setter.
     */
    constructor(variant: Int) {
        this.variant = variant
    }

    constructor(
        context: Any?,
        component: Any?,
        connectivityManager: Any?,
        view: Any?,
        activity: Any?,
        store: Any?,
        options: Any?,
        packageName: Any?,
        provider: Any?,
        variant: Int,
    ) {
        // The values are stored as given, with no type checks; a mismatch only shows up when a
        // method casts the field.
        this.variant = variant
        this.context = context
        this.component = component
        this.connectivityManager = connectivityManager
        this.view = view
        this.activity = activity
        this.store = store
        this.options = options
        this.packageName = packageName
        this.provider = provider
    }

    constructor(
        context: Context,
        permissions: LocationPermissions,
        locationSource: LocationSource,
        useCase: SyncUseCase,
        config: RefreshConfig,
        timestamps: TimestampRepository,
        tracker: AnalyticsTracker,
    ) {
        // Variant 0 makes both b() and a() take their else branch.
        variant = 0
        this.context = context
        component = permissions
        connectivityManager = locationSource
        view = useCase
        activity = config
        store = timestamps
        options = tracker
        packageName = context.packageName
        // The lazy value is only created on first use by requestLocationUpdates or
        // removeLocationUpdates, so both methods share the same PendingIntent.
        provider = lazy(coil.compose.b(this, 26))
        // The task receives this instance, so this call comes last and every field above is
        // already assigned when it starts.
        AppCoroutineScope.launch(
            AppServices.coroutineScope.value as AppCoroutineScope,
            null,
            unnamed.LaunchTask(14, this, null),
            3
        )
    }

    /**
     * Only two fields are set here, but buildComponent also casts context, store, options and
     * provider to non-null types, so those must be assigned before it is called.
     */
    constructor(parent: kf, adContext: jc) {
        variant = 4
        component = parent
        connectivityManager = adContext
    }

    /**
     * buildComponent wires factories over the fields into a new s90 and returns it, with no
     * caching. Each call builds a fresh graph.
     */
    fun buildComponent(): s90 {
        // These four fields are the ones later cast to non-null types; view, activity and
        // packageName are left out because they may be null.
        yg.p(context as Context?, Context::class.java)
        yg.p(store as HashMap<*, *>?, Map::class.java)
        yg.p(options as c9?, c9::class.java)
        yg.p(provider as ga3?, ga3::class.java)
        val parent = component as kf
        val adContext = connectivityManager as jc
        val appContext = context as Context
        val adView = view as View?
        val hostActivity = activity as Activity?
        val name = packageName as String?
        val extras = store as HashMap<*, *>
        val config = options as c9
        val settings = provider as ga3
        val graph = s90()
        graph.c = ob1.a(settings)
        val absent = ob1.b
        graph.d = if (name == null) absent else ob1(name)
        graph.e = ob1.a(config)
        val contextProvider = adContext.c as y2<*>
        val parentFactoryB = parent.b as ob1
        val baseProvider = parent.o as y2<*>
        // graph.e and baseProvider go into every factory below, and contextProvider goes into
        // every factory except graph.r.
        graph.f = vp1(graph.e, contextProvider, parentFactoryB, baseProvider)
        graph.g = az1(graph.e, contextProvider, baseProvider, 2)
        graph.h = ob1.a(extras)
        graph.i = r8(graph.e, contextProvider, graph.h, baseProvider, 1)
        val parentFactoryJ = parent.j as ob1
        graph.j = r8(graph.e, contextProvider, parentFactoryJ, baseProvider, 2)
        graph.k = br2(graph.e, contextProvider, graph.c, graph.h, baseProvider, 6)
        graph.l = p3(graph.e, contextProvider, baseProvider, 1)
        graph.m = ob1.a(appContext)
        graph.n = g8(graph.e, contextProvider, graph.c, graph.m, graph.h, baseProvider, 4)
        graph.o = pg(graph.e, contextProvider, graph.h, parentFactoryB, graph.c, parentFactoryJ, baseProvider)
        graph.p = r8(graph.e, contextProvider, parentFactoryB, baseProvider, 7)
        graph.q = br2(graph.e, contextProvider, graph.h, parentFactoryB, baseProvider, 0)
        graph.r = r8(graph.e, graph.h, parentFactoryJ, baseProvider, 10)
        b23.c
        // Each set's argument equals the number of entries added to it: 11 here, 12 and 13 below.
        // The sets differ: the second drops i and r and adds u, w and x, and the third replaces x
        // with z and A.
        val firstSet = yg.s(11)
        val firstCollections = yg.s(0)
        firstSet.add(graph.f)
        firstSet.add(graph.g)
        firstSet.add(graph.i)
        firstSet.add(graph.j)
        firstSet.add(graph.k)
        firstSet.add(graph.l)
        firstSet.add(graph.n)
        firstSet.add(graph.o)
        firstSet.add(graph.p)
        firstSet.add(graph.q)
        firstSet.add(graph.r)
        // graph.s must exist before graph.B, which also reads graph.y and the third set.
        graph.s = b23(firstSet, firstCollections)
        val viewFactory = if (adView == null) absent else ob1(adView)
        val activityFactory = if (hostActivity != null) ob1(hostActivity) else absent
        graph.u = r(graph.e, contextProvider, viewFactory, activityFactory, baseProvider)
        // graph.v is created once and reused by graph.w and graph.z.
        val contextDependency = nj0(kw(graph.m, 17))
        graph.v = contextDependency
        graph.w = br2(graph.e, contextProvider, contextDependency, viewFactory, baseProvider, 4)
        graph.x = i9(graph.e, contextProvider, graph.h, baseProvider, 6)
        val secondSet = yg.s(12)
        val secondCollections = yg.s(0)
        secondSet.add(graph.f)
        secondSet.add(graph.g)
        secondSet.add(graph.j)
        secondSet.add(graph.u)
        secondSet.add(graph.w)
        secondSet.add(graph.k)
        secondSet.add(graph.l)
        secondSet.add(graph.n)
        secondSet.add(graph.o)
        secondSet.add(graph.p)
        secondSet.add(graph.q)
        secondSet.add(graph.x)
        graph.y = b23(secondSet, secondCollections)
        graph.z = gq1(graph.e, contextProvider, graph.h, graph.v, baseProvider, 3)
        graph.A = xs(graph.e, contextProvider, graph.h, graph.m, baseProvider)
        val thirdSet = yg.s(13)
        val thirdCollections = yg.s(0)
        thirdSet.add(graph.f)
        thirdSet.add(graph.g)
        thirdSet.add(graph.j)
        thirdSet.add(graph.u)
        thirdSet.add(graph.w)
        thirdSet.add(graph.k)
        thirdSet.add(graph.l)
        thirdSet.add(graph.n)
        thirdSet.add(graph.o)
        thirdSet.add(graph.p)
        thirdSet.add(graph.q)
        thirdSet.add(graph.z)
        thirdSet.add(graph.A)
        // The third set is not stored on the graph; it is only passed into fa below.
        val thirdFactory = b23(thirdSet, thirdCollections)
        // graph.B depends on c, d, e and all three sets, so it has to be assigned last.
        graph.B = nj0(
            fa(
                parent.q as y2<*>,
                parent.x as y2<*>,
                contextProvider,
                graph.c,
                graph.d,
                graph.e,
                graph.s,
                graph.y,
                thirdFactory,
                baseProvider
            )
        )
        return graph
    }

    /**
     * With variant 2 the value from provider is cast to mq2; with any other variant it is cast to
     * ep2. Either way provider must hold a y2.
     */
    override fun b(): on2 =
        when (variant) {
            2 -> (provider as y2<*>).get() as mq2
            else -> (provider as y2<*>).get() as ep2
        }

    /** Type of the active network, or -1 if there is none. */
    fun getConnectionType(): Int =
        (connectivityManager as ConnectivityManager).activeNetworkInfo?.type ?: -1

    /**
     * checks if we meet certain network condition
     * @param transportType one of the NetworkCapabilities.TRANSPORT_... constants
     * @param networkType one of the android.net.ConnectivityManager.TYPE_... constants
     */
    fun getConnectionState(transportType: Int, networkType: Int): z0 {
        // The flags x and B on this settings object decide which extra checks run below.
        val settings = provider as p2
        val manager = connectivityManager as ConnectivityManager
        val apiLevelChecker = context as ApiLevelChecker
        if (apiLevelChecker.supportsActiveNetwork()) {
            // A null result for the active network's capabilities, for example when no network is
            // active, gives UNKNOWN.
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                ?: return z0.UNKNOWN
            // If the transport does not match, control reaches DISCONNECTED at the end of this
            // branch.
            if (networkCapabilities.hasTransport(transportType)) {
                // With flag x set, the legacy NetworkInfo must also report connected with detailed
                // state CONNECTED; when no network is active, checkIfConnected returns null, which
                // also counts as disconnected.
                if ((settings.b as hh).f.a.x) {
                    if (checkIfConnected() != true) {
                        return z0.DISCONNECTED
                    }
                    if (checkConnectionDetailedState() != NetworkInfo.DetailedState.CONNECTED.ordinal) {
                        return z0.DISCONNECTED
                    }
                }
                // This starts as true, so without flag B, validation support or the permission, a
                // matching transport alone gives CONNECTED.
                var validated = true
                if ((settings.b as hh).f.a.B && apiLevelChecker.supportsValidation() &&
                    (activity as com.airbnb.lottie.utils.h).h("android.permission.ACCESS_NETWORK_STATE")
                ) {
                    // The capabilities are fetched again here, and null counts as not validated.
                    val currentCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                    validated = currentCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
                }
                if (validated) {
                    return z0.CONNECTED
                }
            }
            return z0.DISCONNECTED
        }
        // This is the legacy path. For example, with networkType set to the Wi-Fi type and a
        // connected mobile network active, the types differ and the result is DISCONNECTED.
        val activeNetwork = manager.activeNetworkInfo ?: return z0.UNKNOWN
        val isConnected = activeNetwork.isConnected
        val result = activeNetwork.type == networkType && isConnected
        activeNetwork.type
        activeNetwork.isConnected
        return if (result) z0.CONNECTED else z0.DISCONNECTED
    }

    /** Requests a location within [timeoutMillis]; null on timeout or a missing location permission. */
    suspend fun fetchLocation(maxAgeMillis: Long, priority: Int, timeoutMillis: Long): Location? {
        // Only SecurityException is turned into null; any other failure from currentLocation
        // propagates to the caller.
        return try {
            val locationSource = connectivityManager as LocationSource
            withTimeoutOrNull(timeoutMillis) {
                locationSource.currentLocation(maxAgeMillis, priority)
            }
        } catch (security: SecurityException) {
            null
        }
    }

    /**
     * sync maps the use case's result to a failure carrying the error or a success with Unit; any
     * other result type throws.
     */
    suspend fun sync(query: Query, queryOptions: QueryOptions): Any {
        val useCase = view as SyncUseCase
        return when (val result = useCase.invoke(query, queryOptions)) {
            is SyncError -> ResultFailure(result.error)
            is SyncSuccess -> ResultSuccess(Unit)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * runCatching turns a timeout or a failed client request into a failed Result instead of an
     * exception.
     */
    suspend fun requestLocationUpdates(params: LocationRequestParams): Result<Unit> = runCatching<Unit> {
        val locationSource = connectivityManager as LocationSource
        val pendingIntent = (provider as Lazy<*>).value as PendingIntent
        val managerOnly = locationSource.managerOnly
        val managerHolder = locationSource.locationManagerHolder
        val request: Deferred<*>
        // In both branches the manager registration is only made when the provider name is not
        // blank; managerOnly decides whether a client registration is made and awaited as well.
        if (managerOnly) {
            val locationProvider = locationSource.providerFor(params.priority)
            if (!locationProvider.isNullOrBlank()) {
                managerHolder.requestUpdates(locationProvider, params.intervalMillis, params.minDistance, pendingIntent)
            }
            // This deferred is already complete once the manager registration is made; without a
            // provider the wait below only ends through the timeout
            request = if (locationProvider.isNullOrBlank()) CompletableDeferred<Any?>() else CompletableDeferred<Any?>(Unit)
        } else {
            val locationProvider = locationSource.providerFor(params.priority)
            if (!locationProvider.isNullOrBlank()) {
                managerHolder.requestUpdates(locationProvider, params.intervalMillis, params.minDistance, pendingIntent)
            }
            // Here the awaited value comes from the client request through q.r, so the manager
            // registration above does not affect when the wait ends.
            request = q.r(locationSource.client.requestLocationUpdates(params, pendingIntent))
        }
        // When this timeout expires, withTimeout throws, and runCatching records that as a
        // failure.
        val timeoutMillis = (activity as RefreshConfig).requestTimeoutMillis
        withTimeout(timeoutMillis) { request.await() }
    }

    /**
     * A failure to remove the manager updates is reported and swallowed, so the client removal
     * still runs; only a client failure makes the Result fail.
     */
    suspend fun removeLocationUpdates(): Result<Unit> = runCatching<Unit> {
        val locationSource = connectivityManager as LocationSource
        val pendingIntent = (provider as Lazy<*>).value as PendingIntent
        runCatching {
            // A null locationManager skips the manager removal without an error.
            locationSource.locationManagerHolder.locationManager?.removeUpdates(pendingIntent)
        }.exceptionOrNull()?.let { ErrorReporter.report(it) }
        q.r(locationSource.client.removeLocationUpdates(pendingIntent)).await()
    }

    /** Whether the interval configured for [refreshType] has passed since its last stored refresh. */
    fun shouldRefresh(refreshType: RefreshType): Boolean {
        val timestamps = store as TimestampStore
        val key = timestamps.keyFor(refreshType)
        // Each refresh type has its own key, so the types are timed independently.
        val storedAt = timestamps.preferences.getLong(key, Long.MAX_VALUE)
        // Long.MAX_VALUE marks a type without a stored refresh
        val lastRefresh: Long? = if (storedAt == Long.MAX_VALUE) null else storedAt
        val config = activity as RefreshConfig
        // Any refresh type other than these three throws.
        val intervalMs: Long = when (refreshType) {
            RefreshTypes.PRIMARY -> config.primaryIntervalMillis
            RefreshTypes.SECONDARY -> config.secondaryIntervalMillis
            RefreshTypes.TERTIARY -> config.tertiaryIntervalMillis
            else -> throw NoWhenBranchMatchedException()
        }
        // For example, with an interval of 3,600,000 ms, a refresh stored 4,000,000 ms ago is due,
        // and one stored 1,000,000 ms ago is not. An elapsed time exactly equal to the interval is
        // not due, and a type with no stored refresh is always due.
        val elapsed = lastRefresh?.let { System.currentTimeMillis() - it }
        return elapsed == null || elapsed > intervalMs
    }

    /**
     * @return `true` if the active network is connected, `false` if not, `null` if there is no active network
     * */
    fun checkIfConnected(): Boolean? = (connectivityManager as ConnectivityManager).activeNetworkInfo?.isConnected

    /**
     * @return ordinal of the detailed state of the active network
     * for example CONNECTED
     * */
    fun checkConnectionDetailedState(): Int? =
        (connectivityManager as ConnectivityManager).activeNetworkInfo?.detailedState?.ordinal

    /**
     * @return possible dns servers
     * */
    fun getDnsServers(): ArrayList<String>? {
        val connectivityManager = (connectivityManager as ConnectivityManager)
        // Without the network state permission, the method returns null straight away.
        if ((activity as com.airbnb.lottie.utils.h).h("android.permission.ACCESS_NETWORK_STATE")) {
            val currentDnsAddresses = ArrayList<InetAddress>()
            // Every network is checked, but the branch is chosen by the active network's type.
            // Mobile types collect servers from cellular networks with internet capability, and
            // Wi-Fi or WiMAX from Wi-Fi networks. Any other type, including -1, collects nothing.
            // Servers repeated across networks are kept twice.
            for (network in connectivityManager.allNetworks) {
                val currentNetworkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: continue
                when (getConnectionType()) {
                    ConnectivityManager.TYPE_MOBILE,
                    ConnectivityManager.TYPE_MOBILE_MMS,
                    ConnectivityManager.TYPE_MOBILE_SUPL,
                    ConnectivityManager.TYPE_MOBILE_DUN,
                    ConnectivityManager.TYPE_MOBILE_HIPRI -> {
                        if (currentNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && currentNetworkCapabilities.hasCapability(
                                NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            val linkProperties = connectivityManager.getLinkProperties(network)
                            if (linkProperties != null) {
                                currentDnsAddresses.addAll(linkProperties.dnsServers)
                            }
                        }
                    }
                    ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX -> {
                        if (currentNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && currentNetworkCapabilities.hasCapability(
                                NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            val linkProperties = connectivityManager.getLinkProperties(network)
                            if (linkProperties != null) {
                                currentDnsAddresses.addAll(linkProperties.dnsServers)
                            }
                        }
                    }
                    else -> {}
                }
            }
            val hostAddresses = ArrayList<String>()
            for (address in currentDnsAddresses) {
                val hostAddress = if (!address.isSiteLocalAddress && !address.isLinkLocalAddress) {
                    // With flag z set, IPv4 strings go through f on store and IPv6 strings through
                    // f on options; otherwise the plain host address is used.
                    if (((provider as p2).b as hh).f.a.z) {
                        when (address) {
                            is Inet4Address -> (store as ce).f(address.hostAddress)
                            is Inet6Address -> (options as ce).f(address.hostAddress)
                            else -> address.hostAddress
                        }
                    } else {
                        address.hostAddress
                    }
                } else {
                    null
                }
                if (hostAddress != null) {
                    hostAddresses.add(hostAddress)
                }
            }
            // An empty list is returned as null, so callers get null both when the permission is
            // missing and when no usable server is found.
            if (hostAddresses.isNotEmpty()) {
                return hostAddresses
            }
        }
        return null
    }

    /**
     * With variant 2 the value comes from options; with any other variant it comes from
     * packageName. The chosen field must hold a y2.
     */
    override fun a(): j71 =
        when (variant) {
            2 -> (options as y2<*>).get() as j71
            else -> (packageName as y2<*>).get() as j71
        }
}
