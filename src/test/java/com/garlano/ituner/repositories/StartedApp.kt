package com.garlano.ituner.repositories

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import com.garlano.ituner.AppContext
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.mytuner.dataprovider.api.ApiHolder
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.objects.Setting
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** AppStartTest's setup (the app started as Android starts it) and the catalogue sync as APISyncWorker runs it. */
object StartedApp {
    fun start(): Activity {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        initWorkManager()
        val service = Robolectric.buildService(MediaService2::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaService2::class.java),
            service.onBind(Intent(android.service.media.MediaBrowserService.SERVICE_INTERFACE)))
        var activity: Activity? = null
        var hop = 0
        while (hop++ < 5 && intent != null) {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(type, intent).setup().get()
            intent = null
            var i = 0
            while (i++ < 100 && intent == null) {
                idle()
                intent = shadowOf(activity).nextStartedActivity
                if (intent != null && intent.component == null) {
                    // the system's permission dialog: the new user declines it
                    shadowOf(activity).lastRequestedPermission?.let {
                        activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, IntArray(it.requestedPermissions.size))
                    }
                    intent = null
                }
            }
        }
        return activity!!
    }

    /**
     * As androidx.startup does at a process start (a test process keeps the last test's WorkManager: dropped first).
     * Android names the app's process after its package (Robolectric leaves it null, and WorkManager would then
     * run no work in what it takes for a secondary process).
     */
    fun initWorkManager() {
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
    }

    /** The system tells the callbacks registered with ConnectivityManager that the network is up. */
    fun networkUp() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork
        val caps = ShadowNetworkCapabilities.newInstance()
        for (capability in intArrayOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED,
                NetworkCapabilities.NET_CAPABILITY_NOT_METERED, NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING,
                NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED, NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED,
                NetworkCapabilities.NET_CAPABILITY_FOREGROUND)) {
            shadowOf(caps).addCapability(capability)
        }
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(network, caps)
        for (callback in shadowOf(cm).networkCallbacks) {
            callback.onAvailable(network!!)
            callback.onCapabilitiesChanged(network, caps)
        }
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** Lets real and looper time pass until the condition holds, up to the given seconds. */
    fun waitFor(seconds: Int, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            if (condition()) return true
            idle()
            Thread.sleep(100)
        }
        return condition()
    }

    /** The catalogue update as APISyncWorker.performSync makes it, on the app's own database. */
    fun sync(locale: String = "en-US"): DaoSession {
        val app = AppContext.instance
        val db = app.daoSession()
        val ts = Setting.getValue(db, "setting_key.server_timestamp")?.toLongOrNull() ?: 0L
        ApiHolder.updateDatabase(db, ts, app.codename, app.getVersionName(), locale)
        return db
    }
}
