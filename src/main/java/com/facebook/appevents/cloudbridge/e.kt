package com.facebook.appevents.cloudbridge

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** The app's price formatting (store prices come in micros, millionths of the currency unit) and JSON reading. */
object e {
    /** Formats [priceMicros] of [currencyCode] as a currency amount in [locale], e.g. 9790000 EUR -> "9,79 €". */
    @JvmStatic
    fun t(priceMicros: Long, currencyCode: String, locale: Locale): String {
        val format = NumberFormat.getCurrencyInstance(locale)
        format.currency = Currency.getInstance(currencyCode)
        return format.format(priceMicros / 1_000_000.0)
    }

    /** Reads [json] as an object of [type] (Gson). */
    @JvmStatic
    fun h(json: String, type: Class<*>): Any? = com.google.gson.Gson().fromJson(json, type)
}
