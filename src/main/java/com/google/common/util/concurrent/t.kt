@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.common.util.concurrent

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.garlano.ituner.AdEventTracker
import com.garlano.ituner.ad.AdManager
import com.garlano.mytuner.dataprovider.api.APIResponse.Geolocation
import com.garlano.mytuner.dataprovider.db.objects.MediaItem
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytunerlib.content.CellSample
import com.garlano.mytunerlib.content.browse.BrowseHeader
import com.garlano.mytunerlib.content.browse.media.rows.DividerRow
import com.garlano.mytunerlib.content.browse.media.rows.HeaderRow
import com.garlano.mytunerlib.content.browse.media.rows.user.UserHeaderRow
import com.garlano.mytunerlib.helpers.geo.json.keys.Defaults
import com.garlano.mytunerlib.models.GeoStation
import com.garlano.mytunerlib.models.GeoStationList
import com.garlano.mytunerlib.screens.AnalyticsEvent
import com.garlano.mytunerlib.screens.items.EmptyItem
import com.garlano.mytunerlib.screens.items.ListItem
import com.garlano.mytunerlib.ui.AdRow
import com.tordato.countryradios.CountryRadiosApplication
import com.google.gson.JsonParser
import java.util.Spliterators
import java.util.stream.Stream
import java.util.stream.StreamSupport
import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.roundToInt
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch

abstract class t {
    abstract fun e(
        shape: com.google.android.material.shape.u,
        x: Float,
        y: Float
    )

    companion object {
        @JvmField
        var a_4: String? = null
        @JvmField
        var b_3: String? = null
        @JvmField
        var e_3: AdEventTracker? = null
        @Volatile
        @JvmField
        var c_3: Geolocation? = null
        @Volatile
        @JvmField
        var d_3 = false

        @JvmStatic
        fun j(item: ListItem): String {
            // Header, divider and ad rows have no identity and share the empty id. An EmptyItem
            // never takes this path.
            if ((item is HeaderRow || item is BrowseHeader || item is DividerRow || item is UserHeaderRow || item is AdRow) && item !is EmptyItem) {
                return ""
            }
            if (item is AnalyticsEvent) {
                return item.entity.id.toString() + ""
            }
            if (item is CellSample) {
                return item.id
            }
            // Any other item type is rejected rather than given an empty id.
            throw NoWhenBranchMatchedException()
        }

        @JvmStatic
        fun <T> n(node: org.jsoup.nodes.k, type: Class<T>): Stream<T> {
            return StreamSupport.stream(
                Spliterators.spliteratorUnknownSize(org.jsoup.nodes.q(node, type), 273),
                false
            )
        }

        // Shifts the 16-byte block left by one bit and folds the carry back in with 0x87
        @JvmStatic
        fun d(value: ByteArray): ByteArray {
            require(value.size == 16) { "value must be a block." }
            val r = ByteArray(16)
            for (i in 0..15) {
                // Masking with 254 drops the bit shifted into bit 8, so each byte keeps only its
                // own low seven bits moved up by one.
                r[i] = value[i].toInt().shl(1).and(254).toByte()

                if (i < 15) {
                    // Bytes are signed, so shr(7) sign-extends a negative byte to -1; and(1) keeps
                    // only the carried top bit of the next byte.
                    r[i] = r[i].toInt().or(value[i + 1].toInt().shr(7).and(1)).toByte()
                }
            }
            // value[0] shr 7 is -1 when its top bit is set and 0 otherwise, so and(135) yields
            // either 0x87 or 0. For example, 0x80 followed by fifteen zero bytes gives fifteen
            // zero bytes followed by 0x87.
            r[15] =
                r[15].toInt().xor(
                    value[0].toInt().shr(7)
                        .and(135)
                ).toByte()
            return r
        }

        @JvmStatic
        fun f(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(
                context,
                "android.permission.READ_PHONE_STATE"
            ) == 0
        }

        @JvmStatic
        fun g(track: Boolean, showAds: Boolean, withStartup: Boolean) {
            // The interstitial is shown only when all three ad conditions hold. A missing
            // interstitial is ignored.
            if (showAds) {
                if (AdManager.bannerMode == 3 && AdManager.isAdFree() && !AdManager.consentPending) {
                    val interstitial = AdManager.interstitialAd
                    interstitial?.showInterstitial()
                }
            }
            if (track) {
                val instance = CountryRadiosApplication.instance
                val analyticsTracker = instance.facebookAnalytics()
                // These jobs run in GlobalScope on IO, so no caller lifecycle cancels them.
                GlobalScope.launch(Dispatchers.IO) {
                    analyticsTracker.logAppOpen()
                }
                // Startup tasks run only when tracking is also requested.
                if (withStartup) {
                    GlobalScope.launch(Dispatchers.IO) {
                        instance.runStartupTasks()
                    }
                }
            }
        }

        @JvmStatic
        fun h(item: MediaItem): Boolean {
            // The volatile field is read once so that one consistent Geolocation is used for the
            // whole check.
            val loc = c_3
            val allowed = loc?.countries
            // Only NonSeekableItem entries with a non-empty comma list of countries are filtered.
            // Everything else, including a missing geolocation, is allowed.
            if (item is NonSeekableItem) {
                if (allowed != null) {
                    val s = item.details.countries
                    if (s != null) {
                        if (s.length > 0) {
                            val list = ArrayList<String>()
                            list.addAll(allowed)
                            // For example, allowed [PT, ES] with "FR,ES" leaves [ES], so the item
                            // is allowed; with "FR" the list is empty and the item is not allowed.
                            list.retainAll(com.facebook.appevents.internal.d.D(*s.split(",").toTypedArray()))
                            return list.isNotEmpty()
                        }
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun i(data: String): GeoStationList? {
            // Returns null when the root is not an object or when the array key is missing.
            val root = io.reactivex.exceptions.a.asJsonObjectOrNull(JsonParser.parseString(data)) ?: return null
            val items = io.reactivex.exceptions.a.getJsonArrayOrNull(
                root,
                Defaults.echo + Defaults.quebec + Defaults.whiskey + Defaults.papa + Defaults.golf +
                        Defaults.lima + Defaults.papa + Defaults.juliett + Defaults.charlie +
                        Defaults.echo + Defaults.quebec + Defaults.zulu + Defaults.hotel +
                        Defaults.uniform
            ) ?: return null
            val nameKey = Defaults.tango + Defaults.hotel + Defaults.juliett + Defaults.lima + Defaults.quebec +
                    Defaults.papa + Defaults.charlie + Defaults.foxtrot + Defaults.kilo +
                    Defaults.hotel + Defaults.foxtrot + Defaults.mike + Defaults.uniform +
                    Defaults.whiskey + Defaults.oscar
            val lat1Key = Defaults.oscar + Defaults.delta + Defaults.zulu + Defaults.charlie + Defaults.november +
                    Defaults.delta + Defaults.victor + Defaults.lima + Defaults.victor +
                    Defaults.whiskey + Defaults.golf + Defaults.hotel
            val lat2Key = Defaults.oscar + Defaults.lima + Defaults.papa + Defaults.charlie + Defaults.november +
                    Defaults.delta + Defaults.victor + Defaults.lima + Defaults.victor +
                    Defaults.whiskey + Defaults.golf + Defaults.hotel
            val lng1Key = Defaults.oscar + Defaults.delta + Defaults.zulu + Defaults.charlie + Defaults.november +
                    Defaults.quebec + Defaults.papa + Defaults.juliett + Defaults.lima +
                    Defaults.victor + Defaults.whiskey + Defaults.golf + Defaults.hotel
            val lng2Key = Defaults.oscar + Defaults.lima + Defaults.papa + Defaults.charlie + Defaults.november +
                    Defaults.quebec + Defaults.papa + Defaults.juliett + Defaults.lima +
                    Defaults.victor + Defaults.whiskey + Defaults.golf + Defaults.hotel
            val firstLongKey = Defaults.hotel + Defaults.romeo + Defaults.quebec + Defaults.foxtrot + Defaults.kilo +
                    Defaults.charlie + Defaults.uniform + Defaults.victor + Defaults.delta +
                    Defaults.tango + Defaults.victor
            val secondLongKey = Defaults.hotel + Defaults.romeo + Defaults.quebec + Defaults.foxtrot + Defaults.kilo +
                    Defaults.charlie + Defaults.hotel + Defaults.papa + Defaults.golf
            val thirdLongKey = Defaults.foxtrot + Defaults.tango + Defaults.hotel + Defaults.delta + Defaults.victor +
                    Defaults.hotel + Defaults.golf + Defaults.charlie + Defaults.delta +
                    Defaults.victor + Defaults.charlie + Defaults.oscar + Defaults.lima +
                    Defaults.november + Defaults.november + Defaults.lima + Defaults.uniform
            val fourthLongKey = Defaults.whiskey + Defaults.romeo + Defaults.golf + Defaults.delta + Defaults.victor +
                    Defaults.hotel + Defaults.golf +
                    Defaults.charlie + Defaults.delta + Defaults.victor + Defaults.charlie +
                    Defaults.oscar + Defaults.lima + Defaults.november + Defaults.november +
                    Defaults.lima + Defaults.uniform

            val stations = ArrayList<GeoStation>()
            // Entries that lack any required key are skipped without an error, so the returned
            // list may be empty.
            for (element in items) {
                val item = io.reactivex.exceptions.a.asJsonObjectOrNull(element) ?: continue
                val name = item.get(nameKey)?.asString ?: continue
                val lat1 = item.get(lat1Key)?.asDouble ?: continue
                val lat2 = item.get(lat2Key)?.asDouble ?: continue
                val lng1 = item.get(lng1Key)?.asDouble ?: continue
                val lng2 = item.get(lng2Key)?.asDouble ?: continue
                // These entries are only required to be present and numeric
                item.get(firstLongKey)?.asLong ?: continue
                item.get(secondLongKey)?.asLong ?: continue
                item.get(thirdLongKey)?.asLong ?: continue
                item.get(fourthLongKey)?.asLong ?: continue
                item.get(Defaults.lima + Defaults.golf)?.asLong ?: continue
                item.get(Defaults.papa + Defaults.delta + Defaults.oscar + Defaults.hotel)?.asString ?: continue
                // The constructor takes both latitudes first and then both longitudes, matching
                // the order of the keys above.
                stations.add(GeoStation(name, lat1, lat2, lng1, lng2))
            }
            return GeoStationList(stations)
        }

        @JvmStatic
        fun <T> a(vararg selectors: (T) -> Comparable<*>?): com.google.android.exoplayer2.mediacodec.q {
            // An empty selector list fails with IllegalArgumentException.
            require(selectors.size > 0)
            return com.google.android.exoplayer2.mediacodec.q(selectors, 2)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Comparable<*>> b(first: T?, second: T?): Int {
            // Identical references, including two nulls, compare as equal.
            if (first === second) {
                return 0
            }
            // A null value sorts before any non-null value.
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return (first as Comparable<Any>).compareTo(second)
        }

        @JvmStatic
        fun c(
            drawable: Drawable,
            config: Bitmap.Config?,
            size: coil.size.g,
            scale: Int,
            allowAnySize: Boolean
        ): Bitmap {
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // A null or HARDWARE config counts as ARGB_8888, the same config a newly drawn
                // bitmap would use.
                if (bitmap.config == (if (config != null && config != Bitmap.Config.HARDWARE) config else Bitmap.Config.ARGB_8888)) {
                    // The existing bitmap is reused only when its config matches and either any
                    // size is allowed or the scale multiplier is exactly 1.0.
                    if (allowAnySize) {
                        return bitmap
                    }
                    val original = coil.size.g.c
                    if (com.facebook.appevents.cloudbridge.e.q(
                            bitmap.width,
                            bitmap.height,
                            if (size == original) bitmap.width else coil.util.f.e(size.a, scale),
                            if (size == original) bitmap.height else coil.util.f.e(size.b_3, scale),
                            scale
                        ) == 1.0
                    ) {
                        return bitmap
                    }
                }
            }
            val mutated = drawable.mutate()
            // Drawables without an intrinsic size are rendered at 512 pixels
            var width = (mutated as? BitmapDrawable)?.bitmap?.width ?: mutated.intrinsicWidth
            if (width <= 0) {
                width = 512
            }
            var height = (mutated as? BitmapDrawable)?.bitmap?.height ?: mutated.intrinsicHeight
            if (height <= 0) {
                height = 512
            }
            val original = coil.size.g.c
            val multiplier = com.facebook.appevents.cloudbridge.e.q(
                width,
                height,
                if (size == original) width else coil.util.f.e(size.a, scale),
                if (size == original) height else coil.util.f.e(size.b_3, scale),
                scale
            )
            // For example, a 100x50 drawable with a multiplier of 2.0 produces a 200x100 bitmap.
            val scaledWidth = (width * multiplier).roundToInt()
            val scaledHeight = (multiplier * height).roundToInt()
            val output = Bitmap.createBitmap(
                scaledWidth,
                scaledHeight,
                if (config == null || config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config
            )
            // The drawable's bounds are saved and restored around the draw, so the caller's bounds
            // are unchanged afterwards.
            val bounds = mutated.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            mutated.setBounds(0, 0, scaledWidth, scaledHeight)
            mutated.draw(Canvas(output))
            mutated.setBounds(left, top, right, bottom)
            return output
        }

        @JvmStatic
        fun k(first: Int, vararg others: Int): Int {
            // With no other values, first is returned.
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

        @JvmStatic
        fun <T> m(
            coroutine: kotlinx.coroutines.internal.r<T>,
            alwaysRethrow: Boolean,
            receiver: kotlinx.coroutines.internal.r<T>,
            block: suspend kotlinx.coroutines.internal.r<T>.() -> T
        ): Any? {
            // Exceptions from the block, other than DispatchException, are not rethrown here. They
            // become a failed state and go through the same completion path as a normal result.
            val result: Any? = try {
                block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
            } catch (e: DispatchException) {
                val cause = e.a
                // The coroutine is completed with the cause before rethrowing, so it does not stay
                // active after a dispatch failure.
                coroutine.P(kotlinx.coroutines.v(cause, false))
                throw cause
            } catch (e: Throwable) {
                kotlinx.coroutines.v(e, false)
            }
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            val state = coroutine.Q(result)
            // This state means completion is still waiting, so the caller sees a suspension rather
            // than a value.
            if (state === kotlinx.coroutines.f0.e_3) {
                return COROUTINE_SUSPENDED
            }
            coroutine.g0()
            if (state is kotlinx.coroutines.v) {
                // A timeout of this very coroutine hands back the block's own result
                if (!alwaysRethrow) {
                    val cause = state.a
                    if (cause is TimeoutCancellationException && cause.a === coroutine) {
                        // A result that is itself a failed state means the block threw, so its
                        // exception is rethrown instead of being returned as a value.
                        if (result is kotlinx.coroutines.v) {
                            throw result.a
                        }
                        return result
                    }
                }
                throw state.a
            }
            // Any other final state is unwrapped before it is returned to the caller.
            return kotlinx.coroutines.f0.O(state)
        }
    }
}
