/*
 * Gathers standalone helpers for building and clamping ranges, drawing random numbers from a
 * range, lock-free updates of AtomicLong counters, scaling by heap use, sorting database errors,
 * and two web-view dialogs. The object holds no fields, so each call depends only on its
 * arguments, the runtime or the given Activity. The two counter helpers loop on compareAndSet
 * until their write wins, so concurrent callers never lose an update. The clamping helpers throw
 * IllegalArgumentException on an empty or inverted range before comparing anything.
 */
package com.garlano.mytunerlib

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.database.sqlite.SQLiteException
import android.webkit.WebView
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.tordato.radios.sg.R
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.random.Random
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

object MyTunerUtils {





    /**
     * Returns from until until, with the upper bound excluded, and gives IntRange.EMPTY when until
     * is Int.MIN_VALUE; for example untilRange(3, 6) is 3..5.
     */
    fun untilRange(from: Int, until: Int): IntRange {
        return if (until <= Int.MIN_VALUE) IntRange.EMPTY else from until until
    }

    /**
     * Picks a factor from the free share of the heap: under 30 percent gives 0.1 when downgrading
     * and 2.0 otherwise, under 60 gives 0.5 or 1.5, and anything else gives 1.0. Example: with a
     * 200 MB maximum and 150 MB used, 25 percent is free, so the result is 0.1 or 2.0.
     */
    fun memoryScaleFactor(isDowngrade: Boolean): Float {
        val max = Runtime.getRuntime().maxMemory()
        val used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
        // Share of the heap still free, in percent; -1 when the maximum is unknown
        val percentage = if (max == 0L) -1 else (100 - (used.toFloat() * 100.0f / max).toInt())
        return when {
            percentage < 0 -> 1.0f
            percentage < 30 -> {
                if (isDowngrade)
                    0.1f
                else
                    2.0f
            }

            percentage < 60 -> {
                if (isDowngrade)
                    0.5f
                else
                    1.5f
            }

            else -> 1.0f
        }
    }

    // Adds to the counter, saturating at Long.MAX_VALUE
    fun addClamped(countToAdd: Long, counter: AtomicLong) {
        // Another thread may write between get and compareAndSet, and then the loop simply
        // retries. A sum that wraps past Long.MAX_VALUE turns negative and is pinned to the
        // maximum, which the early return then keeps fixed.
        while (true) {
            val current = counter.get()
            if (current == Long.MAX_VALUE) {
                return
            }
            var update = current + countToAdd
            if (update < 0L) {
                update = Long.MAX_VALUE
            }
            if (counter.compareAndSet(current, update)) {
                return
            }
        }
    }


    /**
     * Compares with the range's own lessThanOrEquals, so floating-point ranges use their own
     * ordering. A bound replaces the value only when the value lies strictly beyond it, so 5.0 in
     * 0.0..3.0 gives 3.0, and a Double NaN matches neither test and is returned unchanged.
     */
    fun <T : Comparable<T>> coerceInRange(value: T, range: ClosedFloatingPointRange<T>): T {
        if (range.isEmpty()) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
        }
        return when {
            range.lessThanOrEquals(value, range.start) && !range.lessThanOrEquals(range.start, value) -> range.start
            range.lessThanOrEquals(range.endInclusive, value) && !range.lessThanOrEquals(value, range.endInclusive) -> range.endInclusive
            else -> value
        }
    }

    /**
     * Counts down by one from from to to, both included, so (5, 2) yields 5, 4, 3, 2; it is empty
     * when from is below to.
     */
    fun downToRange(from: Int, to: Int): IntProgression {
        return IntProgression.fromClosedRange(from, to, -1)
    }


    /**
     * Both bounds are inclusive and equal bounds are allowed. NaN fails both comparisons and comes
     * back unchanged.
     */
    fun coerceDouble(value: Double, minimumValue: Double, maximumValue: Double): Double {
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
        }
        return when {
            value < minimumValue -> minimumValue
            value > maximumValue -> maximumValue
            else -> value
        }
    }

    /**
     * Formats the scheme, host and port with Locale.US, which keeps the port digits ASCII whatever
     * the device locale is.
     */
    fun dataSpecForPort(port: Int): androidx.media3.datasource.DataSpec {
        val uri = String.format(
            Locale.US, "%s://%s:%d",
            "rtp", "0.0.0.0", port
        ).toUri()
        return androidx.media3.datasource.DataSpec(uri)
    }

    fun floatHash(value: Float): Int {
        return value.hashCode()
    }

    /**
     * Same clamping as coerceDouble, applied to Float, where NaN also passes through unchanged.
     */
    fun coerceFloat(value: Float, minimumValue: Float, maximumValue: Float): Float {
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
        }
        return when {
            value < minimumValue -> minimumValue
            value > maximumValue -> maximumValue
            else -> value
        }
    }


    fun coerceInt(value: Int, minimumValue: Int, maximumValue: Int): Int {
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
        }
        return when {
            value < minimumValue -> minimumValue
            value > maximumValue -> maximumValue
            else -> value
        }
    }

    /**
     * Clamps to range.start and range.last, and the last value is inclusive, so 10 in 0..5 gives
     * 5.
     */
    fun coerceIntInRange(range: IntRange, value: Int): Int {
        val min = range.start
        val max = range.last
        if (range.isEmpty()) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
        }

        return when {
            value < min -> min
            value > max -> max
            else -> value
        }
    }

    fun coerceLong(value: Long, minimumValue: Long, maximumValue: Long): Long {
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
        }
        return when {
            value < minimumValue -> minimumValue
            value > maximumValue -> maximumValue
            else -> value
        }
    }

    /**
     * Does nothing for a successful Result. A failure is treated as a database error when it is a
     * SQLiteException or its message names the android.database.sqlite package. Such errors only
     * have their stack trace printed, and every other failure is rethrown.
     */
    fun handleDatabaseError(result: Result<*>) {
        val exception = result.exceptionOrNull()
        if (exception == null || !result.isFailure) {
            return
        }

        // The message test also catches SQLite errors that arrive under another exception type.
        val isSqlException = exception is SQLiteException || exception.message?.contains(
            "android.database.sqlite"
        ) == true

        if (isSqlException) {
            exception.printStackTrace()
        }

        if (!isSqlException) {
            throw exception
        }
    }

    /**
     * Long version of coerceIntInRange, so -7 in 0L..100L gives 0.
     */
    fun coerceLongInRange(value: Long, range: LongRange): Long {
        val min = range.start
        val max = range.last
        if (range.isEmpty()) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
        }

        return when {
            value < min -> min
            value > max -> max
            else -> value
        }
    }


    // Suspends until the channel of the scope is closed, then runs the block
    suspend fun awaitClose(scope: ProducerScope<*>, block: () -> Unit) {
        scope.awaitClose(block)
    }

    /**
     * Subtracts the produced count from an outstanding request with compareAndSet retries, and
     * Long.MAX_VALUE, taken as unbounded, is left untouched. A result below zero is reported to
     * RxJava's global error handler and stored as 0, so 3 requested with 5 produced gives -2,
     * which is reported and saved as 0.
     */
    fun reduceRequested(countToReduce: Long, requested: AtomicLong) {
        while (true) {
            val current = requested.get()
            if (current == Long.MAX_VALUE) {
                break
            }
            var update = current - countToReduce
            if (update < 0) {
                io.reactivex.plugins.RxJavaPlugins.onError(
                    IllegalStateException("More produced than requested: $update")
                )
                update = 0
            }
            if (requested.compareAndSet(current, update)) {
                break
            }
        }
    }

    /**
     * Draws from range with last included. nextInt excludes its upper bound, so last + 1 is
     * passed, but that would overflow when last is Int.MAX_VALUE. In that case the window shifts
     * down by one and 1 is added back: 10..Int.MAX_VALUE draws from 9 until Int.MAX_VALUE, then
     * adds 1. The full Int range uses nextInt() directly. Any IllegalArgumentException, including
     * the one for an empty range, is rethrown as NoSuchElementException.
     */
    fun randomIntInRange(range: IntRange): Int {
        try {
            val start = range.start
            val last = range.last
            val random = Random

            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            } else if (last < Int.MAX_VALUE) {
                return random.nextInt(start, (last + 1))
            } else if (start > Int.MIN_VALUE) {
                return random.nextInt((start - 1), last) + 1
            } else {
                return random.nextInt()
            }
        } catch (e: IllegalArgumentException) {
            throw NoSuchElementException(e.message)
        }
    }

    /**
     * Walks range from last back to first with the step negated, so 1..4 gives 4, 3, 2, 1 and an
     * empty range stays empty.
     */
    fun reversedRange(range: IntRange): IntProgression {
        return IntProgression.fromClosedRange(range.last, range.first, -range.step)
    }

    /**
     * Loads a web page with JavaScript enabled into a dialog, using a ConsentWebViewClient built
     * from the binding and 0. The button is restyled after show() because getButton has no button
     * to return before the dialog is shown.
     */
    fun showOptOutDialog(activity: Activity) {
        try {
            val inflater =
                com.garlano.coreprovider.ads.databinding.WebviewConsentLayoutBinding.inflate(activity.layoutInflater)
            with(inflater.webview as WebView) {
                this.webViewClient = com.garlano.coreprovider.ads.notgdpr.ConsentWebViewClient(inflater, 0)
                this.settings.javaScriptEnabled = true
                this.loadUrl("https://outlogic.io/opt-out-form/")
            }
            with(
                AlertDialog.Builder(activity)
                    .setView(inflater.root)
                    .setNegativeButton(
                        android.R.string.ok
                    ) { dialog, _ -> dialog.dismiss() }
                    .show()
                    .getButton(DialogInterface.BUTTON_NEGATIVE) as Button
            ) {
                this.setBackgroundResource(R.drawable.legacy_ripple_consent_close)
                this.setTextColor(ContextCompat.getColor(context, R.color.legacy_consent_cta_text))
            }
        } catch (e: Exception) {
            // The dialog is optional; failures to show it are ignored
        }
    }

    /**
     * Works like showOptOutDialog, but passes 1 to ConsentWebViewClient and loads another page.
     */
    fun showPrivacyPolicyDialog(activity: Activity) {
        try {
            val inflater =
                com.garlano.coreprovider.ads.databinding.WebviewConsentLayoutBinding.inflate(activity.layoutInflater)
            with(inflater.webview as WebView) {
                this.webViewClient = com.garlano.coreprovider.ads.notgdpr.ConsentWebViewClient(inflater, 1)
                this.settings.javaScriptEnabled = true
                this.loadUrl("https://www.radio-app.example/mobile/privacy-policy/")
            }
            with(
                AlertDialog.Builder(activity)
                    .setView(inflater.root)
                    .setNegativeButton(
                        android.R.string.ok
                    ) { dialog, _ -> dialog.dismiss() }
                    .show()
                    .getButton(DialogInterface.BUTTON_NEGATIVE) as Button
            ) {
                this.setBackgroundResource(R.drawable.legacy_ripple_consent_close)
                this.setTextColor(ContextCompat.getColor(context, R.color.legacy_consent_cta_text))
            }
        } catch (e: Exception) {
            // The dialog is optional; failures to show it are ignored
        }
    }

    /**
     * Rebuilds range with a new step that must be positive. The step is negated only when
     * range.step is negative, which never happens for an IntRange. fromClosedRange trims the end
     * to the last value reachable, so 0..10 with step 3 gives 0, 3, 6, 9.
     */
    fun stepRange(range: IntRange, step: Int): IntProgression {
        if (step <= 0) {
            throw IllegalArgumentException("Step must be positive, was: $step.")
        }
        val start = range.start
        val end = range.last
        val actualStep = if (range.step > 0) {
            step
        } else {
            -step
        }

        return IntProgression.fromClosedRange(start, end, actualStep)
    }

}
