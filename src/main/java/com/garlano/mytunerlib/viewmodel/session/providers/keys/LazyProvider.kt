/*
 * Supplies values on demand through one lambda class whose index picks what invoke returns, with
 * one shared instance per index from 0 to 29 in the companion. Many indices read a named key from
 * ConfigLookup. Others build a fresh object on every call, such as an executor or a list, and a
 * few return constants or derived values. Nothing is cached here: each invoke recomputes, so a
 * caller that needs a single shared instance has to wrap the provider, for example in a lazy.
 */
package com.garlano.mytunerlib.viewmodel.session.providers.keys

import android.os.Build
import com.garlano.mytunerlib.analytics.AnalyticsEvent
import com.garlano.mytunerlib.flow.ItemList
import com.garlano.mytunerlib.flow.StringKeys
import com.garlano.mytunerlib.core.AppDispatchers
import com.garlano.mytunerlib.prefs.store.keys.ConfigLookup
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * arity is handed to Lambda as the declared parameter count; every companion instance passes 0,
 * matching the no-argument invoke.
 */
class LazyProvider(arity: Int, val index: Int) : Lambda<Any?>(arity), () -> Any? {

    override fun invoke(): Any? {
        // Index 29, and any index not listed, falls through to the SDK check at the end.
        when (index) {
            28 -> return com.bumptech.glide.c.l(AppDispatchers.appContext).looper
            27 -> return true
            // Maps permission names to integer codes. The values run 1 to 15 and then 17, a
            // permission missing from the map looks up as null, and mapOf keeps this insertion
            // order when iterated.
            26 -> return mapOf(
                "android.permission.ACCESS_BACKGROUND_LOCATION" to 1,
                "android.permission.ACCESS_FINE_LOCATION" to 2,
                "android.permission.ACCESS_COARSE_LOCATION" to 3,
                "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS" to 4,
                "android.permission.ACTIVITY_RECOGNITION" to 5,
                "android.permission.WAKE_LOCK" to 6,
                "android.permission.RECEIVE_BOOT_COMPLETED" to 7,
                "android.permission.ACCESS_WIFI_STATE" to 8,
                "android.permission.ACCESS_NETWORK_STATE" to 9,
                "android.permission.INTERNET" to 10,
                "android.permission.BLUETOOTH" to 11,
                "android.permission.BLUETOOTH_CONNECT" to 12,
                "android.permission.BLUETOOTH_ADMIN" to 13,
                "android.permission.BLUETOOTH_SCAN" to 14,
                "android.permission.FOREGROUND_SERVICE" to 15,
                "android.permission.NEARBY_WIFI_DEVICES" to 17
            )
            // Indices 1, 5 to 7, 11, 15 and 19 to 25 differ only in the ConfigLookup key they
            // read.
            25 -> return ConfigLookup.get("object_id")
            24 -> return ConfigLookup.get("next_radio")
            23 -> return ConfigLookup.get("next_alarm_at")
            22 -> return ConfigLookup.get("notification_command")
            21 -> return ConfigLookup.get("near_me")
            20 -> return ConfigLookup.get("musics_screen")
            19 -> return ConfigLookup.get("most_popular")
            // Every call creates a new single-thread executor, so two invokes give two separate
            // threads.
            18 -> return Executors.newSingleThreadExecutor()
            17 -> return ItemList(kotlinx.coroutines.s(), kotlinx.coroutines.s())
            // Locale.ROOT keeps lowercasing independent of the device language; for example, 'I'
            // becomes 'i' rather than the dotless form used under a Turkish locale.
            16 -> return (StringKeys().lazyKeySix.value as String).lowercase(Locale.ROOT)
            15 -> return ConfigLookup.get("sb_playable_progress")
            14 -> {
                val charRange = ConfigLookup.charRange.value as CharRange
                // random() throws NoSuchElementException if the configured range is empty.
                return charRange.random()
            }
            13 -> {
                // Takes the first letter of each lowercased word, 'a' from this one and 'z' from
                // the next, giving the range 'a'..'z'.
                val startChar = "ArrayIndexOutOfBoundsException".lowercase(Locale.ROOT).first()
                val endChar = "ZipEntry".lowercase(Locale.ROOT).first()
                return startChar..endChar
            }
            // Every call throws, so nothing using this index ever gets a value.
            12 -> throw Throwable()
            11 -> return ConfigLookup.get("filter_origin")
            10 -> return kotlinx.coroutines.sync.g.a()
            9 -> {
                val scope = Dispatchers.Default
                // As with index 18, each call makes a new executor, here wrapped as a coroutine
                // dispatcher that runs all its work on that one thread.
                val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
                return dispatcher
            }
            8 -> {
                // Each call returns a new list of eight DEFAULT events in this fixed order.
                return listOf<AnalyticsEvent>(
                    com.garlano.mytunerlib.core.tracking.SessionEvent.DEFAULT,
                    com.garlano.mytunerlib.analytics.UsageEvent.DEFAULT,
                    com.garlano.mytunerlib.core.CellSample.DEFAULT,
                    com.garlano.mytunerlib.core.tracking.playback.events.StreamEvent.DEFAULT,
                    com.garlano.mytunerlib.core.tracking.playback.events.state.PlaybackEvent.DEFAULT,
                    com.garlano.mytunerlib.analytics.sources.SettingsEvent.DEFAULT,
                    com.garlano.mytunerlib.core.tracking.playback.events.ErrorEvent.DEFAULT,
                    com.garlano.mytunerlib.audio.VolumeEvent.DEFAULT
                )
            }
            7 -> return ConfigLookup.get("os_push_token")
            6 -> return ConfigLookup.get("radios")
            5 -> return ConfigLookup.get("artist")
            4 -> {
                val keys = LifecycleWaiter.playlistKeys
                return _COROUTINE.a.p(4)
            }
            3 -> {
                val keys = LifecycleWaiter.playlistKeys
                return _COROUTINE.a.p(9)
            }
            2 -> {
                val keys = LifecycleWaiter.playlistKeys
                return _COROUTINE.a.p(1)
            }
            1 -> return ConfigLookup.get("extra_calendar")
            0 -> {
                val keys = LifecycleWaiter.playlistKeys
                return _COROUTINE.a.p(5)
            }
            else -> return Build.VERSION.SDK_INT >= 29
        }
    }

    /**
     * Shared instances, one per index; provider29 reaches the else branch.
     */
    companion object {
        @JvmField val provider0 = LazyProvider(0, 0)
        @JvmField val provider1 = LazyProvider(0, 1)
        @JvmField val provider2 = LazyProvider(0, 2)
        @JvmField val provider3 = LazyProvider(0, 3)
        @JvmField val provider4 = LazyProvider(0, 4)
        @JvmField val provider5 = LazyProvider(0, 5)
        @JvmField val provider6 = LazyProvider(0, 6)
        @JvmField val provider7 = LazyProvider(0, 7)
        @JvmField val provider8 = LazyProvider(0, 8)
        @JvmField val provider9 = LazyProvider(0, 9)
        @JvmField val provider10 = LazyProvider(0, 10)
        @JvmField val provider11 = LazyProvider(0, 11)
        @JvmField val provider12 = LazyProvider(0, 12)
        @JvmField val provider13 = LazyProvider(0, 13)
        @JvmField val provider14 = LazyProvider(0, 14)
        @JvmField val provider15 = LazyProvider(0, 15)
        @JvmField val provider16 = LazyProvider(0, 16)
        @JvmField val provider17 = LazyProvider(0, 17)
        @JvmField val provider18 = LazyProvider(0, 18)
        @JvmField val provider19 = LazyProvider(0, 19)
        @JvmField val provider20 = LazyProvider(0, 20)
        @JvmField val provider21 = LazyProvider(0, 21)
        @JvmField val provider22 = LazyProvider(0, 22)
        @JvmField val provider23 = LazyProvider(0, 23)
        @JvmField val provider24 = LazyProvider(0, 24)
        @JvmField val provider25 = LazyProvider(0, 25)
        @JvmField val provider26 = LazyProvider(0, 26)
        @JvmField val provider27 = LazyProvider(0, 27)
        @JvmField val provider28 = LazyProvider(0, 28)
        @JvmField val provider29 = LazyProvider(0, 29)
    }
}
