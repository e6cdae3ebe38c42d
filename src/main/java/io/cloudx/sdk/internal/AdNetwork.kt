package io.cloudx.sdk.internal

/** An ad network as the auction names it; CloudX's own bids are rendered by the SDK. */
data class AdNetwork(val name: String) {
    override fun toString() = name

    companion object {
        val CloudX = AdNetwork("CloudX")

        fun from(name: String): AdNetwork = if (name.equals(CloudX.name, ignoreCase = true)) CloudX else AdNetwork(name)
    }
}

