/*
 * Lists the auction stages, each paired with a short fixed code string kept in the public code
 * field.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public enum AuctionStage {
    SERVER_BIDDING("sb"),
    CLIENT_BIDDING("cb"),
    WATERFALL_RESULT("wr"),
    INSTANCE_SOFT_TIMEOUT("ist"),
    ALREADY_LOADED("al");

    @NotNull
    public final String code;

    AuctionStage(String code) {
        this.code = code;
    }
}
