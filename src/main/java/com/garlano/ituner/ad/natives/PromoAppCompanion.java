package com.garlano.ituner.ad.natives;

/**
 * Holds no state. PromoApp.Companion keeps an instance of it.
 */
public final class PromoAppCompanion {
    public PromoAppCompanion() {
    }
}
