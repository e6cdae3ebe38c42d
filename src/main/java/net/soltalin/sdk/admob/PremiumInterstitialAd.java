package net.soltalin.sdk.admob;

/**
 * The premium interstitial mediation adapter, beside PremiumUnifiedNativeAd. The app names it as the key
 * of the ad-source extras (npa) on its AdMob interstitial requests.
 */
public class PremiumInterstitialAd {
}
