package com.tordato.countryradios.screens.podcasts

import android.Manifest
import android.content.SharedPreferences
import androidx.core.app.ActivityCompat
import com.tordato.countryradios.screens.splash.SplashActivity
import com.tordato.countryradios.screens.splash.SplashDelayHelper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Merged task: kind picks the work. 2 = the splash's notification-permission request
 * (target = SplashActivity, extra = its preferences); 3 = the splash's load once the DAO session
 * is open (target = SplashDelayHelper).
 */
class MultiTaskLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
) : suspend (CoroutineScope) -> Unit {

    constructor(target: Any?, extra: Any?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, kind: Int) :
        this(kind, target, extra)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                val activity = target as SplashActivity
                val prefs = extra as SharedPreferences
                // Asked once: a refusal is not asked again at each start.
                if (prefs.getBoolean(PREF_NOTIFICATION_PERMISSION_ASKED, false)) return
                prefs.edit().putBoolean(PREF_NOTIFICATION_PERMISSION_ASKED, true).apply()
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
            }
            3 -> {
                // The home tabs of the country are loaded while the splash shows.
                (target as SplashDelayHelper).navigator.homeTabsRepository.fetchTabs()
            }
        }
    }

    companion object {
        const val PREF_NOTIFICATION_PERMISSION_ASKED = "notification_permission_asked"
    }
}
