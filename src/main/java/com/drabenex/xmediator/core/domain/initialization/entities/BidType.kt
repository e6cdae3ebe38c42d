package com.drabenex.xmediator.core.domain.initialization.entities

/** The creative kind a bid slot asks for; [value] is its name in the server config. */
enum class BidType(val value: String) {
    VAST("vast"),
    MRAID("mraid"),
}
