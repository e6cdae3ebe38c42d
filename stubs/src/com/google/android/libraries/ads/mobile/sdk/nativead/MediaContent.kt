// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.nativead

class MediaContent(val hasVideoContent: Boolean, val duration: Double, val aspectRatio: Float)
