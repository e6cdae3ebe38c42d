/*
 * Runs one of thirty short task bodies as a coroutine suspend lambda, picked by the integer id
 * kept next to a single argument. create rebuilds a fresh instance with the same id and the
 * argument cast to the type that id expects. invoke either goes through create and invokeSuspend
 * or, for a few ids, only builds an instance and returns the argument. invokeSuspend does the
 * work, and no branch makes a suspending call, so each one runs straight through and returns a
 * value or Unit. The id and argument type must match in all three methods, since every branch
 * casts the argument without checking.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coil.disk

import ads_mobile_sdk.ax0
import ads_mobile_sdk.b90
import ads_mobile_sdk.bz0
import ads_mobile_sdk.cy0
import ads_mobile_sdk.d90
import ads_mobile_sdk.eo
import ads_mobile_sdk.eq
import ads_mobile_sdk.fd
import ads_mobile_sdk.fe3
import ads_mobile_sdk.fo
import ads_mobile_sdk.fv2
import ads_mobile_sdk.g03
import ads_mobile_sdk.g5
import ads_mobile_sdk.h01
import ads_mobile_sdk.ho3
import ads_mobile_sdk.ia1
import ads_mobile_sdk.id3
import ads_mobile_sdk.l23
import ads_mobile_sdk.l81
import ads_mobile_sdk.m6
import ads_mobile_sdk.mo
import ads_mobile_sdk.nm2
import ads_mobile_sdk.o
import ads_mobile_sdk.oi3
import ads_mobile_sdk.p_2
import ads_mobile_sdk.pb1
import ads_mobile_sdk.qf2
import ads_mobile_sdk.rf1
import ads_mobile_sdk.ru0
import ads_mobile_sdk.s5
import ads_mobile_sdk.s52
import ads_mobile_sdk.se
import ads_mobile_sdk.t70
import ads_mobile_sdk.td1
import ads_mobile_sdk.u30
import ads_mobile_sdk.ur0
import ads_mobile_sdk.v62
import ads_mobile_sdk.v82
import ads_mobile_sdk.vz
import ads_mobile_sdk.wy0
import ads_mobile_sdk.xa2
import ads_mobile_sdk.xi
import ads_mobile_sdk.xu0
import ads_mobile_sdk.yd
import ads_mobile_sdk.z1
import ads_mobile_sdk.zi0
import coil.compose.l
import coil.request.u
import com.garlano.ituner.media.service2.DispatchingReceiver
import com.google.android.libraries.ads.mobile.sdk.internal.nativead.InternalNativeAd
import android.app.Application
import android.app.UiModeManager
import android.content.IntentFilter
import android.os.Handler
import android.view.WindowManager
import android.webkit.CookieManager
import androidx.activity.ComponentActivity
import androidx.browser.customtabs.CustomTabsClient
import androidx.lifecycle.LifecycleObserver
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.j1
import kotlinx.coroutines.launch
import kotlinx.coroutines.q0
import okio.Okio

/**
 * Suspend lambda whose body is chosen by [taskId]; [taskArg] is the value the selected body works on.
 */
class f(
    @JvmField val taskId: Int,
    @JvmField val taskArg: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Fixes the id at 6, so the argument is a no-argument function that invokeSuspend calls and
     * whose result it returns.
     */
    constructor(
        taskArg: () -> Any?,
        completion: Continuation<Any?>?
    ) : this(6, taskArg, completion)

    /**
     * The receiver value is ignored; only id, argument and completion carry over. A wrong argument
     * type for an id throws ClassCastException here. Every id outside 0..28 falls to the last
     * branch and becomes 29, so an instance built with id 35 turns into id 29.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (taskId) {
            0 -> f(0, taskArg as h, completion as Continuation<Any?>)
            1 -> f(1, taskArg as bz0, completion as Continuation<Any?>)
            2 -> f(2, taskArg as yd, completion as Continuation<Any?>)
            3 -> f(3, taskArg as d90, completion as Continuation<Any?>)
            4 -> f(4, taskArg as td1, completion as Continuation<Any?>)
            5 -> f(5, taskArg as fe3, completion as Continuation<Any?>)
            6 -> f(taskArg as () -> Any?, completion as Continuation<Any?>)
            7 -> f(7, taskArg as h01, completion as Continuation<Any?>)
            8 -> f(8, taskArg as ia1, completion as Continuation<Any?>)
            9 -> f(9, taskArg as nm2, completion as Continuation<Any?>)
            10 -> f(10, taskArg as l23, completion as Continuation<Any?>)
            11 -> f(11, taskArg as s52, completion as Continuation<Any?>)
            12 -> f(12, taskArg as rf1, completion as Continuation<Any?>)
            13 -> f(13, taskArg as vz, completion as Continuation<Any?>)
            14 -> f(14, taskArg as g5, completion as Continuation<Any?>)
            15 -> f(15, taskArg as qf2, completion as Continuation<Any?>)
            16 -> f(16, taskArg as eo, completion as Continuation<Any?>)
            17 -> f(17, taskArg as fd, completion as Continuation<Any?>)
            18 -> f(18, taskArg as Application, completion as Continuation<Any?>)
            19 -> f(19, taskArg as ComponentActivity, completion as Continuation<Any?>)
            20 -> f(20, taskArg as v82, completion as Continuation<Any?>)
            21 -> f(21, taskArg as u30, completion as Continuation<Any?>)
            22 -> f(22, taskArg as ur0, completion as Continuation<Any?>)
            23 -> f(23, taskArg as xa2, completion as Continuation<Any?>)
            24 -> f(24, taskArg as InternalNativeAd, completion as Continuation<Any?>)
            25 -> f(25, taskArg as t70, completion as Continuation<Any?>)
            26 -> f(26, taskArg as b90, completion as Continuation<Any?>)
            27 -> f(27, taskArg as xi, completion as Continuation<Any?>)
            28 -> f(28, taskArg as u, completion as Continuation<Any?>)
            else -> f(29, taskArg as androidx.room.coroutines.b, completion as Continuation<Any?>)
        }
    }

    /**
     * The scope argument is only passed on to create. Ids 0, 4, 6, 9 and 20 return the
     * invokeSuspend result, and the grouped ids and the last branch return Unit. Ids 8, 25 and 27
     * never call invokeSuspend: they build an instance that is dropped and return the argument,
     * which is the same value invokeSuspend gives for those ids.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        when (taskId) {
            0 -> return (create(scope, completion as Continuation<*>) as f).invokeSuspend(Result.success(Unit))
            // For these ids the result of invokeSuspend is thrown away and the caller always gets
            // Unit.
            1, 2, 3, 5, 7, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 21, 22, 23, 24, 26 -> {
                val s = scope
                val c = completion as Continuation<*>
                val lambda = create(s, c) as f
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            4 -> return (create(scope, completion as Continuation<*>) as f).invokeSuspend(Result.success(Unit))
            6 -> return (create(scope, completion as Continuation<*>) as f).invokeSuspend(Result.success(Unit))
            // The new instance is not kept or run, so only the cast argument reaches the caller.
            8 -> {
                val value = taskArg as ia1
                f(8, value, completion as Continuation<Any?>)
                return value
            }
            9 -> return (create(scope, completion as Continuation<*>) as f).invokeSuspend(Result.success(Unit))
            20 -> return (create(scope, completion as Continuation<*>) as f).invokeSuspend(Result.success(Unit))
            25 -> {
                val value = taskArg as t70
                f(25, value, completion as Continuation<Any?>)
                return value
            }
            27 -> {
                val value = taskArg as xi
                f(27, value, completion as Continuation<Any?>)
                return value
            }
            else -> {
                val lambda = create(scope, completion as Continuation<*>) as f
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
        }
    }

    /**
     * The result parameter is never read; each branch picks its work from taskId alone.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (taskId) {
            0 -> {
                val diskCache = taskArg as h
                // The checks and field updates below run while holding the argument's monitor, so
                // other code that locks the same object sees them as one step.
                synchronized(diskCache) {
                    // This return leaves invokeSuspend from inside the inline synchronized block,
                    // which still releases the lock.
                    if (!diskCache.l_3 || diskCache.m) {
                        return Unit
                    }
                    // The two try blocks are separate, so an IOException from q only sets n and
                    // the size check below still runs.
                    try {
                        diskCache.q()
                    } catch (e: IOException) {
                        diskCache.n = true
                    }
                    try {
                        // t runs only once i_3 reaches 2000: 1999 skips it, 2000 calls it.
                        if (diskCache.i_3 >= 2000) {
                            diskCache.t()
                        }
                    } catch (e: IOException) {
                        diskCache.o = true
                        // After a failure in t, j is pointed at a buffered blackhole sink, so
                        // later writes through j are accepted and dropped instead of failing.
                        diskCache.j = Okio.buffer(Okio.blackhole())
                    }
                }
                Unit
            }
            1 -> {
                val controller = taskArg as bz0
                // The old value of i is read before it is overwritten with 4, so the launched wy0
                // gets both the previous and the new value, plus the mute state twice. launch only
                // schedules it, so the lock is held just for the read and the swap.
                synchronized(controller.f) {
                    val isMuted = controller.isMuted()
                    val prevStatus = controller.i
                    controller.i = 4
                    controller.a_4.launch(block = wy0(controller, prevStatus, 4, isMuted, isMuted, null))
                }
                Unit
            }
            2 -> {
                (taskArg as yd).`a$1`(3)
                Unit
            }
            3 -> {
                // getAndSet discards the old flag value, so the flag ends up true whatever it was
                // before.
                val c = (taskArg as d90).c
                c.f.getAndSet(true)
                val context = c.a
                // Binds only when c.e is null and a Custom Tabs provider exists whose package
                // differs from this app's; getPackageName returns null when none is found. c
                // itself is the connection callback.
                if (c.e == null) {
                    val packageName = CustomTabsClient.getPackageName(context, null)
                    if (packageName != null && packageName != context.packageName) {
                        CustomTabsClient.bindCustomTabsService(context, packageName, c)
                    }
                }
                Unit
            }
            4 -> {
                val banner = taskArg as td1
                val adSize = banner.l()
                val view = banner.m
                // The view is placed into a new fv2 sized by l(), and the container is returned.
                // The view must have no parent yet, since addView throws when it already has one.
                val container = fv2(view.context, adSize)
                container.addView(view)
                container
            }
            5 -> {
                val context = EmptyCoroutineContext
                val controller = (taskArg as fe3).c
                val eventId = controller.b.p0
                // Only two event ids do anything. A third-party callback launches id3 with 6 and
                // forgets the job. An ad show launches id3 with 7 and keeps the job in g. Any
                // other id leaves the controller unchanged.
                if (eventId == z1.THIRD_PARTY_SDK_CALLBACK) {
                    val coroutineScope = controller.a
                    val coroutine = id3(controller, null, 6)
                    coroutineScope.launch(context, block = l(coroutine, null))
                } else if (eventId == z1.ON_AD_SHOW) {
                    val coroutineScope = controller.a
                    val coroutine = id3(controller, null, 7)
                    controller.g = coroutineScope.launch(context, block = l(coroutine, null))
                }
                Unit
            }
            6 -> {
                (taskArg as () -> Any?).invoke()
            }
            7 -> {
                val state = taskArg as h01
                // When the view is present it is hidden with 8, the platform value for GONE. Flag
                // h is cleared either way.
                val view = state.b.d.get() as cy0?
                if (view != null) {
                    view.visibility = 8
                }
                state.c.h.getAndSet(false)
                Unit
            }
            8 -> {
                taskArg as ia1
            }
            9 -> {
                val holder = taskArg as nm2
                // CookieManager is fetched only when the process uid is none of the five listed
                // values. For those uids the result is false and CookieManager is never touched.
                // Otherwise the result is whether third-party cookies are accepted for a_4.
                val uid = android.os.Process.myUid()
                var cookieManager: CookieManager? = null
                if (uid != 0 && uid != 1000 && uid != 1001 && uid != 1002 && uid != 1027) {
                    cookieManager = CookieManager.getInstance()
                }
                cookieManager != null && cookieManager.acceptThirdPartyCookies(holder.a_4)
            }
            10 -> {
                val detector = taskArg as l23
                val inspector = detector.i
                // The launch happens only when the count equals the configured value exactly. With
                // a configured 3, a count of 4 launches nothing.
                if (inspector != null && detector.h == (inspector.i_3.a(3, "gads:inspector:shake_count", fo.`a$13`) as Number).toInt()) {
                    val coroutineScope = inspector.d
                    val coroutine = l81(inspector, null, 1)
                    coroutineScope.launch(EmptyCoroutineContext, block = l(coroutine, null))
                }
                Unit
            }
            11 -> {
                val c = (taskArg as s52).c
                // Runs the setup below at most once per sdkInit.a flag. The null-context check
                // throws before the flag is set, so a later call can still do the setup.
                val sdkInit = se.k
                val applicationContext = c.applicationContext
                    ?: throw IllegalArgumentException("Application Context cannot be null")
                if (!sdkInit.a) {
                    // The flag is set before any registration, so a second run of this branch
                    // skips all of it.
                    sdkInit.a = true
                    val instance = com.airbnb.lottie.animation.keyframe.c.a()
                    val currentValue = instance.b
                    val callback = o(26)
                    // The no-argument Handler binds to the calling thread's Looper, so this branch
                    // must run on a thread that has one, or construction throws.
                    val handler = Handler()
                    instance.c = zi0(handler, applicationContext, callback, instance)
                    val activityCallbacks = m6.d
                    val isApp = applicationContext is Application
                    // Activity callbacks can only be registered through an Application; for any
                    // other context type this registration is skipped.
                    if (isApp) {
                        (applicationContext as Application).registerActivityLifecycleCallbacks(activityCallbacks)
                    }
                    eq.a_6 = applicationContext.getSystemService("uimode") as UiModeManager?
                    val previousWindowManager = v62.a
                    v62.c = applicationContext.resources.displayMetrics.density
                    v62.a = applicationContext.getSystemService("window") as WindowManager?
                    val hdmiFilter = IntentFilter("android.media.action.HDMI_AUDIO_PLUG")
                    // Registers a receiver for HDMI audio plug broadcasts on the application
                    // context.
                    applicationContext.registerReceiver(s5(0), hdmiFilter)
                    pb1.b.a = applicationContext.applicationContext
                    val tracker = p_2.f
                    val started = tracker.c
                    val lifecycleCallbacks = tracker.d
                    // The tracker is set up once, guarded by c. The callbacks' fields are filled
                    // first, b is copied into tracker.e, and c is set true last.
                    if (!started) {
                        if (isApp) {
                            (applicationContext as Application).registerActivityLifecycleCallbacks(lifecycleCallbacks)
                        }
                        lifecycleCallbacks.c = tracker
                        lifecycleCallbacks.a = true
                        lifecycleCallbacks.b = lifecycleCallbacks.a()
                        tracker.e = lifecycleCallbacks.b
                        tracker.c = true
                    }
                    g03.d.a = WeakReference(applicationContext)
                    // One receiver gets both screen-off and screen-on broadcasts.
                    val filter = IntentFilter("android.intent.action.SCREEN_OFF")
                    filter.addAction("android.intent.action.SCREEN_ON")
                    applicationContext.registerReceiver(DispatchingReceiver(), filter)
                    // A fresh single-thread executor runs oi3 once; the guard above keeps this
                    // from repeating.
                    Executors.newSingleThreadExecutor().execute(oi3(applicationContext, 1))
                }
                Unit
            }
            12 -> {
                val requestContext = taskArg as rf1
                val config = requestContext.p.a()
                val context = requestContext.a_4
                // Both paths log at level 6 through xu0.a. The non-test message embeds
                // mo.d(context) in a setTestDeviceIds example.
                if (config.isTestDevice(context)) {
                    val s = "This RequestConfiguration is configured as a test device."
                    xu0.a(s, null, 6)
                } else {
                    val logConfig = xu0.a
                    val deviceIdSource = ax0.f
                    val message = "Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(\"${mo.d(context)}\")) to get test ads on this device."
                    xu0.a(message, null, 6)
                }
                Unit
            }
            13 -> {
                val holder = taskArg as vz
                val uid = android.os.Process.myUid()
                var cookieManager: CookieManager? = null
                // Uses the same five-uid rule as id 9, but stores the CookieManager, or null for
                // those uids, in E.
                if (uid != 0 && uid != 1000 && uid != 1001 && uid != 1002 && uid != 1027) {
                    cookieManager = CookieManager.getInstance()
                }
                holder.E = cookieManager
                Unit
            }
            14 -> {
                val preloader = taskArg as g5
                // The safe call makes this do nothing when d is null.
                preloader.d?.onAdsExhausted(preloader.b_3)
                Unit
            }
            15 -> {
                qf2.a(taskArg as qf2)
                Unit
            }
            16 -> {
                (taskArg as eo).a()
                Unit
            }
            17 -> {
                (taskArg as fd).a()
                Unit
            }
            18 -> {
                val initState = ru0.a
                val context = taskArg as Application
                // Mode 0 opens the preferences file as private. A missing count reads as 0 and a
                // missing profile string as empty.
                val sharedPrefs = context.getSharedPreferences("GoogleMobileAds", 0)
                val earlyWebViewInitCount = sharedPrefs.getInt("early_webview_init_count", 0)
                val earlyWebViewInitProfiles = sharedPrefs.getString("early_webview_init_profiles", "") ?: ""
                // "Default" is always included. A blank string gives {Default}, "A,B" gives
                // {Default, A, B}, and a trailing comma as in "A," also adds an empty name.
                val profiles =
                    if (earlyWebViewInitProfiles.isBlank()) {
                        Collections.singleton("Default")
                    } else {
                        Collections.singleton("Default") + earlyWebViewInitProfiles.split(",").toSet()
                    }
                // Runs only while the stored count is positive, then writes it back one lower with
                // apply, which saves asynchronously. A stored 3 allows three runs, then this
                // branch stops acting.
                if (earlyWebViewInitCount > 0) {
                    val initFlag = ho3.a
                    val dispatcher = q0.a
                    ho3.a(
                        context,
                        CoroutineScope(kotlinx.coroutines.scheduling.d.c),
                        true,
                        profiles,
                        null
                    )
                    val editor = sharedPrefs.edit()
                    editor.putInt("early_webview_init_count", earlyWebViewInitCount - 1)
                    editor.apply()
                }
                Unit
            }
            19 -> {
                (taskArg as ComponentActivity).finish()
                Unit
            }
            20 -> {
                // With no placement R the branch returns null and changes nothing. Otherwise flag
                // n on H.value is cleared first.
                val v = taskArg as v82
                val placement = v.R
                if (placement != null) {
                    val currentParent = placement.c
                    (v.H.value as cy0).n.set(false)
                    val adView = v.q
                    // indexOfChild returns -1 only when q is not yet a child, so the view is never
                    // added twice. It is inserted at index b with layout params a.
                    if (currentParent.indexOfChild(adView) == -1) {
                        currentParent.addView(v.q, placement.b, placement.a)
                    }
                    Unit
                } else {
                    null
                }
            }
            21 -> {
                (taskArg as u30).c()
                Unit
            }
            22 -> {
                val detector = taskArg as ur0
                val inspector = detector.m_2
                // Same as id 10, but it uses the flick count and passes 0 to l81.
                if (inspector != null && detector.j == (inspector.i_3.a(2, "gads:inspector:flick_count", fo.`a$13`) as Number).toInt()) {
                    val coroutineScope = inspector.d
                    val coroutine = l81(inspector, null, 0)
                    coroutineScope.launch(EmptyCoroutineContext, block = l(coroutine, null))
                }
                Unit
            }
            23 -> {
                val coordinator = taskArg as xa2
                // The !! throws NullPointerException when g_3 is null. Otherwise each element is
                // cast to j1 and cancelled with the same message.
                val list = coordinator.g_3!!
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val job = iterator.next() as j1
                    job.cancel(CancellationException("Best possible ad config has been rendered, cancelling inflight renderers."))
                }
                Unit
            }
            24 -> {
                (taskArg as InternalNativeAd).q().a(null, 0)
                Unit
            }
            25 -> {
                taskArg as t70
            }
            26 -> {
                val connection = taskArg as b90
                val context = connection.a
                if (connection.e == null) {
                    val packageName = CustomTabsClient.getPackageName(context, null)
                    if (packageName != null && packageName != context.packageName) {
                        CustomTabsClient.bindCustomTabsService(context, packageName, connection)
                    }
                }
                Unit
            }
            27 -> {
                taskArg as xi
            }
            28 -> {
                val manager = taskArg as u
                val requestDelegate = manager.d
                // With a delegate present, its job e is cancelled first. Its observer c is removed
                // only when c is a LifecycleObserver, and then the delegate itself is removed.
                if (requestDelegate != null) {
                    val lifecycle = requestDelegate.d
                    requestDelegate.e.cancel(null)
                    val lifecycleObserver = requestDelegate.c
                    if (lifecycleObserver is LifecycleObserver) {
                        lifecycle.removeObserver(lifecycleObserver)
                    }
                    lifecycle.removeObserver(requestDelegate)
                }
                // d is cleared in both cases, so a repeat run finds null and does nothing.
                manager.d = null
                Unit
            }
            else -> {
                (taskArg as androidx.room.coroutines.b).invoke()
                // Id 29, and any id that create mapped to it, just calls the argument as a
                // function.
                Unit
            }
        }
    }
}
