/*
 * A zero-argument function object whose invoke runs one of many small bodies, picked by caseIndex,
 * each casting captured to the type that body needs. The bodies read boolean or numeric flags
 * through a three-argument lookup with a default, build clients, executors and stores, parse a
 * JSON object, run a traced reflective SDK lookup, decode an image stream into a drawable with
 * sampling, scaling and EXIF orientation, and resolve system services and permissions. The bodies
 * share no state; each result depends only on the two constructor values and what the body reads
 * at call time.
 */
package coil.compose

import ads_mobile_sdk.av0
import ads_mobile_sdk.bn0
import ads_mobile_sdk.c21
import ads_mobile_sdk.dt2
import ads_mobile_sdk.ep3
import ads_mobile_sdk.eq2
import ads_mobile_sdk.fo
import ads_mobile_sdk.fw0
import ads_mobile_sdk.hh3
import ads_mobile_sdk.ih1
import ads_mobile_sdk.kh3
import ads_mobile_sdk.ki
import ads_mobile_sdk.ks0
import ads_mobile_sdk.mt0
import ads_mobile_sdk.mv0
import ads_mobile_sdk.n53
import ads_mobile_sdk.nm2
import ads_mobile_sdk.ou0
import ads_mobile_sdk.p30
import ads_mobile_sdk.qr0
import ads_mobile_sdk.s01
import ads_mobile_sdk.s8
import ads_mobile_sdk.tu0
import ads_mobile_sdk.u11
import ads_mobile_sdk.uw0
import ads_mobile_sdk.ux2
import ads_mobile_sdk.w6
import ads_mobile_sdk.wh0
import ads_mobile_sdk.xh3
import ads_mobile_sdk.yq3
import ads_mobile_sdk.zo

import android.app.job.JobScheduler
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.BatteryManager

import androidx.exifinterface.media.ExifInterface

import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder
import com.garlano.ituner.LocationUtils
import com.garlano.ituner.media.service2.DispatchingReceiver
import com.garlano.mytunerlib.appstate.AppStateMonitor
import com.garlano.mytunerlib.common.AdContentHolder
import com.garlano.mytunerlib.common.PreferencesProvider
import com.garlano.mytunerlib.concurrency.AppDispatchers
import com.garlano.mytunerlib.cache2.ApiErrorPolicy
import com.garlano.mytunerlib.cache2.CrashReportingThreadFactory
import com.garlano.mytunerlib.data.SettingsRecord
import com.garlano.mytunerlib.data.media.receivers.IHLSCache
import com.garlano.mytunerlib.data.remote.config.ConfigLookup
import com.garlano.mytunerlib.features.device.DeviceEnvironment
import com.garlano.mytunerlib.features.device.DeviceServices
import com.garlano.mytunerlib.features.device.ScanSettings
import com.garlano.mytunerlib.features.storage.local.progress.ProgressStore
import com.garlano.mytunerlib.features.storage.local.progress.model.ProgressState
import com.garlano.mytunerlib.flow.ConnectivityChecker
import com.garlano.mytunerlib.flow.playback.PlaybackHandler
import com.garlano.mytunerlib.flow.queue.consumers.UuidAndUrlQueueConsumer
import com.garlano.mytunerlib.injection.app.modules.QueueConsumerModule
import com.garlano.mytunerlib.interstitial.InterstitialPolicy
import com.garlano.mytunerlib.scan.core.ScanMode
import com.garlano.mytunerlib.scan.core.config.remote.model.ScanModeList
import com.google.android.gms.appset.AppSet
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory
import com.google.gson.JsonObject

import java.util.concurrent.CancellationException
import java.util.concurrent.Executors

import kotlin.NoWhenBranchMatchedException
import kotlin.collections.d0
import kotlin.collections.t0
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt

import kotlinx.coroutines.TimeoutCancellationException

import okio.buffer

/**
 * captured must be an instance of the type the chosen case casts to, or invoke throws
 * ClassCastException; both values are fixed at construction.
 */
class b(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : Lambda<Any?>(0), () -> Any? {
    /**
     * Indexes 0 through 28 have their own bodies; any other value, negative ones included, falls
     * to the else branch.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> { (captured as Function0<*>).invoke() }
        // A true extras boolean forces true; a null from d.a() or a missing extras bundle makes
        // the safe-call chain yield null, which fails the equality and falls through to the flag,
        // whose default is false.
        1 -> {
            (captured as c21).run {
                if (d.a()?.extras?.getBoolean("force_use_cronet") == true) true
                else a.a(false, "gads:use_cronet_for_http_client:enabled", fo.a) as Boolean
            }
        }
        2 -> { (captured as ep3).e_3.a(false, "gads:startup_webview_during_initialization:enabled", fo.a) as Boolean }
        // The result is a Boolean on every path, so callers get a plain yes or no.
        3 -> {
            val holder = captured as p30
            val tierManager = holder.g_3
            val flags = holder.b_3
            // Without a tier manager the answer is the offline-fallback flag (default true), or
            // true when there are no flags at all.
            if (tierManager == null) {
                if (flags != null) flags.a(true, "gads:use_cronet_fallback_provider_for_offline_client:enabled", fo.a) as Boolean
                else true
            } else {
                // The tier manager is initialized through b() unless a flags object exists and
                // disables it; it is initialized before its value is read below.
                if (flags == null || flags.a(true, "gads:initialize_device_tier_manager_in_cronet_provider:enabled", fo.a) as Boolean) {
                    tierManager.b()
                }
                // The threshold is the remote value with qr0.B as default, or qr0.B itself when no
                // flags exist; for example, a threshold of 4 and a reported number of 3 gives
                // true.
                val threshold = if (flags != null) {
                    (flags.a(qr0.B, "gads:cronet_fallback_device_memory_threshold", fo.`a$13`) as Number).toInt()
                } else qr0.B
                (tierManager.b.get() as wh0).number <= threshold
            }
        }
        4 -> { AppSet.getClient((captured as ki).a_4) }
        5 -> { (captured as ks0).G!!.a }
        // Only the keys "params" and "csrb_errors" are read and other keys are ignored; a missing
        // "params" leaves an empty string and a missing "csrb_errors" leaves null.
        6 -> {
            var params = ""
            var csrbErrors: List<String>? = null
            for ((key, value) in (captured as JsonObject).entrySet()) {
                // "csrb_errors" is split on commas, so "a,b" becomes ["a", "b"] and an empty
                // string becomes a one-element list holding an empty string.
                if (key == "params") params = value.asString
                else if (key == "csrb_errors") csrbErrors = value.asString.split(",")
            }
            n53(params, csrbErrors)
        }
        7 -> { (captured as nm2).getViewSignals() }
        8 -> { HsdpDeepLinkServiceFactory.create((captured as s01).a) }
        9 -> {
            (captured as mt0).`a$1`(2)
            // Unit is returned so the result does not depend on what the call returns.
            Unit
        }
        10 -> {
            (captured as u11).run {
                // The boolean held in a_4.e picks which of the two suppliers provides the zo
                // instance.
                val signalSource = (if (a_4.e.value as Boolean) a_4.c.get() else a_4.b.get()) as zo
                // c is applied before b, and each only when non-null; the same instance is
                // returned after both.
                c?.let { signalSource.a(it) }
                b?.let { signalSource.a(it) }
                signalSource
            }
        }
        11 -> { (captured as yq3).c.a(false, "gads:use_gma_profile:enabled", fo.a) as Boolean }
        12 -> {
            val initializer = captured as bn0
            val tracer = initializer.c
            val eventName = fw0.CUI_NAME_INIT_FIREBASE_ANALYTICS
            val emptyTags = d0.a_4
            val traceOptions = kh3(eq2(), ih1(), dt2(), s8())
            // A fresh span from the tracer is used only when hh3.b().a is null; otherwise the span
            // comes from hh3.a with the same name and tags.
            val span = if (hh3.b().a == null) ux2.a(tracer, eventName, emptyTags, traceOptions)
            else hh3.a(eventName, emptyTags, true)
            span.use { traceSpan ->
                try {
                    val handle = try {
                        if (!(initializer.d.a(true, "gads:firebase_analytics_integration:enabled", fo.a) as Boolean)) {
                            // With the flag off the block returns null at once; use still closes
                            // the span.
                            return@use null
                        }
                        // Firebase Analytics is looked up by reflection so that it stays optional
                        Class.forName(initializer.d.N()).getMethod("getInstance", Context::class.java)
                            .invoke(null, initializer.a_4)
                    } catch (e: Exception) {
                        // Any failure of the reflective lookup is logged and turned into null, so
                        // it never reaches the outer catch.
                        xh3.a("Exception while getting Firebase Analytics SDK instance", e, 4)
                        null
                    }
                    // Only a handle of type av0 is passed on to xh3.a, but the handle is returned
                    // whatever its type.
                    if (handle is av0) xh3.a(handle, false)
                    handle
                } catch (e: Throwable) {
                    // The span records every throwable first; w6 is rethrown unchanged before a(e)
                    // runs.
                    traceSpan.b(e)
                    if (e is w6) throw e
                    traceSpan.a(e)
                    // The timeout check must come before the general cancellation check, because
                    // TimeoutCancellationException is itself a CancellationException and would
                    // otherwise be wrapped as ou0.
                    if (e is TimeoutCancellationException) throw uw0(e)
                    if (e is CancellationException) throw ou0(e)
                    if (e is mv0) throw e
                    throw tu0(e)
                }
            }
        }
        13 -> { (captured as r).m.value }
        14 -> {
            val decoder = captured as coil.decode.f
            val opts = BitmapFactory.Options()
            val requestOptions = decoder.b
            val imageSource = decoder.a_4
            val exceptionSource = coil.decode.c(imageSource.k())
            val bufferedSource = exceptionSource.buffer()
            // The first pass decodes bounds only, from a peeked stream, so the buffered bytes stay
            // available for the EXIF read and the real decode.
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, opts)
            exceptionSource.b?.let { throw it }
            opts.inJustDecodeBounds = false
            val mimeType = opts.outMimeType
            // decides whether the EXIF orientation is read
            val readsExif = when (ads_mobile_sdk.i.y(2)) {
                0 -> false
                1 -> mimeType != null && coil.decode.m.a.contains(mimeType)
                2 -> true
                else -> throw NoWhenBranchMatchedException()
            }
            val exifData = if (readsExif) {
                val exif = ExifInterface(coil.decode.k(bufferedSource.peek().inputStream()))
                coil.decode.j(exif.isFlipped, exif.rotationDegrees)
            } else coil.decode.j.c
            val rotationDegrees = exifData.b
            val isFlipped = exifData.a
            exceptionSource.b?.let { throw it }
            opts.inMutable = false
            val ctx = requestOptions.a_4
            val size = requestOptions.c_3
            opts.inPremultiplied = requestOptions.g
            var cfg = requestOptions.b
            // A flipped or rotated image is later redrawn onto a software Canvas, which cannot
            // draw a hardware bitmap, so a null or HARDWARE config becomes ARGB_8888.
            if ((isFlipped || rotationDegrees > 0) && (cfg == null || cfg == Bitmap.Config.HARDWARE)) {
                cfg = Bitmap.Config.ARGB_8888
            }
            // JPEG carries no alpha channel, so when requestOptions.f is set an ARGB_8888 request
            // drops to RGB_565, halving memory per pixel.
            if (requestOptions.f && cfg == Bitmap.Config.ARGB_8888 && opts.outMimeType == "image/jpeg") {
                cfg = Bitmap.Config.RGB_565
            }
            // A source that decodes as RGBA_F16 keeps that precision unless HARDWARE was
            // requested.
            opts.inPreferredConfig = if (opts.outConfig == Bitmap.Config.RGBA_F16 && cfg != Bitmap.Config.HARDWARE) {
                Bitmap.Config.RGBA_F16
            } else cfg
            val metadata = imageSource.h()
            // With p_2 metadata and a size equal to coil.size.g.c, the platform's density scaling
            // from metadata.a to the screen dpi replaces sampling.
            if (metadata is coil.decode.p_2 && size == coil.size.g.c) {
                opts.inSampleSize = 1
                opts.inScaled = true
                opts.inDensity = metadata.a
                opts.inTargetDensity = ctx.resources.displayMetrics.densityDpi
            } else if (opts.outWidth > 0 && opts.outHeight > 0) {
                // For 90 or 270 degree rotation the bounds are swapped, so a 4000x3000 source is
                // treated as 3000x4000 against the target.
                val rotated = rotationDegrees == 90 || rotationDegrees == 270
                val srcWidth = if (rotated) opts.outHeight else opts.outWidth
                val srcHeight = if (rotated) opts.outWidth else opts.outHeight
                val scale = requestOptions.d
                val dstWidth = if (size == coil.size.g.c) srcWidth else coil.util.f.e(size.a, scale)
                val dstHeight = if (size == coil.size.g.c) srcHeight else coil.util.f.e(size.b_3, scale)
                // highestOneBit rounds each ratio down to a power of two: 4000/1000 gives 4,
                // 3000/1000 gives 3 and becomes 2, and a target larger than the source gives 0.
                val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                val scaleMapping = coil.decode.h.`$EnumSwitchMapping$0`
                // Mapping 1 takes the smaller sample size, 2 the larger; with 4 and 2 that is 2 or
                // 4.
                var sampleSize = when (scaleMapping[ads_mobile_sdk.i.y(scale)]) {
                    1 -> Math.min(widthSampleSize, heightSampleSize)
                    2 -> Math.max(widthSampleSize, heightSampleSize)
                    else -> throw NoWhenBranchMatchedException()
                }
                // A ratio below 1 produces 0, so the sample size is clamped to 1 and the image is
                // never over-sampled.
                if (sampleSize < 1) sampleSize = 1
                opts.inSampleSize = sampleSize
                // These ratios are what remains after sampling: with sample size 2, 1000/(4000/2)
                // is 0.5 and 1000/(3000/2) is about 0.667, and mapping 1 keeps the larger, 0.667.
                val widthPercent = dstWidth / (srcWidth / sampleSize.toDouble())
                val heightPercent = dstHeight / (srcHeight / sampleSize.toDouble())
                var scaleFactor = when (scaleMapping[ads_mobile_sdk.i.y(scale)]) {
                    1 -> Math.max(widthPercent, heightPercent)
                    2 -> Math.min(widthPercent, heightPercent)
                    else -> throw NoWhenBranchMatchedException()
                }
                // requestOptions.e caps the factor at 1.0, so the image is never enlarged beyond
                // its sampled size.
                if (requestOptions.e && scaleFactor > 1.0) scaleFactor = 1.0
                val isExact = scaleFactor == 1.0
                opts.inScaled = !isExact
                if (!isExact) {
                    if (scaleFactor > 1.0) {
                        // The factor is encoded as the ratio of target to source density, with
                        // Int.MAX_VALUE on one side for the most precision: 0.5 gives inDensity
                        // Int.MAX_VALUE and inTargetDensity 1073741824.
                        opts.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                        opts.inTargetDensity = Int.MAX_VALUE
                    } else {
                        opts.inDensity = Int.MAX_VALUE
                        opts.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                    }
                }
            } else {
                // When the bounds pass found no size, the image is decoded at full size with no
                // scaling.
                opts.inSampleSize = 1
                opts.inScaled = false
            }
            // use closes the buffered source once the full decode has consumed it.
            val decoded = bufferedSource.use { BitmapFactory.decodeStream(it.inputStream(), null, opts) }
            exceptionSource.b?.let { throw it }
            // A null from BitmapFactory becomes an IllegalStateException carrying this message.
            var decodedBitmap: Bitmap = checkNotNull(decoded) { "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format." }
            // The bitmap density is set to the display density so that the BitmapDrawable does not
            // rescale it again when drawn.
            decodedBitmap.density = ctx.resources.displayMetrics.densityDpi
            if (isFlipped || rotationDegrees > 0) {
                // The flip and rotation both pivot on the centre, then the mapped bounds are moved
                // back to the origin: a 200x100 image turned 90 degrees maps to left 50, top -50,
                // and the translate by (-50, 50) lands it exactly in a 100x200 bitmap.
                val matrix = Matrix()
                val centerX = decodedBitmap.width / 2.0f
                val centerY = decodedBitmap.height / 2.0f
                if (isFlipped) matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                if (rotationDegrees > 0) matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                val rect = RectF(0.0f, 0.0f, decodedBitmap.width.toFloat(), decodedBitmap.height.toFloat())
                matrix.mapRect(rect)
                if (rect.left != 0.0f || rect.top != 0.0f) matrix.postTranslate(-rect.left, -rect.top)
                val transformed = if (rotationDegrees == 90 || rotationDegrees == 270) {
                    Bitmap.createBitmap(decodedBitmap.height, decodedBitmap.width, decodedBitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(decodedBitmap.width, decodedBitmap.height, decodedBitmap.config ?: Bitmap.Config.ARGB_8888)
                }
                Canvas(transformed).drawBitmap(decodedBitmap, matrix, coil.decode.l.a)
                // The source bitmap is recycled only after it has been drawn, and the rotated copy
                // takes its place.
                decodedBitmap.recycle()
                decodedBitmap = transformed
            }
            // The flag is true when the image was sampled (inSampleSize above 1) or
            // density-scaled.
            coil.decode.g(BitmapDrawable(ctx.resources, decodedBitmap), opts.inSampleSize > 1 || opts.inScaled)
        }
        15 -> {
            val policy = (captured as InterstitialAdHolder).secondary as ApiErrorPolicy
            // The pool has one thread, and its factory gets the policy's shouldSuppressException
            // as the filter for crash reporting.
            Executors.newFixedThreadPool(1, CrashReportingThreadFactory(AppDispatchers.threadSetup, policy::shouldSuppressException, AppDispatchers.crashReporter))
        }
        16 -> { (captured as AdContentHolder).run { org.slf4j.helpers.h.A(container, adContent) } }
        17 -> {
            val ctx = (captured as io.ktor.client.plugins.api.c).b_3 as Context
            ProgressStore(PreferencesProvider.openPreferences(ctx, ConfigLookup.resolve("item_list_progress_bar")))
        }
        18 -> { (captured as QueueConsumerModule).run { UuidAndUrlQueueConsumer(syncRepository, deviceEnvironment, io.perfmark.c()) } }
        // The safe cast gives null when the service is missing or of another type.
        19 -> { (captured as DeviceServices).context.applicationContext.getSystemService("jobscheduler") as? JobScheduler }
        20 -> {
            ArrayList<ScanMode>().apply {
                // Items that match none of the three resolved names are dropped; list order and
                // duplicates are kept.
                for (item in t0.F((captured as ScanSettings).scanModes) as ArrayList<String>) {
                    if (item == ConfigLookup.resolve("command_stop")) add(ScanMode.COMMAND_STOP)
                    if (item == ConfigLookup.resolve("connecting_date")) add(ScanMode.CONNECTING_DATE)
                    if (item == ConfigLookup.resolve("country_changed")) add(ScanMode.COUNTRY_CHANGED)
                }
            }
        }
        21 -> {
            (captured as DeviceEnvironment).run {
                // A missing record or missing restrictions make both restriction flags false.
                val entity = database.configDao().queries.findById(1156L) as SettingsRecord?
                val restrictions = entity?.restrictions
                val state = (stateHolder.lazyState as kotlin.t<*>).value as ProgressState
                InterstitialPolicy(
                    state,
                    interstitialsEnabled,
                    restrictions?.autoScanRestricted ?: false,
                    restrictions?.autoScanRestrictedAllCountries ?: false,
                    InterstitialAdHolder(context)
                )
            }
        }
        22 -> {
            ArrayList<ScanMode>().apply {
                // This builds the same mapping as case 20, but from a ScanModeList rather than
                // from ScanSettings.
                for (item in t0.F(captured as ScanModeList) as ArrayList<String>) {
                    if (item == ConfigLookup.resolve("command_stop")) add(ScanMode.COMMAND_STOP)
                    if (item == ConfigLookup.resolve("connecting_date")) add(ScanMode.CONNECTING_DATE)
                    if (item == ConfigLookup.resolve("country_changed")) add(ScanMode.COUNTRY_CHANGED)
                }
            }
        }
        23 -> {
            ((captured as io.ktor.client.plugins.api.c).d_3 as IHLSCache?)?.let { registration ->
                val context = registration.secondary as Context
                val receiver = registration.receiver as DispatchingReceiver
                try {
                    context.unregisterReceiver(receiver)
                } catch (e: IllegalStateException) {
                    // the receiver was not registered
                } catch (e: IllegalArgumentException) {
                    // the receiver was not registered
                }
            }
            Unit
        }
        24 -> {
            with(captured as IHLSCache) {
                // Scan results are read only when fine location is granted and COUNTRY_CHANGED is
                // among the scan modes; any failure while reading them yields null.
                if (LocationUtils.hasPermission(secondary as Context, "android.permission.ACCESS_FINE_LOCATION")
                    && (scanModes as List<ScanMode>).contains(ScanMode.COUNTRY_CHANGED)
                ) {
                    runCatching { com.facebook.appevents.ml.i.o(secondary as Context)?.scanResults }.getOrNull()
                } else null
            }
        }
        25 -> {
            val policy = (captured as PlaybackHandler).policy
            // The handler's shouldSuppressException is passed to the helper, and only the looper
            // of its result is returned.
            com.bumptech.glide.c.l(policy::shouldSuppressException).looper
        }
        26 -> { org.jsoup.helper.b.m((captured as ConnectivityChecker).context as Context, 726007) }
        27 -> {
            val context = (captured as InterstitialAdHolder).primary as Context
            // Either coarse location through the helper or a directly granted fine location is
            // enough; 0 is PackageManager.PERMISSION_GRANTED.
            LocationUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
                    || context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0
        }
        28 -> { (captured as AppStateMonitor).resolveState() }
        else -> {
            val services = captured as DeviceServices
            // Any exception while looking up the battery service gives null rather than
            // propagating.
            runCatching { services.context.applicationContext.getSystemService("batterymanager") as? BatteryManager }.getOrNull()
        }
    }
}
