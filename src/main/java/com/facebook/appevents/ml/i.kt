package com.facebook.appevents.ml

import com.garlano.ituner.ad.natives.NativeAdView2
import com.tordato.countryradios.base.adapters.utils.ItemWrapper
import com.tordato.countryradios.base.adapters.utils.NativeAdItem

/** The app's list builder for the item adapters: their items with native ads placed between them. */
object i {
    /**
     * Wraps each of [items] in an [ItemWrapper] and puts a [NativeAdItem] made by [adFactory] after
     * every [interval] items. In a grid ([columns] columns of items [itemSpan] wide) the interval is
     * rounded up to whole rows, so an ad never splits a row; a list passes 0 columns. No ad follows
     * the last item. For example 20 list items with interval 8 give 8 items, an ad, 8 items, an ad,
     * 4 items.
     */
    @JvmStatic
    fun <T> n(adFactory: () -> Any?, items: List<*>, columns: Int, itemSpan: Int, interval: Int): MutableList<T> {
        val perRow = if (columns > 0 && itemSpan > 0) maxOf(1, columns / itemSpan) else 1
        val block = if (interval > 0) (interval + perRow - 1) / perRow * perRow else Int.MAX_VALUE
        val result = ArrayList<Any>(items.size + items.size / maxOf(block, 1))
        items.forEachIndexed { index, item ->
            if (index > 0 && index % block == 0) {
                result.add(NativeAdItem(adFactory() as NativeAdView2))
            }
            result.add(ItemWrapper(item))
        }
        @Suppress("UNCHECKED_CAST")
        return result as MutableList<T>
    }
}
