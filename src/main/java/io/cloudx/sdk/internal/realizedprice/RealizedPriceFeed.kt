package io.cloudx.sdk.internal.realizedprice

import android.content.Context
import android.content.SharedPreferences

/** Realized prices kept in shared preferences, by ad unit. */
class SharedPrefsRealizedPriceStore(private val prefs: SharedPreferences) : RealizedPriceStore {
    override fun get(adUnitId: String): RealizedPrice? {
        val cpm = prefs.getFloat("cpm_$adUnitId", Float.NaN)
        if (cpm.isNaN()) return null
        return RealizedPrice(cpm.toDouble(), prefs.getLong("ts_$adUnitId", 0L))
    }

    fun put(adUnitId: String, price: RealizedPrice) {
        prefs.edit().putFloat("cpm_$adUnitId", price.cpm.toFloat()).putLong("ts_$adUnitId", price.timestampMs).apply()
    }

    companion object {
        fun from(context: Context) =
            SharedPrefsRealizedPriceStore(context.applicationContext.getSharedPreferences("cloudx_realized_price", Context.MODE_PRIVATE))
    }
}

/** Records the CPM each impression realized, for the arbiter and the next bid requests. */
class RealizedPriceFeed(private val store: SharedPrefsRealizedPriceStore) {
    fun record(adUnitId: String, cpm: Double) {
        if (cpm.isFinite() && cpm >= 0.0) store.put(adUnitId, RealizedPrice(cpm, System.currentTimeMillis()))
    }
}
