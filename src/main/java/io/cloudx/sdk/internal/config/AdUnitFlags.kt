package io.cloudx.sdk.internal.config

/** The arbiter runs for an ad unit when the config has an arbiter endpoint. */
internal fun isArbiterEnabledFor(config: Config, adUnit: Config.AdUnit): Boolean = config.arbiterEndpointUrl != null

/** Post-bid (a second, optimistic auction) runs for ad units the config lists under "postBidAdUnits". */
internal fun isPostBidEnabledFor(config: Config, adUnit: Config.AdUnit): Boolean = adUnit.id in config.postBidAdUnits
