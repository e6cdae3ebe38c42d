// Stand-in for the "MibeFen" ad-quality SDK (see ../MibeFen.kt).
package com.mibefen.sdk.engine.adformat

enum class AdFormat { BANNER, INTERSTITIAL, REWARDED, NATIVE, APP_OPEN }
