package com.android.billingclient.ktx

import ads_mobile_sdk.q1
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.i
import com.garlano.mytunerlib.startup.CacheDao
import com.garlano.mytunerlib.startup.DaoHolder
import com.garlano.mytunerlib.flow.model.BurstRecord
import com.garlano.mytunerlib.measurement.JsonKeys
import com.facebook.appevents.p_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.v0
import io.ktor.client.plugins.x0
import io.ktor.client.plugins.z0
import io.ktor.client.request.e
import kotlinx.coroutines.yield
import nl.adaptivity.xmlutil.EventType
import nl.adaptivity.xmlutil.l0
import java.lang.reflect.InvocationTargetException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Base for metadata decoders: e validates the input buffer and f does the format-specific parsing.
 * The companion holds unrelated static helpers.
 */
abstract class a {
    open fun e(inputBuffer: com.google.android.exoplayer2.metadata.c): Metadata? {
        val buffer = inputBuffer.d!!
        // Subclasses may index buffer.array() directly, so the data must start at array index 0
        // with nothing consumed and no backing-array offset.
        com.google.android.exoplayer2.util.a.f(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        // When c(Int.MIN_VALUE) reports true, decoding is skipped and null is returned without
        // calling f.
        return if (inputBuffer.c(Int.MIN_VALUE)) {
            null
        } else f(inputBuffer, buffer)
    }

    /**
     * Only called after the checks in e, so buffer.array() indices line up with buffer positions.
     */
    abstract fun f(
        inputBuffer: com.google.android.exoplayer2.metadata.c,
        buffer: ByteBuffer
    ): Metadata?

    abstract fun o(text: String)

    companion object {
        @JvmStatic
        fun a(jsonObject: JsonObject, key: String): JsonElement? {
            if (jsonObject.has(key)) {
                val element = jsonObject.get(key)
                if (element !is JsonNull) {
                    return element
                }
            }
            return null
        }

        @JvmStatic
        fun b(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // Reads the presence marker written by r: nonzero means a value follows, 0 means null
            // was written.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel)
            }
            return null
        }

        // Merges consecutive events of the same non-comment type into one event.
        @JvmStatic
        fun c(events: Iterable<l0>, times: Int): List<l0> {
            if (!events.iterator().hasNext()) {
                return emptyList()
            }
            val result = ArrayList<l0>()
            var pending: l0? = null
            // Each pass iterates events again, so the Iterable must be re-iterable. pending
            // carries across passes, so the last event of one pass can merge with the first of the
            // next. A times of zero or less returns an empty list.
            for (pass in 0 until times) {
                for (event in events) {
                    val previous = pending
                    if (previous != null) {
                        val type = previous.b_3
                        if (type != EventType.COMMENT) {
                            val nextType = event.b_3
                            if (type == nextType) {
                                if (nextType == type) {
                                    // The merged event keeps the type, takes null as its second
                                    // field and joins the texts. TEXT "a" + TEXT "b" + COMMENT "x"
                                    // gives [TEXT "ab", COMMENT "x"]. Two COMMENTs stay separate.
                                    pending = l0(type, null, "${previous.c}${event.c}")
                                }
                                continue
                            }
                        }
                        result.add(previous)
                    }
                    pending = event
                }
            }
            // The last run is still held in pending and must be flushed here.
            if (pending != null) {
                result.add(pending)
            }
            return result
        }

        @JvmStatic
        fun d(from: Number, until: Number): String {
            return "Random range is empty: [$from, $until)."
        }

        @JvmStatic
        fun g(date: Date?): String {
            if (date == null) {
                return ""
            }
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
            // Z writes a numeric offset such as "+0000". A null date gives "".
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.UK).format(date)
        }

        @JvmStatic
        fun h(): Date {
            // The calendar round trip returns the same instant as Date(); the locale does not
            // shift it.
            val date = Date()
            val calendar: Calendar = GregorianCalendar(Locale.UK)
            calendar.time = date
            return calendar.time
        }

        // Returns the first index of target inside array, or -1 when it does not occur.
        @JvmStatic
        fun i(array: ByteArray, target: ByteArray): Int {
            // An empty target matches at index 0.
            if (target.isEmpty()) {
                return 0
            }
            var index = 0
            // The bound keeps index + offset inside array. A target longer than array skips the
            // loop and returns -1. Example: [1,2,3,2,3] with [2,3] gives 1.
            outer@ while (index < array.size - target.size + 1) {
                for (offset in target.indices) {
                    if (array[index + offset] != target[offset]) {
                        index++
                        continue@outer
                    }
                }
                return index
            }
            return -1
        }

        @JvmStatic
        fun j(json: String, keys: JsonKeys): BurstRecord {
            // A missing key makes get return null and the following call throws. A wrong JSON type
            // or a non-numeric address entry also throws.
            val root = JsonParser.parseString(json).asJsonObject
            val addressArray = root.get(p_2.l("address", keys)).asJsonArray
            val address = addressArray.map { it.asInt }
            val changed = root.get(p_2.l("changed", keys)).asInt
            val burst = root.get(p_2.l("burst", keys)).asLong
            val now = System.currentTimeMillis()
            // The second field is always 0 and the fourth is the time of parsing, not a value from
            // the JSON.
            return BurstRecord(changed, 0L, burst, now, address)
        }

        @JvmStatic
        fun k(days: Int, value: Int, holder: DaoHolder) {
            // Example: days = 7 gives cutoff = now - 604,800,000 ms. Negative days put the cutoff
            // in the future.
            val cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong())
            val dao = holder.dao as CacheDao
            dao.database.assertNotSuspendingTransaction()
            val sharedStatement = dao.olderThanAndValueStatement
            val statement = sharedStatement.acquire()
            statement.bindLong(1, cutoff)
            statement.bindLong(2, value.toLong())
            val database = dao.database
            database.beginTransaction()
            // Without setTransactionSuccessful, endTransaction rolls the delete back. The finally
            // block returns the shared statement to its pool even when the update throws.
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                sharedStatement.release(statement)
            }
        }

        @JvmStatic
        fun l(days: Int, holder: DaoHolder) {
            // Same cutoff rule as k but with no value filter. The transaction and release order
            // matter for the same reasons.
            val cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong())
            val dao = holder.dao as CacheDao
            dao.database.assertNotSuspendingTransaction()
            val sharedStatement = dao.olderThanStatement
            val statement = sharedStatement.acquire()
            statement.bindLong(1, cutoff)
            val database = dao.database
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                sharedStatement.release(statement)
            }
        }

        @JvmStatic
        fun m(kilobytes: Long, holder: DaoHolder) {
            // Integer division, e.g. 100 KB = 102,400 bytes / 148 = 691 rows. Values above about
            // 9e15 KB overflow Long.
            val rowLimit = kilobytes * 1024 / 148L
            val dao = holder.dao as CacheDao
            dao.database.assertNotSuspendingTransaction()
            val sharedStatement = dao.countLimitStatement
            val statement = sharedStatement.acquire()
            statement.bindLong(1, rowLimit)
            val database = dao.database
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                sharedStatement.release(statement)
            }
        }

        @JvmStatic
        fun n(className: String) {
            val clazz: Class<*>
            try {
                clazz = Class.forName(className)
            } catch (cause: ClassNotFoundException) {
                // A missing class surfaces as IllegalArgumentException with the lookup failure
                // kept as the cause.
                throw IllegalArgumentException("Unable to find GlideModule implementation", cause)
            }
            var module: Any = clazz
            try {
                module = clazz.getDeclaredConstructor().newInstance()
            } catch (cause: InstantiationException) {
                p(clazz, cause)
            } catch (cause: IllegalAccessException) {
                p(clazz, cause)
            } catch (cause: NoSuchMethodException) {
                p(clazz, cause)
            } catch (cause: InvocationTargetException) {
                p(clazz, cause)
            }
            throw RuntimeException(androidx.compose.foundation.b.o(module, "Expected instanceof GlideModule, but found: "))
        }

        @JvmStatic
        fun p(clazz: Class<*>, cause: ReflectiveOperationException) {
            throw RuntimeException(androidx.compose.runtime.w.p(clazz, "Unable to instantiate GlideModule implementation for "), cause)
        }

        @JvmStatic
        suspend fun q(connection: HttpURLConnection, request: e, block: i): Any? {
            try {
                return block.invoke(connection)
            } catch (cause: Throwable) {
                // yield throws if the coroutine was cancelled, so cancellation takes priority over
                // mapping the error.
                yield()
                // Connect failures can arrive either as SocketTimeoutException or as
                // ConnectException with "timed out" in the message. Both become
                // ConnectTimeoutException.
                val isTimeout = cause is SocketTimeoutException ||
                    (cause is ConnectException && cause.message?.contains("timed out") == true)
                if (isTimeout) {
                    val logger = z0.a
                    val builder = StringBuilder("Connect timeout has expired [url=").append(request.a)
                        .append(", connect_timeout=")
                    val capabilities = request.f_3.d(io.ktor.client.engine.f.a) as Map<*, *>?
                    val timeout = capabilities?.get(v0.a) as x0?
                    val connectTimeout: Any = timeout?.b ?: "unknown"
                    val message = q1.m(builder, connectTimeout, " ms]")
                    throw ConnectTimeoutException(message, cause)
                }
                // Any other failure is rethrown unchanged.
                throw cause
            }
        }

        @JvmStatic
        fun r(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
            // Writes 1 before the value and 0 for null, matching what b reads back.
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, flags)
                return
            }
            parcel.writeInt(0)
        }
    }
}
