/*
 * Builds an AdmobAppOpenAdapter for each app-open request by copying the adm, server extras,
 * listener and logger from the params; no other arguments are passed.
 */
package io.cloudx.adapter.googlewaterfall

import androidx.annotation.Keep
import io.cloudx.sdk.adapter.CloudXAppOpenAdapter
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterFactory
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterParams

/**
 * Creates [AdmobAppOpenAdapter] instances for app-open placements.
 */
@Keep
object AppOpenFactory : CloudXAppOpenAdapterFactory() {
    override fun create(params: CloudXAppOpenAdapterParams): CloudXAppOpenAdapter =
        AdmobAppOpenAdapter(
            adm = params.adm,
            serverExtras = params.serverExtras,
            listener = params.listener,
            logger = params.logger,
        )
}
