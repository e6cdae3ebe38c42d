/*
 * Builds one banner ad view adapter per call, passing the bid markup, server extras, listener and
 * logger from the SDK's params.
 */
package io.cloudx.adapter.googlewaterfall

import androidx.annotation.Keep
import io.cloudx.sdk.adapter.CloudXAdViewAdapter
import io.cloudx.sdk.adapter.CloudXAdViewAdapterFactory
import io.cloudx.sdk.adapter.CloudXAdViewAdapterParams

@Keep
internal object AdViewFactory : CloudXAdViewAdapterFactory() {
  /**
   * Dispatcher and fallback grace period keep their defaults, Main and 250 ms.
   */
  override fun create(params: CloudXAdViewAdapterParams): CloudXAdViewAdapter = AdmobAdViewAdapter(
    adm = params.adm,
    serverExtras = params.serverExtras,
    listener = params.listener,
    logger = params.logger
  )
}
