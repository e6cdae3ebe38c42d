/*
 * Holds sound muting, banner check flags and an optional interstitial seconds limit, with a
 * default instance.
 */
package com.garlano.coreprovider.ads.mibefen

data class MibeFenParams(
    val muteSound: Boolean,
    val checkBanners: Boolean,
    val checkMrecBanners: Boolean,
    val interstitialSecondsLimit: Int?
) {
    companion object {
        /**
         * Default: sound muted, both banner checks off, interstitial limit 15.
         */
        val DEFAULT = MibeFenParams(true, false, false, 15)
    }
}
