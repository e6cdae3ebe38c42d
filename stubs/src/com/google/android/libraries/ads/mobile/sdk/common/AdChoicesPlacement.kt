// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.common

/** The corner of a native ad where the AdChoices icon goes. */
enum class AdChoicesPlacement { TOP_RIGHT }
