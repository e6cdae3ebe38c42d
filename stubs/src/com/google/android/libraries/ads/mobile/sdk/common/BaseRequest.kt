// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
// What every ad request carries: its ad unit, extras and custom targeting.
package com.google.android.libraries.ads.mobile.sdk.common

import android.os.Bundle

open class BaseRequest internal constructor(
    val adUnitId: String,
    val googleExtrasBundle: Bundle,
    val adSourceExtrasBundles: Map<Class<*>, Bundle>,
    val customTargeting: Map<String, String>,
) {
    abstract class Builder<B : Builder<B>>(internal val adUnitId: String) {
        internal var googleExtras = Bundle()
        internal val adSourceExtras = LinkedHashMap<Class<*>, Bundle>()
        internal val customTargeting = LinkedHashMap<String, String>()
        internal var requestAgent: String? = null

        @Suppress("UNCHECKED_CAST")
        private fun self(): B = this as B

        fun setGoogleExtrasBundle(extras: Bundle): B { googleExtras = Bundle(extras); return self() }
        fun putAdSourceExtrasBundle(adapterClass: Class<*>, extras: Bundle): B { adSourceExtras[adapterClass] = Bundle(extras); return self() }
        fun putCustomTargeting(key: String, value: String): B { customTargeting[key] = value; return self() }
        fun setRequestAgent(agent: String): B { requestAgent = agent; return self() }
    }
}
