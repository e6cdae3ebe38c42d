/*
 * Holds process-wide shared state and static helpers on one companion object. The volatile
 * geolocation is read by h to decide whether a radio item may play. g shows an interstitial and
 * starts background analytics and startup work. The other helpers shift a 16-byte block by one
 * bit, check a phone-state permission and compare or pick values. Most members are JvmStatic or
 * JvmField, so Java callers reach them as static members of t.
 */
package com.google.common.util.concurrent

import android.content.Context
import androidx.core.content.ContextCompat
import com.garlano.ituner.AdEventTracker
import com.garlano.ituner.ad.AdManager
import com.garlano.mytuner.dataprovider.api.APIResponse.Geolocation
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.tordato.countryradios.CountryRadiosApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class t {
    companion object {
        @JvmField
        var a_4: String? = null
        @JvmField
        var b_3: String? = null
        /** The app's ad event tracker; the Application sets it at start. */
        lateinit var e_3: AdEventTracker
        /**
         * Read by h; while null, h allows every item.
         */
        @Volatile
        @JvmField
        var c_3: Geolocation? = null
        @Volatile
        @JvmField
        var d_3 = false

        // Shifts the 16-byte block left by one bit and folds the carry back in with 0x87
        @JvmStatic
        fun d(value: ByteArray): ByteArray {
            require(value.size == 16) { "value must be a block." }
            val r = ByteArray(16)
            for (i in 0..15) {
                // and(254) clears the low bit so the carry from the next byte can be ORed into it.
                r[i] = value[i].toInt().shl(1).and(254).toByte()

                if (i < 15) {
                    // shr(7).and(1) takes the top bit of the next byte as this byte's low bit;
                    // byte 15 has no next byte and takes the fold below instead.
                    r[i] = r[i].toInt().or(value[i + 1].toInt().shr(7).and(1)).toByte()
                }
            }
            // toInt() sign-extends the byte, so shr(7) gives -1 when byte 0's top bit is set and 0
            // otherwise, and and(135) then yields 135 or 0; e.g. value[0] = 0x80 gives -128, then
            // -1, then 135.
            r[15] =
                r[15].toInt().xor(
                    value[0].toInt().shr(7)
                        .and(135)
                ).toByte()
            return r
        }

        @JvmStatic
        fun f(context: Context): Boolean {
            // checkSelfPermission returns 0 (PackageManager.PERMISSION_GRANTED) only when the
            // permission is granted.
            return ContextCompat.checkSelfPermission(
                context,
                "android.permission.READ_PHONE_STATE"
            ) == 0
        }

        @JvmStatic
        fun g(track: Boolean, showAds: Boolean, withStartup: Boolean) {
            // The interstitial is shown only when ads may show on a started screen and consent is
            // no longer pending. A missing interstitial is ignored.
            if (showAds) {
                if (AdManager.canShowAds() && !AdManager.consentPending) {
                    val interstitial = AdManager.interstitialAd
                    interstitial?.showInterstitial()
                }
            }
            // withStartup has effect only when track is true; the two coroutines run independently
            // on GlobalScope with no order between them, and a null startupManager skips start.
            if (track) {
                val instance = CountryRadiosApplication.instance
                val analyticsTracker = instance.facebookAnalytics
                GlobalScope.launch(Dispatchers.IO) {
                    com.tordato.countryradios.analytics.facebook.FacebookEventReporter(analyticsTracker, 1).report()
                }
                if (withStartup) {
                    GlobalScope.launch(Dispatchers.IO) {
                        instance.startupManager?.start()
                    }
                }
            }
        }

        @JvmStatic
        fun h(item: MediaItem2?): Boolean {
            // The volatile field is read once, so both checks below use the same snapshot.
            val loc = c_3
            val allowed = loc?.geocodes
            if (item is NonSeekableItem) {
                if (allowed != null) {
                    val s = item.radio.geolocation_codes
                    if (s != null) {
                        if (s.length > 0) {
                            val list = ArrayList<String>()
                            list.addAll(allowed)
                            // Geocodes are matched exactly as split, with no trimming; e.g.
                            // allowed [US, CA] and codes "CA,MX" leave [CA], so h returns true.
                            list.retainAll(s.split(",").toSet())
                            return list.isNotEmpty()
                        }
                    }
                }
            }
            // Any other item type, unknown location, or null or empty code string is allowed.
            return true
        }

        @JvmStatic
        fun <T> a(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
            // compareBy tries the selectors in order and the first unequal result decides; a null
            // selector value sorts before any non-null one.
            require(selectors.size > 0)
            return compareBy(*selectors)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Comparable<*>> b(first: T?, second: T?): Int {
            // The same reference, including both null, is equal; otherwise null sorts first.
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return (first as Comparable<Any>).compareTo(second)
        }

        @JvmStatic
        fun k(first: Int, vararg others: Int): Int {
            // With no others, first is returned.
            var max = first
            for (value in others) {
                max = Math.max(max, value)
            }
            return max
        }

        @JvmStatic
        fun <T : Comparable<T>> l(first: T, second: T): T {
            // On a tie, first is returned.
            if (first.compareTo(second) >= 0) {
                return first
            }
            return second
        }

    }
}
