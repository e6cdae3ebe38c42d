package io.cloudx.sdk.internal.httpclient

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock

/**
 * Marks the system resolver as unreliable until the device reboots: the mark stores the boot's
 * start time, and a mark from another boot counts as cleared.
 */
internal class ResolverQuarantine(
    private val prefs: SharedPreferences,
    private val bootTimeMillis: () -> Long = { System.currentTimeMillis() - SystemClock.elapsedRealtime() },
) {
    val isActive: Boolean
        get() {
            val marked = prefs.getLong(KEY, 0L)
            return marked != 0L && Math.abs(marked - bootTimeMillis()) < BOOT_TOLERANCE_MS
        }

    fun activate() {
        prefs.edit().putLong(KEY, bootTimeMillis()).apply()
    }

    fun clear() {
        prefs.edit().remove(KEY).apply()
    }

    companion object {
        private const val KEY = "resolver_quarantine_boot"
        /** Wall clock and uptime drift apart a little; a boot start within this window is the same boot. */
        private const val BOOT_TOLERANCE_MS = 60_000L

        fun create(context: Context) = ResolverQuarantine(
            context.applicationContext.getSharedPreferences("cloudx_dns", Context.MODE_PRIVATE)
        )
    }
}
