package com.tordato.countryradios.screens.common.adapters

import com.garlano.ituner.ad.natives.NativeAdView2
import com.tordato.countryradios.base.adapters.utils.ItemWrapper
import com.tordato.countryradios.base.adapters.utils.ListItem
import com.tordato.countryradios.base.adapters.utils.NativeAdItem

/**
 * Builds a BaseItemAdapter list (the adapters' wrapItems): every item wrapped, and a native ad
 * made by [adFactory] after the first [offset] items and then after every [interval] items.
 * [adSpan] is the ad's span; an ad never stands last, and no ad is added when either is 0.
 */
object AdListBuilder {
    @JvmStatic
    fun wrapWithAds(adFactory: () -> Any?, items: List<*>, offset: Int, adSpan: Int, interval: Int): MutableList<ListItem> {
        val result = ArrayList<ListItem>(items.size + 1)
        items.forEachIndexed { index, item ->
            val placed = index - offset
            if (adSpan > 0 && interval > 0 && index > 0 && placed >= 0 && placed % interval == 0) {
                result.add(NativeAdItem(adFactory() as NativeAdView2))
            }
            result.add(ItemWrapper(item))
        }
        return result
    }
}
