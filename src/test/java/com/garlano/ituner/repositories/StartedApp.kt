package com.garlano.ituner.repositories

import android.app.Activity
import android.os.Looper
import com.garlano.ituner.AppContext
import com.garlano.mytuner.dataprovider.api.ApiHolder
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.objects.Setting
import com.tordato.countryradios.TestApp
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** AppStartTest's setup (the app started as Android starts it) and the catalogue sync as APISyncWorker runs it. */
object StartedApp {
    fun start(): Activity {
        TestApp.initWorkManager(true)
        TestApp.bindMediaService()
        return TestApp.last(TestApp.follow(TestApp.launcher(), 5))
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
