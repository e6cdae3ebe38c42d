/*
 * Builds the native ad adapter by copying fields from the SDK-supplied params into an
 * AdmobNativeAdapter.
 */
package io.cloudx.adapter.googlewaterfall

import androidx.annotation.Keep
import io.cloudx.sdk.adapter.CloudXNativeAdAdapter
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterFactory
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterParams

@Keep
object NativeFactory : CloudXNativeAdAdapterFactory() {
    /**
     * Unlike the rewarded factory, this one passes the Android context through, along with adm and
     * server extras.
     */
    override fun create(params: CloudXNativeAdAdapterParams): CloudXNativeAdAdapter =
        AdmobNativeAdapter(
            context = params.context,
            adm = params.adm,
            serverExtras = params.serverExtras,
            listener = params.listener,
            logger = params.logger,
        )
}
