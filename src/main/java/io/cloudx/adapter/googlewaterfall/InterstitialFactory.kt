package io.cloudx.adapter.googlewaterfall

import androidx.annotation.Keep
import io.cloudx.sdk.adapter.CloudXInterstitialAdapter
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterFactory
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterParams

/**
 * Adapter factory that instantiates [AdmobInterstitialAdapter] for INTERSTITIAL ad requests.
 *
 * Every call returns a fresh adapter.
 */
@Keep
public object InterstitialFactory : CloudXInterstitialAdapterFactory() {

    /**
     * Each call returns a new adapter, with adm, server extras, listener and logger passed
     * straight through from params.
     */
    override fun create(params: CloudXInterstitialAdapterParams): CloudXInterstitialAdapter =
        AdmobInterstitialAdapter(
            adm = params.adm,
            serverExtras = params.serverExtras,
            listener = params.listener,
            logger = params.logger,
        )
}
