/*
 * Builds the rewarded ad adapter by copying fields from the SDK-supplied params into an
 * AdmobRewardedAdapter.
 */
package io.cloudx.adapter.googlewaterfall

import androidx.annotation.Keep
import io.cloudx.sdk.adapter.CloudXRewardedAdapter
import io.cloudx.sdk.adapter.CloudXRewardedAdapterFactory
import io.cloudx.sdk.adapter.CloudXRewardedAdapterParams

@Keep
object RewardedFactory : CloudXRewardedAdapterFactory() {
    /**
     * No context is passed on here; the reward from the params goes through alongside adm, server
     * extras, listener and logger.
     */
    override fun create(params: CloudXRewardedAdapterParams): CloudXRewardedAdapter =
        AdmobRewardedAdapter(
            adm = params.adm,
            serverExtras = params.serverExtras,
            reward = params.reward,
            listener = params.listener,
            logger = params.logger,
        )
}
