package io.cloudx.sdk

enum class CloudXAdFormat {
    APP_OPEN, BANNER, INTERSTITIAL, REWARDED, NATIVE, MREC
}
