/*
 * Holds static helpers with no shared state. One reads a JSON member, treating a missing key the
 * same as a JSON null. b and r read and write a nullable Parcelable behind an int flag, so a
 * parcel must be read in the same order it was written. The rest format dates, search for a byte
 * sequence, build an error message, and load a class by reflection.
 */
package com.android.billingclient.ktx

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.lang.reflect.InvocationTargetException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Base of the native ads (AdMobNativeLoadErrorHandler). The companion holds unrelated static
 * helpers. (The merged class's ExoPlayer metadata-decoder contract and its ktor, xmlutil and
 * cache-DAO helpers were library insides or had no caller; the burst-record parser j needs the
 * missing BurstRecord, JsonKeys and key lookup p_2.l.)
 */
abstract class a {
    companion object {
        @JvmStatic
        fun a(jsonObject: JsonObject, key: String): JsonElement? {
            // Both an absent key and a key bound to JsonNull return null, so callers cannot tell
            // the two cases apart.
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
            // Reads the presence flag that r writes. Any nonzero value means the creator reads an
            // object from the following bytes, and 0 means null with nothing further consumed.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel)
            }
            return null
        }

        @JvmStatic
        fun d(from: Number, until: Number): String {
            // Message for an empty half-open range; d(5, 5) gives "Random range is empty: [5,
            // 5).".
            return "Random range is empty: [$from, $until)."
        }

        @JvmStatic
        fun g(date: Date?): String {
            // A null date yields an empty string, not an exception. A new SimpleDateFormat is
            // built on each call because that class is not thread-safe; Z renders the offset as,
            // for example, +0000.
            if (date == null) {
                return ""
            }
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.UK).format(date)
        }

        @JvmStatic
        fun h(): Date {
            // Routes the current time through a GregorianCalendar, which returns the same instant
            // as the fresh Date.
            val date = Date()
            val calendar: Calendar = GregorianCalendar(Locale.UK)
            calendar.time = date
            return calendar.time
        }

        // Returns the first index of target inside array, or -1 when it does not occur.
        @JvmStatic
        fun i(array: ByteArray, target: ByteArray): Int {
            // An empty target matches at index 0. The loop bound lets a match start only where the
            // whole target still fits: a 5-byte array and a 2-byte target give starts 0 to 3. A
            // target longer than the array skips the loop and returns -1.
            if (target.isEmpty()) {
                return 0
            }
            var index = 0
            outer@ while (index < array.size - target.size + 1) {
                for (offset in target.indices) {
                    // On the first mismatch the start moves by one and the comparison restarts.
                    // For array [1,2,3,2,3] and target [2,3], start 0 fails and start 1 matches,
                    // so the result is 1.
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
        fun n(className: String) {
            val clazz: Class<*>
            try {
                // A class that cannot be found surfaces as IllegalArgumentException, with the
                // lookup failure kept as the cause.
                clazz = Class.forName(className)
            } catch (cause: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", cause)
            }
            var module: Any = clazz
            try {
                // Each reflective failure goes to p, which always throws, so none of these catch
                // branches falls through.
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
            throw RuntimeException("Expected instanceof GlideModule, but found: " + module)
        }

        @JvmStatic
        fun p(clazz: Class<*>, cause: ReflectiveOperationException) {
            // Declared as returning Unit but always throws, chaining the reflective cause so the
            // original stack is kept.
            throw RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, cause)
        }

        @JvmStatic
        fun r(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
            // Writes 1 then the object, or a lone 0 for null; this is exactly the layout b
            // expects.
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, flags)
                return
            }
            parcel.writeInt(0)
        }
    }
}
