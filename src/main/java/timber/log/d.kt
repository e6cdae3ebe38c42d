/*
 * Collects unrelated top-level helpers: themed drawable lookup with fallbacks, resource closing,
 * overflow-checked and saturating long arithmetic, lock-free updates of request counters,
 * reflective conversion of objects to JSON, rounding division and gcd, a transport-stream clock
 * reader, and config decryption. The only shared mutable state is appCompatDrawablesEnabled, which
 * getCompatDrawable clears once AppCompat classes fail to load, so that every later call goes
 * straight to ResourcesCompat. produced and getAndAddSaturated both treat Long.MAX_VALUE in the
 * counter as unbounded and leave it unchanged, and getAndAddSaturated relies on saturatedAdd to
 * cap growth there. toJsonObject and toJsonValue recurse into each other for nested values, and
 * decryptConfig must unwrap a data key with a private key before it can decrypt the payload.
 */
@file:JvmName("d")

package timber.log

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.util.Base64
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garlano.coreprovider.ads.domain.RemoteFrequencyCap
import com.garlano.coreprovider.location.CancellationHandler
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytunerlib.config.remote.strings.ConfigLookup
import com.garlano.mytunerlib.core.settings.values.defaults.Defaults
import com.garlano.mytunerlib.data.secure.model.DecryptedConfig
import com.garlano.mytunerlib.suspendable.DecryptionKey
import com.tordato.countryradios.screens.preferences.MultiTaskSuspendLambda
import com.facebook.appevents.p_2
import com.google.android.exoplayer2.util.t
import com.google.gson.JsonParser
import io.ktor.client.engine.g
import io.ktor.client.engine.i
import io.ktor.client.engine.j
import java.lang.reflect.Array
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.math.RoundingMode
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlin.coroutines.coroutineContext
import kotlin.k
import kotlinx.coroutines.f0
import kotlinx.coroutines.i1
import kotlinx.coroutines.k1
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class CoreUtils {
    init {
        // A per-thread slot is allocated for every instance but never kept.
        ThreadLocal<Any?>()
    }
}

/**
 * With a theme, the context is wrapped in a ContextThemeWrapper carrying that theme and the
 * theme's resource configuration is applied as an override, so theme attributes and configuration
 * qualifiers resolve from the theme rather than the original context. The override has to be
 * applied before the wrapper's resources are read, since ContextThemeWrapper throws
 * IllegalStateException after that. Without a theme, the context is used as given.
 */
fun getThemedDrawable(context: Context, iconRes: Int, theme: Resources.Theme?): Drawable? {
    var context = context
    if (theme != null) {
        val themedContext =
            ContextThemeWrapper(context, theme)
        themedContext.applyOverrideConfiguration(theme.resources.configuration)
        context = themedContext
    }
    return AppCompatResources.getDrawable(context, iconRes)
}

 /**
  * Tries the AppCompat path first and otherwise falls back to ResourcesCompat, using the given
  * theme or, if that is null, the context's own theme. The fallback is reached when the flag is
  * already false, when AppCompat classes are missing, or when the resource is not found.
  */
 fun getCompatDrawable(appContext: Context, context: Context, iconRes: Int, theme: Resources.Theme?): Drawable? {
    try {
        // AppCompat lookup is skipped for good once its classes turned out to be missing.
        if (appCompatDrawablesEnabled) {
            return getThemedDrawable(context, iconRes, theme)
        }
    } catch (e: NoClassDefFoundError) {
        // Clearing the volatile flag makes this call and every later call, on any thread, skip
        // AppCompat.
        appCompatDrawablesEnabled = false
    } catch (e: IllegalStateException) {
        // An IllegalStateException is rethrown for a context of the same package as appContext.
        // For a context of another package, the drawable is loaded through ContextCompat without
        // any theme.
        if (appContext.packageName == context.packageName) {
            throw e
        }
        return ContextCompat.getDrawable(context, iconRes)
    } catch (e: Resources.NotFoundException) {
        // falls back to the plain resources lookup below
    }
    var resolvedTheme = theme
    if (resolvedTheme == null) {
        resolvedTheme = context.theme
    }
    return ResourcesCompat.getDrawable(context.resources, iconRes, resolvedTheme)
}

/**
 * Closes this resource. When [e] is given, a failure while closing is added to it as a
 * suppressed exception instead of being thrown.
 */
 fun AutoCloseable?.closeQuietly(e: Throwable?) {
    if (this == null) {
        return;
    }

    if (e != null) {
        try {
            androidx.compose.runtime.w.B(this);
        } catch (t: Throwable) {
            com.facebook.appevents.l.g(e, t);
        }
    } else {
        // Without e, close runs directly, so a failure while closing reaches the caller.
        if (this is AutoCloseable) {
            this.close();
        } else if (this is ExecutorService) {
            var set_me_false =
                this !== java.util.concurrent.ForkJoinPool.commonPool() && !this.isTerminated();
            if (set_me_false) {
                this.shutdown();
                var interrupted = false;
                while (set_me_false) {
                    try {
                        set_me_false = !this.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (ie: InterruptedException) {
                        if (!interrupted) {
                            this.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        } else if (this is TypedArray) {
            this.recycle();
        } else if (this is MediaMetadataRetriever) {
            this.release();
        } else {
            if (this !is MediaDrm) {
                throw IllegalArgumentException()
            }

            this.release();
        }
    }
}

@Throws(ArithmeticException::class)
fun checkedAdd(a: Long, b: Long): Long {
    val result = a + b
    // Overflow is only possible when a and b share a sign, and then it shows as a result whose
    // sign differs from a. Example: Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE, so a xor b is
    // non-negative and a xor result is negative, and the call throws.
    val that = (a xor b) < 0L || (a xor result) >= 0L
    if (!that) {
        throw ArithmeticException("overflow: checkedAdd($a, $b)")
    }
    return result
}



 /**
  * Subtracts n from the request counter in a compare-and-set loop. A counter at Long.MAX_VALUE
  * counts as unbounded and is never decreased.
  */
 fun produced(n: Long, requested: AtomicLong) {
    while (true) {
        val current: Long = requested.get()
        if (current == Long.MAX_VALUE) {
            break
        }
        var update = current - n
        // When more is produced than requested, the error is reported and the counter is clamped
        // at zero. Example: current 3 and n 5 give -2, which is reported and stored as 0.
        if (update < 0L) {
            _COROUTINE.a.t(IllegalStateException("More produced than requested: $update"))
            update = 0L
        }
        // If another thread changed the counter after the read, the set fails and the loop rereads
        // and retries.
        if (requested.compareAndSet(current, update)) {
            break
        }
    }
}

/**
 * Kept volatile so that a false written by one thread in getCompatDrawable is seen by all the
 * others.
 */
@Volatile
var appCompatDrawablesEnabled = true

 /**
  * Any Throwable, including one raised by a null s through !! or by malformed JSON, yields null.
  */
 fun fromJsonString(s: String?, clzz: Class<*>?): Any? {
    return try {
        val json = JSONObject(s!!)
        com.startapp.json.internal.a.b(json, clzz)
    } catch (ignore: Throwable) {
        null
    }
}


 /**
  * Serializes an object's own and inherited instance fields into a JSONObject, skipping static,
  * transient and null fields. Collections become JSON containers whose elements go through
  * toJsonValue, and other values are put as they are.
  */
 fun toJsonObject(obj: Any?): JSONObject? {
    if (obj == null) {
        return null
    }

    // getting all type fields
    val clazz: Class<*> = obj.javaClass
    var typeClass: Class<*>? = clazz
    val fieldsList = ArrayList<Field>()
    // Superclasses are walked up to, but not including, java.lang.Object, so inherited fields are
    // included but Object's are not.
    while (typeClass != null && Any::class.java != typeClass) {
        fieldsList.addAll(listOf(*typeClass.declaredFields))
        typeClass = typeClass.superclass
    }
    val fields = fieldsList

    // creating fields values
    val json = JSONObject()
    for (field in fields) {
        try {
            val modifiers = field.modifiers
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                continue
            }
            field.isAccessible = true
            if (field.get(obj) == null) {
                continue
            }
            val jsonName = com.startapp.json.internal.a.e(field)
            // Fields selected by this check are written as nested objects by recursing into
            // toJsonObject.
            if (com.startapp.json.internal.a.i(field)) {
                json.put(jsonName, toJsonObject(field.get(obj)))
                continue
            }
            val value: Any
            // Lists and sets become JSONArrays. Maps become JSONObjects keyed by each key's
            // toString, and a null key fails with a NullPointerException through !!.
            if (MutableList::class.java.isAssignableFrom(field.type)) {
                val list = field.get(obj) as List<*>?
                if (list == null) {
                    continue
                }
                value = JSONArray()
                for (item in list) {
                    value.put(toJsonValue(item))
                }
            } else if (MutableSet::class.java.isAssignableFrom(field.type)) {
                val set = field.get(obj) as Set<*>?
                if (set == null) {
                    continue
                }
                value = JSONArray()
                for (item in set) {
                    value.put(toJsonValue(item))
                }
            } else if (MutableMap::class.java.isAssignableFrom(field.type)) {
                val map = field.get(obj) as MutableMap<*, *>?
                if (map == null) {
                    continue
                }
                value = JSONObject()
                for (entry in map.entries) {
                    value.put(entry.key!!.toString(), toJsonValue(entry.value))
                }
            } else if (field.type.isArray) {
                // Arrays are read through java.lang.reflect.Array, so primitive arrays are handled
                // as well, and each element goes through toJsonValue.
                val array = field.get(obj)
                if (array != null) {
                    val jsonArray = JSONArray()
                    val length = Array.getLength(array)
                    for (i in 0 until length) {
                        jsonArray.put(toJsonValue(Array.get(array, i)))
                    }
                    json.put(jsonName, jsonArray)
                }
                continue
            } else {
                value = field[obj]
            }
            // An IllegalArgumentException, JSONException or IllegalAccessException on one field
            // skips only that field, and the rest of the object is still written.
            json.put(jsonName, value)
        } catch (ignore: IllegalArgumentException) {
        } catch (ignore: JSONException) {
        } catch (ignore: IllegalAccessException) {
        }
    }
    return json
}

 /**
  * Values whose exact class is a boxed primitive or String pass through unchanged. Any other value
  * is converted by toJsonObject into a JSONObject of its fields.
  */
 fun toJsonValue(value: Any?): Any? {
    if (value == null) {
        return null
    }
    val clazz = value.javaClass
    return if (clazz == Boolean::class.javaObjectType || clazz == Int::class.javaObjectType ||
        clazz == Char::class.javaObjectType || clazz == Byte::class.javaObjectType ||
        clazz == Short::class.javaObjectType || clazz == Double::class.javaObjectType ||
        clazz == Long::class.javaObjectType || clazz == Float::class.javaObjectType ||
        clazz == String::class.java
    ) {
        // boxed primitive or string
        value
    } else {
        // non-primitive
        toJsonObject(value)
    }
}

 fun getFromKoin(clzz: Class<*>): Any? {
    val c = clzz.kotlin
    // Fails with IllegalStateException when the global Koin holder is null. Otherwise the class is
    // resolved as a KClass, with null passed for the other two arguments.
    val koin = org.koin.core.context.a.b
        ?: throw IllegalStateException("KoinApplication has not been started")
    return koin.a.d.a(null, c, null)
}

/**
 * Divides this signed long by [b] and rounds the result by the given roundingMode.
 */
@Throws(ArithmeticException::class)
fun Long.divideRounded(b: Long, roundingMode: RoundingMode): Long {
    val a = this
    val div = a / b // throws if b == 0
    val rem = a - b * div // equals a % b
    if (rem == 0L) {
        return div
    }

    /*
     * Normal Java division rounds towards 0, consistently with RoundingMode.DOWN. We just have to
     * deal with the cases where rounding towards 0 is wrong, which typically depends on the sign of
     * a / b, and the relationship between the remainder and the divisor.
     */
    val signum = 1 or ((a xor b) shr (Long.SIZE_BITS - 1)).toInt()

    val increment: Boolean
    when (roundingMode) {
        RoundingMode.UNNECESSARY -> {
            _COROUTINE.a.k(rem == 0L)
            return div // no rounding
        }
        RoundingMode.DOWN -> {
            return div
        }
        RoundingMode.UP -> increment = true
        RoundingMode.CEILING -> increment = signum > 0
        // Example: a = -7 and b = 2 give div = -3, rem = -1 and signum = -1. FLOOR therefore
        // returns -4, while CEILING returns -3.
        RoundingMode.FLOOR -> increment = signum < 0
        RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
            val absRem = Math.abs(rem)
            // The sign compares |rem| with half of |b| without dividing. Example: a = 7 and b = 2
            // give rem 1 and 1 - (2 - 1) = 0, which is exactly half. HALF_EVEN then returns 4
            // because div 3 is odd, and HALF_DOWN returns 3.
            val cmpRemToHalfDivisor = absRem - (Math.abs(b) - absRem)
            if (cmpRemToHalfDivisor == 0L) { // exactly on the half mark
                return if (roundingMode == RoundingMode.HALF_UP || (roundingMode == RoundingMode.HALF_EVEN && 1L and div != 0L)
                ) {
                    div + signum // round away from zero
                } else {
                    div // round towards zero
                }
            } else if (cmpRemToHalfDivisor < 0) {
                return div // closer to the smaller (magnitude) half
            } else {
                return div + signum // closer to the larger (magnitude) half
            }
        }
        else -> throw AssertionError()
    }
    return if (increment) {
        div + signum
    } else {
        div
    }
}


/** Returns the greatest common divisor of `a, b`. Returns 0 if `a == 0 && b == 0`. */
fun gcd(a: Long, b: Long): Long {
    _COROUTINE.a.i(a, "a")
    _COROUTINE.a.i(b, "b")
    // gcd(0, b) is b and gcd(a, 0) is a, so two zeros give 0.
    if (a == 0L) {
        return b
    }
    if (b == 0L) {
        return a
    }
    // Powers of two are stripped from both values and the common part, the smaller of the two
    // counts, is shifted back in at the end.
    val aTwos = java.lang.Long.numberOfTrailingZeros(a)
    var aShift = a shr aTwos
    val bTwos = java.lang.Long.numberOfTrailingZeros(b)
    var bShift = b shr bTwos

    // Both values stay odd. Each round replaces them with the smaller one and the odd part of
    // their difference, which keeps the gcd. Example: gcd(12, 18) starts from 3 and 9 with shifts
    // 2 and 1, one round gives 3 and 3, and the result is 3 shl 1 = 6.
    while (aShift != bShift) {
        val delta = aShift - bShift // can't overflow, since a and b are nonnegative

        val minDeltaOrZero = delta and (delta shr 63)
        // equivalent to Math.min(delta, 0)

        val absDelta = delta - minDeltaOrZero - minDeltaOrZero // == |delta|
        // bShift becomes the smaller value, aShift the odd part of the difference
        bShift += minDeltaOrZero
        aShift = absDelta shr java.lang.Long.numberOfTrailingZeros(absDelta)
    }
    return aShift shl Math.min(aTwos, bTwos)
}

/**
 * Builds the call context from the engine's coroutine context, a new callJob created from
 * endpoint.e, and g.a. When the caller's context holds an i1.a element, callJob is linked to it
 * through a handle that a CancellationHandler on callJob receives. The request then runs through
 * f0.h with a MultiTaskSuspendLambda for engine and endpoint.
 */
suspend fun executeRequestAsync(engine: io.ktor.client.engine.android.d, endpoint: io.ktor.client.request.e): Any? {
    val parentJob = endpoint.e
    val callJob = k1(parentJob)
    val context = engine.coroutineContext.plus(callJob).plus(g.a)
    val listener = coroutineContext[i1.a]
    if (listener != null) {
        // ties the call job to the caller's job and drops the link once the call completes
        val cleanupHandle = listener.l(true, true, j(callJob, 0))
        callJob.a(CancellationHandler(cleanupHandle, 3))
    }
    return f0.h(engine, context.plus(i(context)), null, MultiTaskSuspendLambda(engine, endpoint, null, 6), 2).v()
}

 fun saturatedMultiply(a: Long, b: Long): Long {
    // Each operand's significant bits are measured by leading zeros of the value plus those of its
    // complement. A total above 65 means the product always fits.
    val leadingZeros =
        java.lang.Long.numberOfLeadingZeros(a) + java.lang.Long.numberOfLeadingZeros(
            a.inv()
        ) +
                java.lang.Long.numberOfLeadingZeros(b) + java.lang.Long.numberOfLeadingZeros(
            b.inv()
        )

    if (leadingZeros > 65) {
        // definite no-overflow
        return a * b
    }
    // the return value to use if we detect overflow
    val limit = Long.MAX_VALUE + (a xor b ushr 63)
    // With a total of 64 or 65, the product is computed and checked by dividing it back, except
    // for b = Long.MIN_VALUE with a negative a. Lower totals saturate at once. Example: a = b =
    // 2^32 give 31 + 0 + 31 + 0 = 62, so the result is Long.MAX_VALUE.
    if (!(leadingZeros < 64 || (b == Long.MIN_VALUE && a < 0))) {
        val result = a * b
        if (a == 0L || result / a == b) {
            return result
        }
    }
    return limit
}

/**
 * Meant for non-negative operands, such as request counts: any negative naive sum is treated as
 * overflow and returns Long.MAX_VALUE. Example: (Long.MAX_VALUE - 1) + 5 wraps negative and yields
 * Long.MAX_VALUE.
 */
fun saturatedAdd(a: Long, b: Long): Long {
    val naiveSum = a + b
    return if (naiveSum < 0L) {
        Long.MAX_VALUE
    } else {
        naiveSum
    }
}
 /**
  * Adds n with saturation in a compare-and-set loop and returns the value before the add. An
  * unbounded counter at Long.MAX_VALUE is returned untouched.
  */
 fun getAndAddSaturated(n: Long, requested: AtomicLong): Long {
    while (true) {
        val current = requested.get()
        if (current == Long.MAX_VALUE) {
            return current
        }
        val next = saturatedAdd(current, n)
        if (requested.compareAndSet(current, next)) {
            return current
        }
    }
}

/** Returns the PCR carried by the packet at [pcrPosition] for [pcrPid], or the unset time value. */
fun readPcrTimestamp(packetData: t, pcrPosition: Int, pcrPid: Int) : Long {
    packetData.G(pcrPosition)
    if (packetData.a() < 5) {
        return -9223372036854775807L;
    }
    val header = packetData.h();
    // The packet is rejected when header bit 0x800000 is set, or when bits 8 to 20 of the header
    // do not equal pcrPid.
    if ((header and 0x800000) != 0) {
        return -9223372036854775807L;
    }
    if (((header and 0x001FFF00) shr 8) != pcrPid) {
        return -9223372036854775807L;
    }
    // A timestamp is read only when header flag 0x20 is set and the further checks on v() and a()
    // pass.
    if ((header and 0x20) != 0 && packetData.v() >= 7 && packetData.a() >= 7 &&
        (packetData.v() and 0x10) == 0x10
    ) {
        val pcrTimestamp = ByteArray(6);
        packetData.f(pcrTimestamp, 0, pcrTimestamp.size);
        // Assembles a 33-bit value from the first four bytes plus the top bit of the fifth, and
        // the sixth byte read is not used. Example: bytes 00 00 00 01 80 give (1 shl 1) or 1 = 3.
        return ((pcrTimestamp[0].toLong() and 0xFFL) shl 25) or
                ((pcrTimestamp[1].toLong() and 0xFFL) shl 17) or
                ((pcrTimestamp[2].toLong() and 0xFFL) shl 9) or
                ((pcrTimestamp[3].toLong() and 0xFFL) shl 1) or
                ((pcrTimestamp[4].toLong() and 0xFFL) shr 7)
    }
    return -9223372036854775807L;
}

fun createLazy(mClass: Class<*>) : kotlin.i<*> {
    val initializer = nl.adaptivity.xmlutil.serialization.structure.g(mClass, 5)
    return p_2.m(k.SYNCHRONIZED, initializer)
}

@Throws(
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    InvalidKeySpecException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
/**
 * Returns null for null input. Key, algorithm and cipher names all come from ConfigLookup, and the
 * private key is decoded from Base64 as PKCS8.
 */
fun decryptConfig(configData: String?): DecryptedConfig? {
    if (configData == null) {
        return null
    }

    val privateKeyStr = ConfigLookup.get("saw_rater")
    val encryptedKeyStr = ConfigLookup.get("saw_sports_page")

    val encryptedData = Base64.decode(configData, Base64.NO_WRAP)

    val keyAlgorithm = ConfigLookup.get("delete_event_reminder")
    val privateKeyBytes = Base64.decode(privateKeyStr, Base64.NO_WRAP)
    val keyFactory = KeyFactory.getInstance(keyAlgorithm)
    val privateKey = keyFactory.generatePrivate(PKCS8EncodedKeySpec(privateKeyBytes))

    // the data key is stored encrypted with the private key
    val dataKeyBytes =
        Cipher.getInstance(ConfigLookup.get("delete_program_reminder")).let { keyCipher ->
            keyCipher.init(2, privateKey)
            keyCipher.doFinal(Base64.decode(encryptedKeyStr, Base64.NO_WRAP))
        }

    val keyParameter = ConfigLookup.get("delete_sports_reminder")
    val dataAlgorithm = ConfigLookup.get("default_notification_channel")
    val config = Cipher.getInstance(dataAlgorithm).let {
        // The unwrapped key bytes, together with the data algorithm and key parameter, form the
        // key used to decrypt the payload, and the plaintext is decoded as UTF-8.
        val key = DecryptionKey(
            dataAlgorithm,
            keyParameter,
            dataKeyBytes
        )
        it.init(2, key)
        it.doFinal(encryptedData)
    }.decodeToString()

    // Crypto failures propagate as declared, but a parse failure or a missing or non-string field
    // makes the result null. The third looked-up field is passed before the second.
    return runCatching {
        val json = JsonParser.parseString(config).asJsonObject
        val firstField = json.get(ConfigLookup.get("am_radio")).asString
        val secondField = json.get(ConfigLookup.get("listen_everywhere")).asString
        val thirdField = json.get(ConfigLookup.get("characteristic")).asString
        DecryptedConfig(
            false,
            firstField,
            thirdField,
            secondField
        )
    }.fold({
        it
    }, {
        null
    })
}

/**
 * Concatenates thirteen Defaults parts in a fixed order, with secondPart and thirdPart each used
 * twice.
 */
fun buildEndpoint(): String {
    return "${Defaults.firstPart}${Defaults.secondPart}${Defaults.thirdPart}${Defaults.fourthPart}" +
            "${Defaults.fifthPart}${Defaults.secondPart}${Defaults.sixthPart}${Defaults.seventhPart}" +
            "${Defaults.eighthPart}${Defaults.thirdPart}${Defaults.ninthPart}${Defaults.tenthPart}" +
            "${Defaults.eleventhPart}"
}

fun nl.adaptivity.xmlutil.core.g.writeText (
    text: String?, flags: Int
) {
    // When bit value 2 of flags is set, null is passed as the encoding to N. Otherwise "UTF-8" is
    // passed along with text.
    val encoding = if (flags and 2 != 0) {
        null
    } else {
        "UTF-8"
    }
    N(text, encoding, null)

}
