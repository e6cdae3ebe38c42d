/*
 * Collects unrelated top-level helpers: colour math that blends ARGB values in linear light,
 * tinting and clickability of text-field icons, coroutine creation and awaiting of Play services
 * tasks, mapping between Kotlin and Java classes, a signed query-string builder, remote-config key
 * assembly and JSON parsing, and construction of the encrypted Room database. blendColors depends
 * on srgbToLinear and linearToSrgb. parseRemoteConfig depends on the key builders and on the
 * Defaults fragments they concatenate, so the order of appends decides which JSON keys are read.
 * The JvmName annotation fixes the name of the Java facade class that Java callers see.
 */
@file:JvmName("a")

package kotlin.jvm

import ads_mobile_sdk.i
import ads_mobile_sdk.la
import ads_mobile_sdk.q1

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.ImageView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.garlano.mytunerlib.TunesDatabase
import com.garlano.mytunerlib.cache2.errors.CryptoException
import com.garlano.mytunerlib.common.ContextUtils
import com.garlano.mytunerlib.common.settings.model.values.remote.config.RemoteConfigValues
import com.garlano.mytunerlib.config2.ScanFailure
import com.garlano.mytunerlib.database.tracking.TableTrackingOpenHelperFactory
import com.garlano.mytunerlib.location.tasks.TaskResumeListener
import com.garlano.mytunerlib.navigation.storage.dao.NavigationDao
import com.garlano.mytunerlib.prefs.SettingsStore
import com.garlano.mytunerlib.scan.lookup.values.ConfigLookup
import com.garlano.mytunerlib.settings.remote.keys.fragments.Defaults
import com.google.android.gms.tasks.Task
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.play.core.hsdp.service.y
import com.google.crypto.tink.shaded.protobuf.j
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser

import java.lang.annotation.Annotation
import java.net.URL
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.CancellationException

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.pow
import kotlin.reflect.KClass

import kotlinx.coroutines.suspendCancellableCoroutine

import org.slf4j.helpers.h

/**
 * Maps the result of i.y for value onto 1..4, shifting each accepted case up by one. Any other
 * result throws NoWhenBranchMatchedException, so callers must only pass values that i.y turns into
 * 0..3.
 */
fun mapCode(value: Int): Int {
    return when (i.y(value)) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Uses the sRGB decoding curve on a channel in 0..1: a linear segment below the 0.04045 knee and a
 * 2.4 power curve above it. For example, 0.5 gives ((0.5 + 0.055) / 1.055)^2.4 ≈ 0.214.
 */
fun Float.srgbToLinear(): Float {
    return if (this <= 0.04045f) {
        this / 12.92f
    } else {
        ((this + 0.055f) / 1.055f).toDouble().pow(2.4f.toDouble()).toFloat()
    }
}

/**
 * Inverse of srgbToLinear: a linear segment below 0.0031308, and above it a power of 0.41666666
 * (1/2.4), scaled and offset. For example, 0.214 gives 1.055 · 0.214^(1/2.4) − 0.055 ≈ 0.500,
 * which recovers the input of the srgbToLinear example.
 */
fun Float.linearToSrgb(): Float {
    return if (this <= 0.0031308f) {
        this * 12.92f
    } else {
        return (1.055f.toDouble() * this.toDouble()
            .pow(0.41666666f.toDouble()) - 0.055f.toDouble()).toFloat()
    }
}

/**
 * Tints the icon with one fixed colour, chosen from iconTintList for the combined states of the
 * layout and the icon. When the list is not stateful, the list itself is applied. The image is
 * replaced only if wrapping produced a different drawable.
 */
fun applyIconTint(
    passwordLayout: TextInputLayout,
    iconView: CheckableImageButton,
    iconTintList: ColorStateList?,
    iconTintMode: PorterDuff.Mode?
) {
    var icon = iconView.drawable
    if (icon != null) {
        // Wrapping gives a drawable that DrawableCompat can tint on every API level, and mutate
        // keeps the tint from reaching other users of the same drawable state.
        icon = DrawableCompat.wrap(icon).mutate()
        if (iconTintList != null && iconTintList.isStateful) {
            val editTextState = passwordLayout.drawableState
            val iconState = iconView.drawableState
            // The merged array holds the layout's states first and the icon's states after them,
            // so a colour can match on either view's state, such as the layout being focused while
            // the icon is checked.
            val mergedState: IntArray = editTextState.copyOf(editTextState.size + iconState.size)
            System.arraycopy(iconState, 0, mergedState, editTextState.size, iconState.size)
            // Collapsing the list to one colour means the icon keeps this colour until the method
            // runs again, even if its own state changes; refreshIconTint re-resolves it on later
            // state changes.
            DrawableCompat.setTintList(
                icon,
                ColorStateList.valueOf(
                    iconTintList.getColorForState(
                        mergedState,
                        iconTintList.defaultColor
                    )
                )
            )
        } else {
            DrawableCompat.setTintList(icon, iconTintList)
        }
        if (iconTintMode != null) {
            DrawableCompat.setTintMode(icon, iconTintMode)
        }
    }
    // Reference comparison is used because wrap may return the same object. Setting an identical
    // drawable again would only cause extra invalidation.
    if (iconView.drawable !== icon) {
        iconView.setImageDrawable(icon)
    }
}

/**
 * Returns the Task's result, suspending only if the task is not complete yet. The same outcome
 * rules apply on both paths: a failure rethrows the task's exception, and cancellation throws
 * CancellationException.
 */
suspend fun awaitTask(task: Task<Any?>): Any? {
    // fast path
    if (task.isComplete) {
        // The exception is checked before isCanceled, so a completed task that has an exception
        // always throws that exception rather than a cancellation.
        val e = task.exception
        if (e == null) {
            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                return task.result
            }
        } else {
            throw e
        }
    }
    // Registers a completion listener that resumes cont. Because suspendCancellableCoroutine is
    // used, cancelling the caller's coroutine cancels the wait, but not the task itself.
    return suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(kotlinx.coroutines.tasks.a.a, TaskResumeListener(cont, 2)
        )
    }
}

/**
 * Maps an integer attribute value onto an ImageView scale type. Index 4 and every value outside
 * 0..6 both give CENTER, so unknown values never throw.
 */
fun toScaleType(i: Int): ImageView.ScaleType {
    return when (i) {
        0 -> ImageView.ScaleType.FIT_XY
        1 -> ImageView.ScaleType.FIT_START
        2 -> ImageView.ScaleType.FIT_CENTER
        3 -> ImageView.ScaleType.FIT_END
        4 -> ImageView.ScaleType.CENTER
        5 -> ImageView.ScaleType.CENTER_CROP
        6 -> ImageView.ScaleType.CENTER_INSIDE
        else -> ImageView.ScaleType.CENTER
    }
}

/**
 * Creates a not yet intercepted coroutine for [block] run on [receiver] that reports to [completion].
 */
fun <R, T> createCoroutine(
    receiver: R,
    completion: Continuation<T>,
    block: suspend R.() -> T
): Continuation<Unit> {
    // The probe wraps completion for coroutine debugging, and every branch below uses this wrapped
    // continuation instead of the raw one.
    val probeCompletion = probeCoroutineCreated(completion)
    // A suspend lambda compiled by Kotlin extends BaseContinuationImpl and can build its own state
    // machine through create. Other implementations of the function type take one of the two
    // fallbacks below.
    if (block is BaseContinuationImpl) {
        return block.create(receiver, probeCompletion)
    }
    val context = probeCompletion.context
    // The fallback is chosen by identity with EmptyCoroutineContext: intrinsics.d is used for the
    // empty context and intrinsics.e for any other context.
    if (context === EmptyCoroutineContext) {
        return kotlin.coroutines.intrinsics.d(probeCompletion, receiver, block)
    }
    return kotlin.coroutines.intrinsics.e(probeCompletion, context, block, receiver)
}

/**
 * Creates a not yet intercepted coroutine for [block] that reports to [completion].
 */
fun <T> createCoroutine(
    completion: Continuation<T>,
    block: suspend () -> T
): Continuation<Unit> {
    // Same steps as the receiver overload, without a receiver: compiled lambdas use create, and
    // other lambdas go to intrinsics.b for the empty context or intrinsics.c for any other
    // context.
    val probeCompletion = probeCoroutineCreated(completion)
    if (block is BaseContinuationImpl) {
        return block.create(probeCompletion)
    }
    val context = probeCompletion.context
    if (context === EmptyCoroutineContext) {
        return kotlin.coroutines.intrinsics.b(probeCompletion, block)
    }
    return kotlin.coroutines.intrinsics.c(context, block, probeCompletion)
}

/**
 * Only ContinuationImpl instances are asked to intercept, for example to be dispatched through the
 * context's dispatcher. Any other continuation, or a null result, gives this continuation back
 * unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() as Continuation<T>?) ?: this

/**
 * Escapes the bytes for text output; bytes outside printable ASCII become three-digit octal escapes.
 */
fun j.escapeByteString(): String {
    // The builder starts with capacity for one character per byte, which is exact when no byte
    // needs escaping.
    val info = java.lang.StringBuilder(size())
    for (i in 0 until size()) {
        // Each byte is checked in this order: quote, apostrophe and backslash first, then the
        // named C control escapes for 7 to 13, then printable ASCII, and anything else falls
        // through to octal.
        val b: Int = c(i).toInt()
        when (b) {
            0x22 -> info.append("\\\"")
            0x27 -> info.append("\\'")
            0x5c -> info.append("\\\\")
            7 -> info.append("\\a")
            8 -> info.append("\\b")
            9 -> info.append("\\t")
            10 -> info.append("\\n")
            11 -> info.append("\\v")
            12 -> info.append("\\f")
            13 -> info.append("\\r")
            else -> {
                if (b >= 0x20 && b <= 0x7e) {
                    info.append(b.toChar())
                } else {
                    info.append('\\')
                    // Three octal digits are taken from bits 7–6, 5–3 and 2–0, and the masks keep
                    // each digit in range. For example, byte 1 becomes \001 and byte 0x7f becomes
                    // \177.
                    info.append(((b ushr 6 and 0x3) + '0'.code).toChar())
                    info.append(((b ushr 3 and 0x7) + '0'.code).toChar())
                    info.append(((b and 0x7) + '0'.code).toChar())
                }
            }
        }
    }
    return info.toString()
}

/**
 * Blends two ARGB colours at ratio in 0..1. Ratios outside that range, or equal colours, return an
 * endpoint without doing any maths.
 */
fun blendColors(ratio: Float, colorStart: Int, colorEnd: Int): Int {
    if (colorStart == colorEnd) return colorStart
    if (ratio <= 0) return colorStart
    if (ratio >= 1) return colorEnd
    // Each channel is unpacked to 0..1 from its byte: alpha from bits 31–24, red from 23–16, green
    // from 15–8 and blue from 7–0.
    var a1 = (colorStart shr 24 and 0xff) / 255f
    var r1 = (colorStart shr 16 and 0xff) / 255f
    var g1 = (colorStart shr 8 and 0xff) / 255f
    var b1 = (colorStart and 0xff) / 255f
    var a2 = (colorEnd shr 24 and 0xff) / 255f
    var r2 = (colorEnd shr 16 and 0xff) / 255f
    var g2 = (colorEnd shr 8 and 0xff) / 255f
    var b2 = (colorEnd and 0xff) / 255f

    // Convert sRGB color to linear space if it's not already.
    r1 = r1.srgbToLinear()
    // Only the colour channels are linearized. Alpha stays as it is, because it is not
    // gamma-encoded.
    g1 = g1.srgbToLinear()
    b1 = b1.srgbToLinear()
    r2 = r2.srgbToLinear()
    g2 = g2.srgbToLinear()
    b2 = b2.srgbToLinear()
    // Each channel is combined by android.support.v4.media.session.a.b from its end value, start
    // value, the ratio and the start value again.
    val a: Float = android.support.v4.media.session.a.b(a2, a1, ratio, a1)
    val r: Float = android.support.v4.media.session.a.b(r2, r1, ratio, r1)
    val g: Float = android.support.v4.media.session.a.b(g2, g1, ratio, g1)
    val b: Float = android.support.v4.media.session.a.b(b2, b1, ratio, b1)

    // Convert to sRGB color space.
    var r3: Float = r.linearToSrgb() * 255f
    var g3: Float = g.linearToSrgb() * 255f
    var b3: Float = b.linearToSrgb() * 255f
    // Repacks the bytes in ARGB order. Alpha is rounded straight from its blended value, because
    // it never left the 0..1 linear scale.
    return (Math.round(a * 255f) shl 24) or
            (Math.round(r3) shl 16) or
            (Math.round(g3) shl 8) or
            Math.round(b3)

}

/**
 * Kotlin class of this annotation's type.
 */
val Annotation.annotationClass: KClass<out Annotation>
    get() = annotationType().kotlin

/**
 * Returns the Java class for this Kotlin class, with primitive types boxed to their wrapper classes.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.java(): Class<T> {
    // The cast expects a class-based KClass. Primitive Java classes are then swapped for their
    // wrappers by name, so int becomes java.lang.Integer.
    val jClass = (this as ClassBasedDeclarationContainer).jClass
    if (!jClass.isPrimitive) {
        return jClass as Class<T>
    }
    // Every primitive name, including void, has a wrapper entry here. The else branch returns
    // jClass unchanged.
    val wrapper: Class<*> = when (jClass.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> java.lang.Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> jClass
    }
    return wrapper as Class<T>
}

/**
 * Returns the primitive Java class for this Kotlin class, or null if it has none.
 */
fun <T : Any> KClass<T>.javaPrimitive(): Class<*>? {
    // A class that is already primitive is returned unchanged. A wrapper name maps to its
    // primitive TYPE, and any other class has no primitive, so it gives null.
    val jClass = (this as ClassBasedDeclarationContainer).jClass
    if (jClass.isPrimitive) {
        return jClass
    }
    return when (jClass.name) {
        "java.lang.Integer" -> java.lang.Integer.TYPE
        "java.lang.Float" -> java.lang.Float.TYPE
        "java.lang.Short" -> java.lang.Short.TYPE
        "java.lang.Character" -> java.lang.Character.TYPE
        "java.lang.Boolean" -> java.lang.Boolean.TYPE
        "java.lang.Byte" -> java.lang.Byte.TYPE
        "java.lang.Long" -> java.lang.Long.TYPE
        "java.lang.Void" -> java.lang.Void.TYPE
        "java.lang.Double" -> java.lang.Double.TYPE
        else -> null
    }
}

/**
 * Returns the instance of the started Koin application.
 *
 * @throws IllegalStateException if Koin has not been started.
 */
@Throws(IllegalStateException::class)
fun getKoinApplication(): org.koin.core.a {
    // Gives the application held in org.koin.core.context.a.b. A null there means no application
    // was started, and that case is reported as IllegalStateException.
    return org.koin.core.context.a.b
        ?: throw IllegalStateException("KoinApplication has not been started")
}

/**
 * Builds a URL query from params plus device_id and appends h, the first 10 hex characters of a
 * SHA-1 digest of the string that q1.u derives from that query.
 */
fun buildHashedQuery(deviceId: String, params: Map<String, String?>): String {
    // LinkedHashMap keeps the order of params. A new device_id key goes last, but if params
    // already held device_id, it keeps its earlier position and only its value changes.
    val query = LinkedHashMap<String, String?>(params)
    query["device_id"] = deviceId

    // Pairs with null values are dropped entirely. Only values are percent-encoded with
    // Uri.encode, so names must already be safe to use in a URL.
    val queryString = query.mapNotNull { (name, value) ->
        value?.let {
            "$name=" + Uri.encode(it)
        }
    }.joinToString("&")

    val key = q1.u(queryString, "")
    // ISO-8859-1 gives one byte per character, which is why key.length below matches the byte
    // count for characters up to U+00FF.
    val dataBytes = key.toByteArray(StandardCharsets.ISO_8859_1)

    val sha1Digest = MessageDigest.getInstance("SHA-1")
    sha1Digest.update(dataBytes, 0, key.length)
    val digest = sha1Digest.digest()

    val hexHash = buildString {
        for (b in digest) {
            // For each digest byte, the high nibble is written first and then the low nibble, in
            // lowercase. For example, byte 0x3f becomes "3f".
            var value = (b.toInt() ushr 4) and 15
            for (i in 0..1) {
                append(
                    (if (value in 0..9) ('0'.code + value)
                    else ('a'.code + (value - 10))).toChar()
                )
                value = b.toInt() and 15
            }
        }
    }

    // Ten hex characters cover the first 5 digest bytes. They contain only 0-9a-f, so Uri.encode
    // leaves them unchanged.
    val signedQuery = "$queryString&h=" + Uri.encode(hexHash.substring(0, 10))
    return signedQuery
}

/**
 * Assembles a remote-config key from the shared key fragments.
 */
fun eleventhLongKey(): String {
    // Concatenates Defaults fragments, and la.u also writes into the builder, in a fixed order.
    // parseRemoteConfig reads the eleventh long under the resulting key, so any change to the
    // order changes which JSON key is read.
    val builder = StringBuilder()
    builder.append(Defaults.j)
    builder.append(Defaults.k)
    val separator = Defaults.c
    builder.append(separator)
    val v = Defaults.v
    builder.append(v)
    builder.append(Defaults.d)
    val e = Defaults.e
    builder.append(e)
    builder.append(Defaults.n)
    val h = Defaults.h
    builder.append(h)
    builder.append(separator)
    builder.append(Defaults.d())
    builder.append(separator)
    builder.append(e)
    la.u(builder, Defaults.A, v, h)
    return builder.append(Defaults.u).toString()
}

/**
 * Assembles a remote-config key from the shared key fragments.
 */
fun eighthLongKey(): String {
    // Builds the key for the eighth long in parseRemoteConfig. The two io.ktor.util.pipeline.k.u
    // calls also write into the builder between the plain appends, so the order of every step
    // counts.
    val builder = StringBuilder()
    val n = Defaults.n
    val d = Defaults.d
    val u = Defaults.u
    val v = Defaults.v
    builder.append(n + d + u + v)
    val separator = Defaults.c
    builder.append(separator)
    val g = Defaults.g
    builder.append(g)
    val q = Defaults.q
    builder.append(q)
    builder.append(Defaults.y)
    io.ktor.util.pipeline.k.u(builder, Defaults.p, n, q, d)
    builder.append(g)
    io.ktor.util.pipeline.k.u(builder, Defaults.h, g, separator, d)
    return builder.append(v).toString()
}

/**
 * Assembles a remote-config key from the shared key fragments.
 */
fun firstFloatKey(): String {
    // Builds the key for the first float in parseRemoteConfig. The builder is passed to la.u and
    // io.ktor.util.pipeline.k.u, and i.n produces the final string from it together with the last
    // two fragments.
    val builder = StringBuilder()
    val n = Defaults.n
    builder.append(n + Defaults.t)
    val separator = Defaults.c
    builder.append(separator)
    val u = Defaults.u
    builder.append(u)
    val o = Defaults.o
    builder.append(o)
    val d = Defaults.d
    la.u(builder, d, n, n)
    val h = Defaults.h
    builder.append(h)
    builder.append(u)
    val v = Defaults.v
    builder.append(v)
    builder.append(separator)
    builder.append(Defaults.g)
    builder.append(Defaults.l)
    builder.append(u)
    la.u(builder, Defaults.r, n, d)
    io.ktor.util.pipeline.k.u(builder, Defaults.f, h, o, h)
    return i.n(builder, Defaults.p, v)
}

/**
 * Derives the database passphrase and opens the database with the first encrypted
 * open-helper factory that can be loaded.
 */
fun buildTunesDatabase(context: Context): TunesDatabase {
    // Room stores the database under the lowercase name. fallbackToDestructiveMigration makes Room
    // drop and rebuild the tables when no migration path exists, so stored data can be lost on a
    // schema change.
    val builder = Room.databaseBuilder(
        context, TunesDatabase::class.java,
        "TUNES".lowercase(Locale.ROOT)
    ).fallbackToDestructiveMigration()
    val packageName = context.packageName
    // The key length, the algorithm names and the IV length all come from ConfigLookup. All of
    // them must name algorithms and sizes the platform providers support, or the getInstance calls
    // below throw.
    val keyLength = ConfigLookup.intValue(125614)
    val cipherTransformation = ConfigLookup.stringValue("changed_country")
    val keyAlgorithm = ConfigLookup.stringValue("default_notification_channel")
    val keyFactoryAlgorithm = ConfigLookup.stringValue("city_id")
    val digestAlgorithm = ConfigLookup.stringValue("clicked_close")
    val randomAlgorithm = ConfigLookup.stringValue("clicked_equalizer")
    val iv = ByteArray(ConfigLookup.intValue(4))
    val random = SecureRandom.getInstance(randomAlgorithm)
    val ivSpec = IvParameterSpec(iv)
    // Derives the passphrase in steps: the seed from h.A is hashed, the digest is Base64-encoded
    // without padding to form the password, a key is derived from it with the package name as salt
    // and 1 iteration, and "TUNES" is encrypted with that key. The Base64 text of the ciphertext
    // is the passphrase.
    val passphrase = try {
        val seed = h.A(context, ConfigLookup.stringValue("filter_selected_name"))
        val digest = MessageDigest.getInstance(digestAlgorithm)
        digest.update(seed.toByteArray(Charsets.UTF_8))
        val password = Base64.encodeToString(digest.digest(), Base64.NO_PADDING).toCharArray()
        val keyFactory = SecretKeyFactory.getInstance(keyFactoryAlgorithm)
        val salt = packageName.toByteArray(Charsets.UTF_8)
        val encoded = keyFactory.generateSecret(PBEKeySpec(password, salt, 1, keyLength)).encoded
        val keySpec = SecretKeySpec(encoded, keyAlgorithm)
        val plain = "TUNES".toByteArray(Charsets.UTF_8)
        val cipher = Cipher.getInstance(cipherTransformation)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec, random)
        Base64.encodeToString(cipher.doFinal(plain), Base64.DEFAULT)
    } catch (e: NullPointerException) {
        throw CryptoException(e)
    }
    val passphraseBytes = passphrase.toByteArray(Charsets.UTF_8)
    val bytesClass = ByteArray::class.java
    // The class is loaded by the name returned from y.u and must have a ByteArray constructor. A
    // failure, or an instance that is not a SupportSQLiteOpenHelper.Factory, leaves factory null.
    val first = runCatching {
        Class.forName(y.u()).getConstructor(bytesClass)
            .newInstance(passphraseBytes) as? SupportSQLiteOpenHelper.Factory
    }
    var factory = first.getOrNull()
    if (factory == null) {
        // Loads the native library named by y.t before the second class is tried. This call sits
        // outside runCatching, so a load error propagates directly.
        System.loadLibrary(y.t())
        val second = runCatching {
            Class.forName(y.p()).getConstructor(bytesClass)
                .newInstance(passphraseBytes) as? SupportSQLiteOpenHelper.Factory
        }
        factory = second.getOrNull()
        if (factory == null) {
            // The error text joins both attempts' exceptions on separate lines. If an attempt
            // returned a non-Factory instance without throwing, its line reads null.
            val message = "${first.exceptionOrNull()}\n${second.exceptionOrNull()}"
            throw ScanFailure(message, 0)
        }
    }
    // The encrypted factory is wrapped by TableTrackingOpenHelperFactory, so Room opens the
    // database through both.
    val database = builder.openHelperFactory(TableTrackingOpenHelperFactory(factory)).build()
    val navigationStore = NavigationDao()
    // The navigation and settings stores are attached after build, so they are only set once the
    // database object exists.
    navigationStore.store = ContextUtils.open(context, "navigation")
    database.navigationStore = navigationStore
    val settingsStore = SettingsStore()
    settingsStore.store = ContextUtils.open(context, settingsStore.storeName.value)
    database.settingsStore = settingsStore
    return database
}

/**
 * Reads the remote-config values from [json]; keys that are missing or null give null values.
 */
fun parseRemoteConfig(json: String): RemoteConfigValues {
    // Gson's asJsonObject throws when the text parses to something other than an object. Each
    // later value is read under a key built from Defaults fragments.
    val jsonObject = JsonParser.parseString(json).asJsonObject
    val l = Defaults.l
    val u = Defaults.u
    val separator = Defaults.c
    val flagKey = l + u + separator + Defaults.a()
    var flagElement: JsonElement? = null
    // A missing key and an explicit JSON null both give null. A present value of another type is
    // still converted with asBoolean.
    if (jsonObject.has(flagKey)) {
        flagElement = jsonObject.get(flagKey)
        if (flagElement is JsonNull) flagElement = null
    }
    val flag = flagElement?.asBoolean
    val n = Defaults.n
    val t = Defaults.t
    val nt = n + t
    val firstLong = io.reactivex.exceptions.a.getLongOrNull(jsonObject, nt + separator + Defaults.f())
    val intKey = StringBuilder()
    intKey.append(n + t)
    intKey.append(separator)
    val r = Defaults.r
    // la.u writes into intKey between the plain appends, so the int key depends on the exact order
    // of these calls.
    la.u(intKey, r, t, l)
    val q = Defaults.q
    la.u(intKey, q, t, l)
    val v = Defaults.v
    val intValue = io.reactivex.exceptions.a.getIntOrNull(
        jsonObject,
        intKey.append(v).append(Defaults.A).toString()
    )
    val firstFloatKey = firstFloatKey()
    var firstFloatElement: JsonElement? = null
    if (jsonObject.has(firstFloatKey)) {
        firstFloatElement = jsonObject.get(firstFloatKey)
        if (firstFloatElement is JsonNull) firstFloatElement = null
    }
    // Follows the same null handling as the flag: a missing key or JSON null gives null, and
    // otherwise Gson's asFloat converts the element.
    val firstFloat = firstFloatElement?.asFloat
    val secondLongKeyStart = android.support.v4.media.session.a.v(n)
    val d = Defaults.d
    val secondLong = io.reactivex.exceptions.a.getLongOrNull(
        jsonObject,
        secondLongKeyStart.append(d).append(u).append(v).toString() + separator + Defaults.e()
                + separator + Defaults.d() + separator + Defaults.b()
    )
    val thirdLongKey = StringBuilder()
    // StringBuilder.append returns the same builder, so thirdLongPrefix and thirdLongPrefixWithO
    // are one object and every append builds up the same text.
    val thirdLongPrefix = la.r(v, l)
    val o = Defaults.o
    val thirdLongPrefixWithO = thirdLongPrefix.append(o)
    val h = Defaults.h
    thirdLongKey.append(thirdLongPrefixWithO.append(h).toString())
    thirdLongKey.append(separator)
    thirdLongKey.append(h)
    io.ktor.util.pipeline.k.u(thirdLongKey, n, d, r, u)
    // thirdLongKeyWithH is the same builder as thirdLongKey, so the appends below extend the key
    // that was already built.
    val thirdLongKeyWithH = thirdLongKey.append(h)
    val g = Defaults.g
    val thirdLong = io.reactivex.exceptions.a.getLongOrNull(
        jsonObject,
        thirdLongKeyWithH.append(g).append(separator).append(Defaults.f()).toString()
    )
    // The fourth key is built from three pieces: a head, the Defaults.e() middle and a tail
    // builder. They are joined with the separator, followed by Defaults.c() at the end.
    val fourthLongPrefix = la.r(u, h)
    val p = Defaults.p
    val fourthLongHead = fourthLongPrefix.append(p).append(g).toString()
    val fourthLongMiddle = Defaults.e()
    val fourthLongTail = StringBuilder()
    val f = Defaults.f
    fourthLongTail.append(f)
    val k = Defaults.k
    la.u(fourthLongTail, k, d, p)
    val j = Defaults.j
    val fourthLong = io.reactivex.exceptions.a.getLongOrNull(
        jsonObject,
        fourthLongHead + separator + fourthLongMiddle + separator + fourthLongTail.append(j).append(h).toString()
                + separator + Defaults.c()
    )
    val fifthLongKey = StringBuilder()
    fifthLongKey.append(u + h + p + g)
    fifthLongKey.append(separator)
    fifthLongKey.append(v + l + o + h)
    // Both io.ktor.util.pipeline.k.u calls write into fifthLongKey in sequence, before the closing
    // separator and Defaults.c().
    io.ktor.util.pipeline.k.u(fifthLongKey, separator, h, n, d)
    io.ktor.util.pipeline.k.u(fifthLongKey, r, u, h, g)
    val fifthLong = io.reactivex.exceptions.a.getLongOrNull(
        jsonObject,
        fifthLongKey.append(separator).append(Defaults.c()).toString()
    )
    val sixthLongKey = StringBuilder()
    sixthLongKey.append(u + h + p + g)
    sixthLongKey.append(separator)
    io.ktor.util.pipeline.k.u(sixthLongKey, Defaults.x, r, p, separator)
    val sixthLongTail = StringBuilder()
    // i.u fills sixthLongTail from the same four fragments that la.u uses for the fourth key's
    // tail, and the tail is then finished with j and h.
    i.u(sixthLongTail, f, k, d, p)
    val sixthLong = io.reactivex.exceptions.a.getLongOrNull(
        jsonObject,
        sixthLongKey.append(sixthLongTail.append(j).append(h).toString()).append(separator)
            .append(Defaults.c()).toString()
    )
    val seventhLong = io.reactivex.exceptions.a.getLongOrNull(jsonObject, seventhLongKey())
    val eighthLong = io.reactivex.exceptions.a.getLongOrNull(jsonObject, eighthLongKey())
    val ninthLong = io.reactivex.exceptions.a.getLongOrNull(
        jsonObject,
        j + k + separator + Defaults.d() + separator + Defaults.b()
    )
    val tenthLong = io.reactivex.exceptions.a.getLongOrNull(
        jsonObject,
        androidx.compose.runtime.w.v(j, k, separator, d, r).append(l).append(separator)
            .append(Defaults.f()).toString()
    )
    // The second and third float keys share the trailing parts separator, Defaults.d(), separator,
    // k, d, and differ only in their leading fragments.
    val secondFloatKey = j + k + separator + Defaults.d() + separator + k + d
    var secondFloatElement: JsonElement? = null
    if (jsonObject.has(secondFloatKey)) {
        secondFloatElement = jsonObject.get(secondFloatKey)
        if (secondFloatElement is JsonNull) secondFloatElement = null
    }
    val secondFloat = secondFloatElement?.asFloat
    val eleventhLong = io.reactivex.exceptions.a.getLongOrNull(jsonObject, eleventhLongKey())
    val thirdFloatKey = n + q + f + separator + Defaults.d() + separator + k + d
    var thirdFloatElement: JsonElement? = null
    if (jsonObject.has(thirdFloatKey)) {
        thirdFloatElement = jsonObject.get(thirdFloatKey)
        if (thirdFloatElement is JsonNull) thirdFloatElement = null
    }
    val thirdFloat = thirdFloatElement?.asFloat
    // The arguments are positional, so their order must match the RemoteConfigValues constructor.
    // The key builders and these slots are paired only by this order.
    return RemoteConfigValues(
        flag, firstLong, intValue, firstFloat, secondLong, thirdLong, fourthLong, fifthLong,
        sixthLong, seventhLong, eighthLong, ninthLong, tenthLong, secondFloat, eleventhLong, thirdFloat
    )
}

/**
 * Assembles a remote-config key from the shared key fragments.
 */
fun seventhLongKey(): String {
    // Builds the key for the seventh long in parseRemoteConfig. io.ktor.util.pipeline.k.u writes
    // into the builder midway, and the key ends with the separator and Defaults.f().
    val builder = StringBuilder()
    builder.append(Defaults.i)
    val h = Defaults.h
    builder.append(h)
    val v = Defaults.v
    builder.append(v)
    builder.append(Defaults.f)
    builder.append(Defaults.k)
    val separator = Defaults.c
    builder.append(separator)
    val u = Defaults.u
    io.ktor.util.pipeline.k.u(builder, u, h, v, v)
    return builder.append(Defaults.l).append(Defaults.p)
        .append(Defaults.j).append(u).append(separator)
        .append(Defaults.f()).toString()
}

/**
 * Alternates the characters of [first] and [second]; [first] must be as long as [second] or one longer.
 */
fun interleave(first: String, second: String): String {
    // A difference of 0 or 1 is the only accepted case, so first sets the length and second can be
    // one character shorter.
    val difference = first.length - second.length
    if (difference < 0 || difference > 1) {
        throw IllegalArgumentException("Invalid input received")
    }
    val builder = StringBuilder(first.length + second.length)
    // Takes one character from first and then one from second until second runs out. For example,
    // "abc" and "de" give "adbec".
    for (index in first.indices) {
        builder.append(first[index])
        if (second.length > index) {
            builder.append(second[index])
        }
    }
    return builder.toString()
}

/**
 * Opens src through the handler for its protocol and follows a non-empty string location returned
 * by Q, up to redirects < 5. Starting from 0, at most five nested follows happen before k.u(src)
 * is returned.
 */
fun resolveRedirect(redirects: Int, src: String): com.airbnb.lottie.animation.content.c {
    var handler: com.airbnb.lottie.model.animatable.h? = null
    try {
        val url = URL(src)
        handler = com.facebook.appevents.cloudbridge.e.w(url.protocol)
        handler.b_3 = url
        handler.J()
        val srcLocation = handler.Q()
        return when {
            // A string location takes priority over X(). A non-string or empty location falls
            // through to the X() check.
            srcLocation is String && srcLocation.isNotEmpty() -> {
                if (redirects < 5) {
                    resolveRedirect(redirects + 1, srcLocation)
                } else {
                    com.facebook.appevents.codeless.k.u(src)
                }
            }

            handler.X() -> {
                com.facebook.appevents.codeless.k.l(handler.O(), src)
            }

            else -> {
                com.facebook.appevents.codeless.k.u(src)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return com.facebook.appevents.codeless.k.u(src)
    } finally {
        // Runs on every path, including a nested return and the exception path. handler may still
        // be null if the lookup by protocol threw.
        com.airbnb.lottie.model.animatable.h.d0(handler)
    }
}

/**
 * Gives block a ByteBuffer view over the readable part of the head segment, then skips exactly the
 * bytes that block consumed. Throws if the buffer is exhausted.
 */
fun kotlinx.io.k.readFromSource(block: (buffer: ByteBuffer) -> Unit) {
    val buffer = buffer
    require(!buffer.exhausted()) { "Buffer is empty" }

    val head = buffer.a_4
    val data = head.a
    val pos = head.b
    // wrap sets position to pos and limit to head.c, so block can read at most head.c - pos bytes
    // from this segment.
    val buf = ByteBuffer.wrap(data, pos, head.c - pos)
    block(buf)
    // Consumed bytes are measured by how far the position moved. For example, with pos 10 and a
    // block that reads 4 bytes, the position is 14 and 4 bytes are skipped.
    val readBytes = buf.position() - pos
    if (readBytes != 0) {
        check(readBytes >= 0) { "Returned negative read bytes count" }
        // Both checks guard the skip. If the block reset the position backwards, the count would
        // be negative.
        check(readBytes <= head.a()) { "Returned too many bytes" }
        buffer.skip(readBytes.toLong())
    }
}

/**
 * Re-resolves the stateful tint after a state change, using the same merged layout-and-icon state
 * as applyIconTint. Does nothing without a drawable or a stateful tint list.
 */
fun refreshIconTint(
    layout: TextInputLayout,
    iconView: CheckableImageButton,
    iconTintList: ColorStateList?
) {
    val icon = iconView.drawable
    if (iconView.drawable != null && iconTintList != null && iconTintList.isStateful) {
        val editTextState = layout.drawableState
        val iconState = iconView.drawableState
        val mergedState: IntArray = editTextState.copyOf(editTextState.size + iconState.size)
        System.arraycopy(iconState, 0, mergedState, editTextState.size, iconState.size)
        val color = iconTintList.getColorForState(mergedState, iconTintList.defaultColor)
        val tintedIcon = DrawableCompat.wrap(icon).mutate()
        DrawableCompat.setTintList(tintedIcon, ColorStateList.valueOf(color))
        iconView.setImageDrawable(tintedIcon)
    }
}

/**
 * Focus is allowed when a click listener or a long-click listener is present, but pressing and
 * clicking follow only the click listener. Accessibility importance follows focusability, so an
 * icon without listeners is hidden from accessibility services.
 */
fun setIconClickable(iconView: CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
    val hasOnClickListeners = ViewCompat.hasOnClickListeners(iconView)
    val hasOnLongClickListener = onLongClickListener != null
    val focusable = hasOnClickListeners || hasOnLongClickListener
    iconView.isFocusable = focusable
    iconView.isClickable = hasOnClickListeners
    iconView.setPressable(hasOnClickListeners)
    iconView.isLongClickable = hasOnLongClickListener
    ViewCompat.setImportantForAccessibility(
        iconView,
        if (focusable) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
    )
}
