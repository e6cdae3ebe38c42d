/*
 * Holds standalone top-level helpers that share no state, so they can be called in any order. They
 * cover a boolean preference write, a close or release that dispatches on the receiver's type, a
 * stack snapshot, small arithmetic and hash-combining formulas, and string builders. Most of the
 * string helpers concatenate a prefix, a value and a suffix. The ones that take a StringBuilder
 * append to it and so change the caller's builder as well.
 */
@file:JvmName("w")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package androidx.compose.runtime

import android.content.SharedPreferences
import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import androidx.fragment.app.Fragment
import com.google.common.collect.ImmutableList
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.KotlinNothingValueException
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1

public fun SharedPreferences.A(key: String, value: Boolean) {
   // apply updates the in-memory preferences at once and writes to disk in the background, without
   // reporting failure.
   this.edit().putBoolean(key, value).apply()
}

/**
 * Closes or releases the receiver according to its type; anything unsupported is rejected.
 */
public fun AutoCloseable?.B() {
   // Any non-null receiver matches this first check and is closed here; a null receiver fails
   // every type check below and ends at the IllegalArgumentException.
   if (this is AutoCloseable) {
      this.close()
      return
   }
   if (this is ExecutorService) {
      // The common ForkJoinPool is skipped and never shut down.
      if (this !== ForkJoinPool.commonPool()) {
         var terminated = this.isTerminated
         if (!terminated) {
            this.shutdown()
            var interrupted = false
            while (!terminated) {
               try {
                  // Waits in one-day slices until the executor terminates. On the first interrupt
                  // it calls shutdownNow, and later interrupts are absorbed while the loop keeps
                  // waiting.
                  terminated = this.awaitTermination(1L, TimeUnit.DAYS)
               } catch (e: InterruptedException) {
                  if (!interrupted) {
                     this.shutdownNow()
                     interrupted = true
                  }
               }
            }
            if (interrupted) {
               // The interrupt was swallowed by the wait loop, so the thread's interrupt flag is
               // set again for the caller.
               Thread.currentThread().interrupt()
            }
         }
      }
      return
   }
   if (this is TypedArray) {
      this.recycle()
      return
   }
   if (this is MediaMetadataRetriever) {
      this.release()
      return
   }
   if (this !is MediaDrm) {
      throw IllegalArgumentException()
   }
   this.release()
}

public fun C(): Array<StackTraceElement> {
   // The trace starts at the frame where the Throwable was created, so this method's own frame
   // comes before its caller's.
   return Throwable().stackTrace
}

public fun Int.D(multiplier: Int, addend: Int, factor: Int): Int {
   // Overflow wraps silently: for example, 3.D(31, 7, 31) gives (93 + 7) * 31 = 3100.
   return (this * multiplier + addend) * factor
}

public fun Float.a(factor: Float, minuend: Float, scale: Float): Float {
   // For example, 2f.a(3f, 10f, 0.5f) gives (10 - 6) * 0.5 = 2.
   return (minuend - this * factor) * scale
}

public fun Int.b(multiplier: Int, divisor: Int, offset: Int): Int {
   // The division truncates after the multiply, so 7.b(3, 2, 1) gives 21 / 2 = 10, plus 1 = 11. A
   // zero divisor throws ArithmeticException.
   return this * multiplier / divisor + offset
}

public fun Int.c(multiplier: Int, value: Any): Int {
   // Combines a running hash with the value's hash in the common add-then-multiply pattern; d and
   // f do the same for a list.
   return (value.hashCode() + this) * multiplier
}

public fun Int.d(multiplier: Int, list: List<*>): Int {
   return (list.hashCode() + this) * multiplier
}

public fun ImmutableList<*>.f(addend: Int, multiplier: Int): Int {
   return (this.hashCode() + addend) * multiplier
}

public fun h(offsetFromEnd: Int, list: ArrayList<*>): Any? {
   // An offset of 1 returns the last element; an offset of 0 or above the size throws
   // IndexOutOfBoundsException.
   return list[list.size - offsetFromEnd]
}

public fun Char.j(prefix: String, middle: String?): String {
   // A null middle is appended as "null"; for example, 'x'.j("a", "b") gives "abx".
   return StringBuilder(prefix).append(middle).append(this).toString()
}

public fun Int.k(suffix: String?): String {
   return StringBuilder().append(this).append(suffix).toString()
}

public fun Int.l(builder: StringBuilder): String {
   // Mutates the caller's builder; negative numbers print as unsigned two's complement, so -1
   // appends "ffffffff".
   builder.append(Integer.toHexString(this))
   return builder.toString()
}

public fun Long.m(prefix: String, suffix: String?): String {
   return StringBuilder(prefix).append(this).append(suffix).toString()
}

public fun File?.n(prefix: String): String {
   // A null file is appended as "null"; otherwise the File's toString is used.
   return StringBuilder(prefix).append(this).toString()
}

public fun File.o(builder: StringBuilder, suffix: String?): String {
   // Appends to the caller's builder, so the returned string includes whatever the builder already
   // held.
   builder.append(this.path)
   builder.append(suffix)
   return builder.toString()
}

public fun Class<*>?.p(prefix: String): String {
   return StringBuilder(prefix).append(this).toString()
}

public fun Any?.q(prefix: String): String {
   return StringBuilder(prefix).append(this).toString()
}

public fun String.r(suffix: Char): String {
   return StringBuilder(this).append(suffix).toString()
}

public fun s(prefix: String, fragment: Fragment?, suffix: String?): String {
   return StringBuilder(prefix).append(fragment).append(suffix).toString()
}

public fun StringBuilder.t(value: Int?, suffix: Char): String {
   // Mutates the receiver; a null value is appended as "null".
   this.append(value)
   this.append(suffix)
   return this.toString()
}

public fun u(prefix: String?, suffix: Char): StringBuilder {
   // Returns the builder rather than a string so the caller can keep appending; v below does the
   // same.
   return StringBuilder().append(prefix).append(suffix)
}

public fun v(first: String?, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder {
   return StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)
}

public fun w(): MutableMap<Any?, Any?> {
   // Single calls are synchronized, but iterating over the map's views still requires the caller
   // to synchronize on the returned map.
   return Collections.synchronizedMap(HashMap<Any?, Any?>())
}

public fun z(owner: Class<*>, name: String, signature: String, flags: Int, factory: ReflectionFactory): KMutableProperty1<*, *> {
   // Wraps the property reference through the given factory, so the object returned depends on
   // that factory's implementation.
   return factory.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))
}
