/*
 * Wraps a NativeAdView2 as a ListItem whose equality and hash defer to the ad view; it never
 * equals an item of another class, such as ItemWrapper.
 */
package com.tordato.countryradios.base.adapters.utils

import com.garlano.ituner.ad.natives.NativeAdView2

class NativeAdItem(val nativeAd: NativeAdView2) : ListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NativeAdItem) return false

        if (nativeAd != other.nativeAd) return false

        return true
    }

    override fun hashCode(): Int {
        return nativeAd.hashCode()
    }

    override fun toString(): String {
        return "NativeAd(nativeAd=$nativeAd)"
    }

}
