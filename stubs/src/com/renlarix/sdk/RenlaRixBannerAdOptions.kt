// Stand-in for the "RenlaRix" SDK's banner options (see RenlaRix.kt), as the weldedor RenlaRix
// banner adapter calls them: the stand-in banner never refreshes by itself and plays no sound, so
// auto-refresh off and muted are what it always does.
package com.renlarix.sdk

fun RenlaRixBannerAd.setAutorefreshEnabled(enabled: Boolean) {}

fun RenlaRixBannerAd.setMuted(muted: Boolean) {}
