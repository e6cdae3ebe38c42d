/*
 * Drives an InterstitialAdHolder in a mode picked by variant, storing the argument in scope and
 * then casting it to CoroutineScope or List. A caller passing the wrong type gets a
 * ClassCastException. Both loops end once the scope stops being active.
 */
package com.garlano.mytunerlib.interstitial.loops

import coil.compose.b
import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder
import com.garlano.ituner.LocationUtils
import com.garlano.mytunerlib.flow.source.StationSource
import com.google.crypto.tink.internal.q0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class InterstitialLoadingLambda(
    val `interstitials`: InterstitialAdHolder,
    val variant: Int
) {
    public var label: Int

    public var `scope`: Any?

    init {
        label = 0
        `scope` = null
    }

    // Variant 0 keeps refreshing the stored entries, variant 1 stores the given list,
    // any other variant waits until the ready check passes
    public suspend operator fun invoke(argument: Any?) {
        `scope` = argument
        when (variant) {
            0 -> {
                val coroutineScope: CoroutineScope = `scope` as CoroutineScope
                while (coroutineScope.isActive) {
                    val entries = runCatching {
                        // A failed station load is swallowed and treated as an empty list, so l is
                        // still called each pass.
                        LocationUtils.toList((`interstitials`.stationSource as StationSource).loadStations())
                    }.getOrNull() ?: emptyList()
                    (`interstitials`.entriesStore as q0).l(entries)
                    // When fetchEntry returns non-null, l is called a second time with a
                    // one-element list of that entry.
                    val entry = `interstitials`.fetchEntry()
                    if (entry != null) {
                        (`interstitials`.entriesStore as q0).l(listOf(entry))
                    }
                    // delay counts milliseconds, so each pass waits about 291 seconds before
                    // isActive is checked again.
                    delay(291383L)
                }
            }
            1 -> {
                val list = `scope` as List<*>
                (`interstitials`.entriesStore as q0).l(LocationUtils.toList(list))
            }
            else -> {
                val coroutineScope: CoroutineScope = `scope` as CoroutineScope
                // Polls every 1295 ms until readyCheck returns true, casting its result to
                // Boolean.
                while (coroutineScope.isActive && !((`interstitials`.readyCheck as b).invoke() as Boolean)) {
                    delay(1295L)
                }
            }
        }
    }
}
