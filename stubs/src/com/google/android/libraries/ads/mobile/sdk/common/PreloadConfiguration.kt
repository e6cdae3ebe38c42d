// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.common

/** What a preloader loads ([request]) and how many ready ads it keeps ([bufferSize]). */
class PreloadConfiguration @JvmOverloads constructor(val request: AdRequest, val bufferSize: Int = 2)
