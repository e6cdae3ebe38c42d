package com.weldedor.android.xmediator.core.internal

/** Log texts of the auction step. */
internal object AuctionLogMessages {
    @JvmStatic
    fun skippedMessage() = "Auction skipped"
}
