package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

/** A network's native ad: once loaded, it renders itself into the app's layout. */
interface NativeAdapter : Loadable {
    var showListener: AdapterShowListener?

    fun isReady(): Boolean

    suspend fun render(adView: NativeView, impressionToken: String?): Either<AdapterShowError, NativeAdapterView>
}
