package io.cloudx.sdk

/** Revenue of an ad, reported at its impression. */
interface CloudXAdRevenueListener {
    fun onAdRevenuePaid(cloudXAd: CloudXAd)
}

interface CloudXAdViewListener {
    fun onAdLoaded(cloudXAd: CloudXAd)
    fun onAdLoadFailed(adUnitId: String, cloudXError: CloudXError)
    fun onAdClicked(cloudXAd: CloudXAd)
    fun onAdExpanded(cloudXAd: CloudXAd)
    fun onAdCollapsed(cloudXAd: CloudXAd)
}

/** The callbacks every fullscreen format shares. */
interface CloudXFullscreenAdListener {
    fun onAdLoaded(cloudXAd: CloudXAd)
    fun onAdLoadFailed(adUnitId: String, cloudXError: CloudXError)
    fun onAdDisplayed(cloudXAd: CloudXAd)
    fun onAdDisplayFailed(cloudXAd: CloudXAd, cloudXError: CloudXError)
    fun onAdHidden(cloudXAd: CloudXAd)
    fun onAdClicked(cloudXAd: CloudXAd)
}

interface CloudXInterstitialListener : CloudXFullscreenAdListener

interface CloudXAppOpenListener : CloudXFullscreenAdListener

interface CloudXRewardedListener : CloudXFullscreenAdListener {
    fun onUserRewarded(cloudXAd: CloudXAd, reward: CloudXReward)
}

interface CloudXInitializationListener {
    fun onInitialized(configuration: CloudXSdkConfiguration)
    fun onInitializationFailed(error: CloudXError)
}

interface CloudXNativeAdListener {
    fun onAdLoaded(cloudXAd: CloudXAd, nativeAd: CloudXNativeAd)
    fun onAdLoadFailed(adUnitId: String, cloudXError: CloudXError)
    fun onAdClicked(cloudXAd: CloudXAd)
}
