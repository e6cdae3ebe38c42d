package io.reactivex.exceptions

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.garlano.android.fragment.IndexedFactory
import com.garlano.coreprovider.cast.TimedFlowBlock
import com.garlano.ituner.TunerApplication
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.RadioQueries
import com.tordato.radios.sg.R
import com.bumptech.glide.load.model.d0
import com.bumptech.glide.load.model.e0
import com.bumptech.glide.load.model.g0
import com.bumptech.glide.load.model.i0
import com.bumptech.glide.load.resource.bitmap.a0
import com.bumptech.glide.load.resource.bitmap.x
import com.google.android.exoplayer2.ParserException
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.cyleren.ExecutionType
import com.cyleren.ServiceLocator
import com.cyleren.sdk.data.task.ExecutingJobService
import io.ipinfo.device.models.WifiInformationFactory
import io.ipinfo.device.utils.IpAddresses
import io.ipinfo.device.utils.OtherNetworkInfo
import io.ipinfo.device.utils.WifiNetworkInfo
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.URL
import java.nio.ByteBuffer
import java.util.TreeSet
import javax.xml.namespace.QName
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.n1
import nl.adaptivity.xmlutil.EventType
import nl.adaptivity.xmlutil.n0

class a(val value: Any, val type: Int) {

    companion object {

        @JvmStatic
        fun scheduleExecutionJob(context: Context, bundle: Bundle) {
            val executionTypeString = bundle.getString("EXECUTION_TYPE")
            // valueOf throws IllegalArgumentException for a name that matches no constant, and
            // that happens outside the try below, so it reaches the caller; a missing key only
            // skips scheduling.
            val executionType = executionTypeString?.let { ExecutionType.valueOf(it) }

            if (executionType != null) {
                // Adding the type id to a fixed base gives one job id per execution type, so
                // scheduling the same type again replaces its pending job instead of queueing a
                // second one.
                val jobId = 44884488 + executionType.getTypeId()
                executionType.toString()

                val componentName = ComponentName(context, ExecutingJobService::class.java)
                val jobInfoBuilder = JobInfo.Builder(jobId, componentName)
                jobInfoBuilder.setMinimumLatency(0)
                // Not persisted, which matches the transient extras below: those extras are not
                // written to disk, so the job would not survive a reboot anyway.
                jobInfoBuilder.setPersisted(false)
                jobInfoBuilder.setTransientExtras(bundle)

                // Build and schedule failures are caught here and never reach the caller; a
                // RESULT_FAILURE return is not an exception and is handled separately.
                try {
                    val jobInfo = jobInfoBuilder.build()
                    val jobScheduler = ServiceLocator.instance.getJobScheduler()

                    val resultCode = jobScheduler.schedule(jobInfo)

                    if (resultCode == JobScheduler.RESULT_FAILURE) {
                        jobInfo.toString()
                        jobScheduler.allPendingJobs.size
                        ServiceLocator.instance.getLogger().javaClass
                    }
                } catch (_: Exception) {
                    ServiceLocator.instance.getLogger().javaClass
                }
            }
        }

        @JvmStatic
        @Throws(ParserException::class)
        fun checkOrThrow(condition: Boolean, message: String?) {
            if (!condition) {
                throw ParserException.a(message, null)
            }
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?, thrown: Throwable?) {
            if (closeable == null) {
                return
            }
            if (thrown == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                com.facebook.appevents.l.g(thrown, closeException)
            }
        }

        @JvmStatic
        fun createGlideRegistry(
            glide: com.bumptech.glide.b,
            glideModules: ArrayList<*>,
        ): com.bumptech.glide.g {
            val bitmapPool = glide.a_4
            val arrayPool = glide.d
            val glideContext = glide.c
            val context = glideContext.applicationContext
            val experiments: IndexedFactory = glideContext.g
            val registry = com.bumptech.glide.g()
            val byteArrayClass = ByteArray::class.java
            val defaultHeaderParser = com.bumptech.glide.load.resource.bitmap.i()
            val headerParsers = registry.g
            synchronized(headerParsers) {
                headerParsers.b_3.add(defaultHeaderParser)
            }
            // From API 27 a second header parser is added after the default one.
            if (Build.VERSION.SDK_INT >= 27) {
                val exifHeaderParser = com.bumptech.glide.load.resource.bitmap.r()
                val exifHeaderParsers = registry.g
                synchronized(exifHeaderParsers) {
                    exifHeaderParsers.b_3.add(exifHeaderParser)
                }
            }
            val resources = context.resources
            val imageHeaderParsers = registry.e()
            val byteBufferGifDecoder =
                com.bumptech.glide.load.resource.gif.a(
                    context,
                    imageHeaderParsers,
                    bitmapPool,
                    arrayPool,
                )
            val videoDecoder = a0(bitmapPool, com.google.android.material.shape.e(16))
            val intResDecoder =
                com.bumptech.glide.load.resource.bitmap.n(registry.e(), resources.getDisplayMetrics(), bitmapPool, arrayPool)
            val byteBufferBitmapDecoder: com.bumptech.glide.load.k<ByteBuffer, Bitmap>
            val streamBitmapDecoder: com.bumptech.glide.load.k<InputStream, Bitmap>
            // The choice made here feeds both the Bitmap decoders and the BitmapDrawable wrappers
            // built from them further down, so changing it changes both paths.
            if (Build.VERSION.SDK_INT >= 28) {
                // The e(...) decoders are used only when the experiments map has this class as a
                // key; otherwise API 28+ gets the same decoders as older releases.
                val containsKey = (experiments.payload as Map<*, *>).containsKey(com.bumptech.glide.c::class.java)
                if (containsKey) {
                    streamBitmapDecoder =
                        com.bumptech.glide.load.resource.bitmap.e(1)
                    byteBufferBitmapDecoder =
                        com.bumptech.glide.load.resource.bitmap.e(0)
                } else {
                    byteBufferBitmapDecoder =
                        com.bumptech.glide.load.resource.bitmap.d(
                            intResDecoder,
                            0,
                        )
                    streamBitmapDecoder =
                        com.bumptech.glide.load.resource.bitmap.a(
                            2,
                            intResDecoder,
                            arrayPool,
                        )
                }
            } else {
                byteBufferBitmapDecoder =
                    com.bumptech.glide.load.resource.bitmap.d(
                        intResDecoder,
                        0,
                    )
                streamBitmapDecoder =
                    com.bumptech.glide.load.resource.bitmap.a(
                        2,
                        intResDecoder,
                        arrayPool,
                    )
            }
            // From API 28 two extra Animation decoders for InputStream and ByteBuffer are
            // registered before the GIF ones further down.
            if (Build.VERSION.SDK_INT >= 28) {
                registry.d(
                    "Animation",
                    InputStream::class.java,
                    Drawable::class.java,
                    com.bumptech.glide.load.resource.drawable.b(
                        com.bumptech.glide.load.resource.drawable.c(imageHeaderParsers, arrayPool),
                        1,
                    ),
                )
                registry.d(
                    "Animation",
                    ByteBuffer::class.java,
                    Drawable::class.java,
                    com.bumptech.glide.load.resource.drawable.b(
                        com.bumptech.glide.load.resource.drawable.c(imageHeaderParsers, arrayPool),
                        0,
                    ),
                )
            }
            val drawableDecoder = com.bumptech.glide.load.resource.drawable.e(context)
            val bitmapEncoder = com.bumptech.glide.load.resource.bitmap.b(arrayPool)
            val bitmapBytesTranscoder = com.airbnb.lottie.utils.h(3, false)
            val bitmapDrawableTranscoder = com.bumptech.glide.load.resource.transcode.c(1)
            val contentResolver = context.contentResolver
            val byteBufferSourceEncoder = g0(5)
            registry.a(ByteBuffer::class.java, byteBufferSourceEncoder)
            val streamSourceEncoder =
                com.bumptech.glide.load.model.b(
                    arrayPool,
                    2,
                )
            registry.a(InputStream::class.java, streamSourceEncoder)
            registry.d("Bitmap", ByteBuffer::class.java, Bitmap::class.java, byteBufferBitmapDecoder)
            registry.d("Bitmap", InputStream::class.java, Bitmap::class.java, streamBitmapDecoder)
            val fingerprint = Build.FINGERPRINT
            // Under Robolectric the ParcelFileDescriptor bitmap decoder is left out; the
            // ByteBuffer-based rewinder at the second fingerprint check is skipped for the same
            // reason.
            if ("robolectric" != fingerprint) {
                registry.d(
                    "Bitmap",
                    ParcelFileDescriptor::class.java,
                    Bitmap::class.java,
                    com.bumptech.glide.load.resource.bitmap.d(intResDecoder, 1),
                )
            }
            registry.d(
                "Bitmap",
                AssetFileDescriptor::class.java,
                Bitmap::class.java,
                a0(
                    bitmapPool,
                    com.google.android.material.shape.e(
                        15,
                    ),
                ),
            )
            registry.d("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, videoDecoder)
            registry.c(
                Bitmap::class.java,
                Bitmap::class.java,
                g0.b_3,
            )
            registry.d("Bitmap", Bitmap::class.java, Bitmap::class.java, x(0))
            registry.b(Bitmap::class.java, bitmapEncoder)
            val bitmapDrawableDecoder =
                com.bumptech.glide.load.resource.bitmap.a(
                    resources,
                    byteBufferBitmapDecoder,
                )
            registry.d(
                "BitmapDrawable",
                ByteBuffer::class.java,
                BitmapDrawable::class.java,
                bitmapDrawableDecoder,
            )
            val bitmapDrawableDecoder2 =
                com.bumptech.glide.load.resource.bitmap.a(
                    resources,
                    streamBitmapDecoder,
                )
            registry.d(
                "BitmapDrawable",
                InputStream::class.java,
                BitmapDrawable::class.java,
                bitmapDrawableDecoder2,
            )
            val bitmapDrawableDecoder3 =
                com.bumptech.glide.load.resource.bitmap.a(
                    resources,
                    videoDecoder,
                )
            registry.d(
                "BitmapDrawable",
                ParcelFileDescriptor::class.java,
                BitmapDrawable::class.java,
                bitmapDrawableDecoder3,
            )
            val bitmapDrawableEncoder =
                com.bumptech.glide.load.engine.j(
                    4,
                    bitmapPool,
                    false,
                    bitmapEncoder,
                )
            registry.b(BitmapDrawable::class.java, bitmapDrawableEncoder)
            val gifDrawableDecoder =
                com.bumptech.glide.load.resource.gif.j(
                    imageHeaderParsers,
                    byteBufferGifDecoder,
                    arrayPool,
                )
            registry.d(
                "Animation",
                InputStream::class.java,
                com.bumptech.glide.load.resource.gif.c::class.java,
                gifDrawableDecoder,
            )
            registry.d(
                "Animation",
                ByteBuffer::class.java,
                com.bumptech.glide.load.resource.gif.c::class.java,
                byteBufferGifDecoder,
            )
            val gifDrawableBytesEncoder = io.perfmark.c()
            registry.b(com.bumptech.glide.load.resource.gif.c::class.java, gifDrawableBytesEncoder)
            registry.c(
                com.bumptech.glide.gifdecoder.d::class.java,
                com.bumptech.glide.gifdecoder.d::class.java,
                g0.b_3,
            )
            val gifFrameResourceDecoder =
                com.bumptech.glide.load.resource.bitmap.d(
                    bitmapPool,
                    2,
                )
            registry.d(
                "Bitmap",
                com.bumptech.glide.gifdecoder.d::class.java,
                Bitmap::class.java,
                gifFrameResourceDecoder,
            )
            registry.d(
                "legacy_append",
                Uri::class.java,
                Drawable::class.java,
                drawableDecoder,
            )
            val resourceDrawableDecoder = com.bumptech.glide.load.resource.bitmap.a(1, drawableDecoder, bitmapPool)
            registry.d(
                "legacy_append",
                Uri::class.java,
                Bitmap::class.java,
                resourceDrawableDecoder,
            )
            val dataRewinder = com.bumptech.glide.load.data.h(2)
            registry.h(dataRewinder)
            val byteBufferEncoder = g0(6)
            registry.c(File::class.java, ByteBuffer::class.java, byteBufferEncoder)
            val fileLoader = com.bumptech.glide.load.model.i(g0(9), 3)
            registry.c(File::class.java, InputStream::class.java, fileLoader)
            val fileDecoder = x(2)
            registry.d("legacy_append", File::class.java, File::class.java, fileDecoder)
            val fileParcelFileDescriptorLoader =
                com.bumptech.glide.load.model.i(g0(8), 3)
            registry.c(File::class.java, ParcelFileDescriptor::class.java, fileParcelFileDescriptorLoader)
            val fileFileLoader = g0.b_3
            registry.c(File::class.java, File::class.java, fileFileLoader)

            val dataRewinder2 = com.bumptech.glide.load.data.m(arrayPool)
            registry.h(dataRewinder2)
            if ("robolectric" != fingerprint) {
                val byteBufferRewinder = com.bumptech.glide.load.data.h(1)
                registry.h(byteBufferRewinder)
            }
            val uriFileDescriptorFactory = com.bumptech.glide.load.engine.cache.e(context, 2)
            val uriInputStreamFactory = com.bumptech.glide.load.engine.cache.e(context, 1)
            val drawableUriFactory = com.bumptech.glide.load.model.f(context, 0)
            // Each Int registration is made for both the primitive and the boxed class, so a model
            // arriving as either int or Integer finds the same factory.
            registry.c(
                Int::class.javaPrimitiveType!!,
                InputStream::class.java,
                uriFileDescriptorFactory,
            )
            registry.c(
                Int::class.javaObjectType,
                InputStream::class.java,
                uriFileDescriptorFactory,
            )
            registry.c(
                Int::class.javaPrimitiveType!!,
                AssetFileDescriptor::class.java,
                uriInputStreamFactory,
            )
            registry.c(
                Int::class.javaObjectType,
                AssetFileDescriptor::class.java,
                uriInputStreamFactory,
            )
            registry.c(
                Int::class.javaPrimitiveType!!,
                Drawable::class.java,
                drawableUriFactory,
            )
            registry.c(
                Int::class.javaObjectType,
                Drawable::class.java,
                drawableUriFactory,
            )
            val uriInputStreamFactory2 =
                com.bumptech.glide.load.engine.cache.e(
                    context,
                    3,
                )
            registry.c(
                Uri::class.java,
                InputStream::class.java,
                uriInputStreamFactory2,
            )
            val uriFileDescriptorFactory2 = com.bumptech.glide.load.model.f(context, 2)
            registry.c(Uri::class.java, AssetFileDescriptor::class.java, uriFileDescriptorFactory2)
            val intResFileDescriptorFactory = d0(resources, 1)
            val intResInputStreamFactory = d0(resources, 0)
            val intResUriFactory =
                e0(
                    resources,
                    0,
                )
            registry.c(Int::class.javaObjectType, Uri::class.java, intResFileDescriptorFactory)
            registry.c(
                Int::class.javaPrimitiveType!!,
                Uri::class.java,
                intResFileDescriptorFactory,
            )
            registry.c(Int::class.javaObjectType, AssetFileDescriptor::class.java, intResInputStreamFactory)
            registry.c(Int::class.javaPrimitiveType!!, AssetFileDescriptor::class.java, intResInputStreamFactory)
            registry.c(Int::class.javaObjectType, InputStream::class.java, intResUriFactory)
            registry.c(Int::class.javaPrimitiveType!!, InputStream::class.java, intResUriFactory)
            registry.c(
                String::class.java,
                InputStream::class.java,
                com.bumptech.glide.load.model.b(1),
            )
            registry.c(Uri::class.java, InputStream::class.java, com.bumptech.glide.load.model.b(1))
            registry.c(
                String::class.java,
                InputStream::class.java,
                g0(12),
            )
            registry.c(
                String::class.java,
                ParcelFileDescriptor::class.java,
                g0(11),
            )
            val stringAssetFileDescriptorFactory =
                g0(10)
            registry.c(String::class.java, AssetFileDescriptor::class.java, stringAssetFileDescriptorFactory)
            val assetInputStreamFactory = IndexedFactory(context.assets, 29)
            registry.c(Uri::class.java, InputStream::class.java, assetInputStreamFactory)
            val assetFileDescriptorFactory = com.bumptech.glide.load.model.b(context.assets, 0)
            registry.c(Uri::class.java, AssetFileDescriptor::class.java, assetFileDescriptorFactory)
            val contactsContractUriFactory =
                com.bumptech.glide.load.engine.cache.e(
                    context,
                    4,
                )
            registry.c(Uri::class.java, InputStream::class.java, contactsContractUriFactory)
            val rawResourceUriFactory = com.bumptech.glide.load.model.f(context, 3)
            registry.c(Uri::class.java, InputStream::class.java, rawResourceUriFactory)
            // These Uri factories exist only on API 29 and above.
            if (Build.VERSION.SDK_INT >= 29) {
                val uriInputStreamFactory3 = com.bumptech.glide.load.model.stream.c(context, InputStream::class.java)
                registry.c(Uri::class.java, InputStream::class.java, uriInputStreamFactory3)
                val uriFileDescriptorFactory3 =
                    com.bumptech.glide.load.model.stream.c(context, ParcelFileDescriptor::class.java)
                registry.c(Uri::class.java, ParcelFileDescriptor::class.java, uriFileDescriptorFactory3)
            }
            val uriInputStreamFactory4 =
                i0(
                    contentResolver,
                    1,
                )
            registry.c(Uri::class.java, InputStream::class.java, uriInputStreamFactory4)
            val uriParcelFileDescriptorFactory = com.bumptech.glide.load.model.b(contentResolver, 3)
            registry.c(Uri::class.java, ParcelFileDescriptor::class.java, uriParcelFileDescriptorFactory)
            val uriAssetFileDescriptorFactory = i0(contentResolver, 0)
            registry.c(Uri::class.java, AssetFileDescriptor::class.java, uriAssetFileDescriptorFactory)
            val stringUriInputStreamFactory = g0(13)
            registry.c(Uri::class.java, InputStream::class.java, stringUriInputStreamFactory)
            val urlInputStreamFactory = com.ironsource.adqualitysdk.sdk.i.og()
            registry.c(URL::class.java, InputStream::class.java, urlInputStreamFactory)
            val uriFileFactory = com.bumptech.glide.load.model.f(context, 1)
            registry.c(Uri::class.java, File::class.java, uriFileFactory)
            val glideUrlInputStreamFactory = com.bumptech.glide.load.model.b(4)
            registry.c(com.bumptech.glide.load.model.j::class.java, InputStream::class.java, glideUrlInputStreamFactory)
            val byteArrayModelLoaderFactory = g0(2)
            registry.c(byteArrayClass, ByteBuffer::class.java, byteArrayModelLoaderFactory)
            val inputStreamByteArrayFactory = g0(4)
            registry.c(byteArrayClass, InputStream::class.java, inputStreamByteArrayFactory)
            val uriPassthroughFactory = g0.b_3
            registry.c(Uri::class.java, Uri::class.java, uriPassthroughFactory)
            registry.c(
                Drawable::class.java,
                Drawable::class.java,
                uriPassthroughFactory,
            )
            val drawableBitmapDecoder = x(1)
            registry.d("legacy_append", Drawable::class.java, Drawable::class.java, drawableBitmapDecoder)
            val bitmapDrawableResourceRecycler = d0(resources, 2)
            registry.i(Bitmap::class.java, BitmapDrawable::class.java, bitmapDrawableResourceRecycler)
            registry.i(Bitmap::class.java, byteArrayClass, bitmapBytesTranscoder)
            val transcoder2 =
                io.ktor.client.plugins.api.c(bitmapPool, bitmapBytesTranscoder, bitmapDrawableTranscoder, 25)
            registry.i(Drawable::class.java, byteArrayClass, transcoder2)
            registry.i(com.bumptech.glide.load.resource.gif.c::class.java, byteArrayClass, bitmapDrawableTranscoder)
            val byteBufferClass = ByteBuffer::class.java
            val bitmapClass = Bitmap::class.java
            val legacyVideoDecoder = a0(bitmapPool, com.ironsource.adqualitysdk.sdk.i.og())
            registry.d("legacy_append", byteBufferClass, bitmapClass, legacyVideoDecoder)
            val bitmapDrawableTranscoder2 =
                com.bumptech.glide.load.resource.bitmap.a(resources, legacyVideoDecoder)
            registry.d("legacy_append", ByteBuffer::class.java, BitmapDrawable::class.java, bitmapDrawableTranscoder2)

            // The registry is returned only when glideModules is empty; any entry makes this throw
            // with the iterator instead.
            val iteratorHasNext = glideModules.iterator()
            if (!iteratorHasNext.hasNext()) {
                return registry
            } else {
                throw ads_mobile_sdk.tj.d(iteratorHasNext)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun ensureParentDirectory(file: File) {
            // Resolving the canonical file first means "." and ".." segments are gone before the
            // parent is taken.
            val canonical = file.canonicalFile
            val parent = canonical.parentFile

            // A file at the filesystem root has no parent, and nothing is created then.
            if (parent != null) {
                // The result of mkdirs() is ignored because it is false when the directory already
                // exists; the isDirectory check covers both cases.
                parent.mkdirs()

                if (!parent.isDirectory) {
                    throw IOException(androidx.compose.runtime.w.n(file, "Unable to create parent directories of "))
                }
            }
        }

        @JvmStatic
        fun getAttributeQName(
            reader: n0,
            index: Int,
        ): QName =
            org.slf4j.helpers.h.J(
                reader.getAttributeNamespace(index),
                reader.getAttributeLocalName(index),
                reader.getAttributePrefix(index),
            )

        @JvmStatic
        fun getElementQName(reader: n0): QName =
            org.slf4j.helpers.h.J(reader.getNamespaceURI(), reader.getLocalName(), reader.getPrefix())

        @JvmStatic
        fun getNetworkInfo(
            context: Context,
            network: Network,
        ): org.chromium.support_lib_boundary.util.b {
            val connectivityManager =
                context.applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val capabilities = connectivityManager!!.getNetworkCapabilities(network)
            // Transport 1 is NetworkCapabilities.TRANSPORT_WIFI; missing capabilities count as not
            // Wi-Fi.
            val isWiFi = capabilities?.hasTransport(1) ?: false

            val linkProperties = connectivityManager.getLinkProperties(network)
            // Only the first IPv4 address is kept, while every IPv6 address is listed below; with
            // no link properties both are empty.
            val ipv4 =
                linkProperties
                    ?.linkAddresses
                    ?.firstOrNull { address -> address.address is Inet4Address }
                    ?.address
                    ?.hostAddress
            val linkAddresses =
                linkProperties
                    ?.linkAddresses
            val ipv6 =
                if (linkProperties != null && linkAddresses != null) {
                    linkAddresses.filter { (it.address is Inet6Address) }
                        .mapNotNull { address -> address.address.hostAddress }
                } else {
                    listOf()
                }

            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            val wifiInfo = wifiManager?.connectionInfo
            // Android reports this fixed BSSID when the real one may not be shown, so it is
            // treated as unknown.
            val bssid = wifiInfo?.bssid.takeIf { it != "02:00:00:00:00:00" }
            // Quotes are stripped before comparing with the unknown-SSID marker. For example
            // "\"Home\"" becomes Home, while "<unknown ssid>" becomes null.
            val ssid = wifiInfo?.ssid?.removeSurrounding(prefix = "\"", suffix = "\"").takeIf { it != "<unknown ssid>" }
            val wifiInformation =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && wifiInfo != null) {
                    WifiInformationFactory.create(wifiInfo)
                } else {
                    null
                }

            // A network counts as Wi-Fi here only when both SSID and BSSID are known; otherwise
            // the same addresses are reported as OtherNetworkInfo.
            return if (ssid != null && bssid != null) {
                WifiNetworkInfo(
                    ssid = ssid,
                    bssid = bssid,
                    ip = IpAddresses(ipv4, ipv6),
                    wifiInformation = wifiInformation,
                )
            } else {
                OtherNetworkInfo(
                    ip = IpAddresses(ipv4, ipv6),
                    wifiInformation = wifiInformation,
                )
            }
        }

        @JvmStatic
        fun buildCachedResponse(
            request: com.android.volley.n,
            networkTimeMs: Long,
            inputHeaders: List<com.android.volley.g>,
        ): com.android.volley.j {
            // Without a cache entry the 304 result carries no data and only the network headers.
            val entry = request.cacheEntry ?: return com.android.volley.j(304, null, true, networkTimeMs, inputHeaders)
            // Header names are compared case-insensitively, so a network "content-type" suppresses
            // a cached "Content-Type".
            val networkKeys = TreeSet(String.CASE_INSENSITIVE_ORDER)
            if (inputHeaders.isNotEmpty()) {
                for (header in inputHeaders) {
                    networkKeys.add(header.a)
                }
            }

            // Network headers come first and always win; cached headers are added only for names
            // the network did not send.
            val merged = ArrayList(inputHeaders)

            // When entry.f is non-null it is the only source of cached headers, even when empty,
            // and entry.e is not read.
            if (entry.f != null) {
                if (entry.f.isNotEmpty()) {
                    for (cachedHeader in entry.f) {
                        if (!networkKeys.contains(cachedHeader.a)) {
                            merged.add(cachedHeader)
                        }
                    }
                }
            } else if (entry.e.isNotEmpty()) {
                for (header in entry.e.entries) {
                    if (!networkKeys.contains(header.key)) {
                        merged.add(com.android.volley.g(header.key as String, header.value as String))
                    }
                }
            }

            return com.android.volley.j(304, entry.a, true, networkTimeMs, merged)
        }

        @JvmStatic
        fun buildKoinKey(
            kc: KClass<*>,
            qualifier: org.koin.core.qualifier.a?,
            scopeQualifier: org.koin.core.qualifier.a?,
        ): String {
            // A missing qualifier gives an empty middle part, while a null scopeQualifier is
            // concatenated as the text "null". For example, qualifier value "q" with no scope
            // gives "<a(kc)>:q:null", and no qualifier and no scope gives "<a(kc)>::null".
            val id = qualifier?.value ?: ""

            return org.koin.ext.a.a(kc) + ":" + id + ":" + scopeQualifier
        }

        /**
         * Takes ownership of inputStream: it is always closed here, even when reading fails.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readStreamToBytes(
            inputStream: InputStream,
            initialSize: Int,
            pool: com.android.volley.toolbox.b,
        ): ByteArray {
            val byteArrayOuputOutputStream = com.android.volley.toolbox.h(pool, initialSize)
            var buffer: ByteArray? = null
            try {
                // The read buffer is borrowed from the pool and handed back in the finally block,
                // so it must not be kept after the call.
                buffer = pool.a(1024)
                while (true) {
                    val read = inputStream.read(buffer)
                    // Only -1 ends the loop; a read of 0 bytes just writes nothing and continues.
                    if (read == -1) {
                        break
                    }

                    byteArrayOuputOutputStream.write(buffer, 0, read)
                }

                return byteArrayOuputOutputStream.toByteArray()
            } finally {
                try {
                    inputStream.close()
                } catch (e1: IOException) {
                    com.android.volley.a0.b("Error occurred when closing InputStream")
                }
                pool.b(buffer)
                byteArrayOuputOutputStream.close()
            }
        }

        @JvmStatic
        fun getPreviousRadio(): NonSeekableItem? {
            val preferences = TunerApplication.instance
            val previousId =
                com.bumptech.glide.c.j(
                    preferences,
                    R.string.pref_key_other_previous_radio_id,
                    -1L,
                )

            // Throws NullPointerException when the application instance is not set.
            val db = TunerApplication.instance!!.getDaoSession()
            // -1 means no previous radio was stored. A stored id whose row is gone returns null
            // and does not fall back to the lists below.
            if (previousId != -1L) {
                val lastRadio = db.radioDao.load(previousId)
                return if (lastRadio != null) NonSeekableItem(lastRadio, null) else null
            }

            val continueListening = RadioQueries.listFor(db, kotlin.math.a.e().d(), 1)
            // The first list is used when it has entries; otherwise the same limit is applied to
            // all radios, and null is returned when both are empty.
            val radiosToPlay = if (continueListening.isEmpty()) RadioQueries.listAll(db, 1) else continueListening
            val lastStation = radiosToPlay.firstOrNull()

            return lastStation
        }

        // Element stored under the key, or null when the key is missing or holds JSON null.
        private fun JsonObject.value(key: String): JsonElement? =
            if (has(key)) get(key).takeIf { it !is JsonNull } else null

        /**
         * A value of any other JSON type gives null instead of throwing.
         */
        @JvmStatic
        fun getJsonArrayOrNull(
            obj: JsonObject,
            key: String,
        ): JsonArray? = obj.value(key)?.takeIf { it.isJsonArray }?.asJsonArray

        /**
         * Only a missing key or JSON null gives null; a value Gson cannot read as a number throws.
         */
        @JvmStatic
        fun getLongOrNull(
            j: JsonObject,
            key: String,
        ): Long? = j.value(key)?.asLong

        /**
         * Only a missing key or JSON null gives null; arrays and objects make Gson throw instead
         * of returning null.
         */
        @JvmStatic
        fun getStringOrNull(
            j: JsonObject,
            key: String,
        ): String? = j.value(key)?.asString

        @JvmStatic
        fun asJsonObjectOrNull(j: JsonElement): JsonObject? {
            return if (j.isJsonObject) j.asJsonObject else null
        }

        /**
         * Only a missing key or JSON null gives null; a value Gson cannot read as a number throws.
         */
        @JvmStatic
        fun getIntOrNull(
            j: JsonObject,
            key: String,
        ): Int? = j.value(key)?.asInt

        @JvmStatic
        fun createTimedFlow(
            period: Long,
            block: kotlin.jvm.functions.k,
        ): n1 =
            n1(
                TimedFlowBlock(
                    period,
                    null,
                    block,
                ),
            )

        @JvmStatic
        fun requireEventName(
            reader: n0,
            type: EventType,
            name: QName?,
        ) {
            // A null name passes null for both the namespace and the local name, so only the event
            // type is given.
            reader.require(type, name?.namespaceURI, name?.localPart)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeBytesToFile(file: File, bytes: ByteArray) {
            // The option list is empty, so APPEND is never present and the file is truncated and
            // overwritten, not appended to.
            val implicitOptions = com.google.common.collect.k1.p(arrayOf<com.google.common.io.g>())
            // use() closes the stream even when write throws.
            FileOutputStream(
                file,
                implicitOptions.contains(com.google.common.io.g.APPEND),
            ).use {
                it.write(bytes)
            }
        }
    }
}
