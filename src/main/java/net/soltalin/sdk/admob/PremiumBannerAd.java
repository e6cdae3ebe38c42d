package net.soltalin.sdk.admob;

/**
 * The premium banner mediation adapter, beside PremiumUnifiedNativeAd. The app names it as the key
 * of the ad-source extras (npa) on its AdMob banner requests.
 */
public class PremiumBannerAd {
}
