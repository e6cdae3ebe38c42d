/*
 * Builds, on each invoke, a one-line error text for a failed ad creation, picking the ad format
 * word from the branch set at construction. The ad unit id, error code and description are
 * captured once and read only when invoke runs, so the string is never built unless a caller asks
 * for it.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation;



import kotlin.jvm.functions.Function0;

public final class AdCreationErrorMessage implements Function0 {
    /**
     * Branch 0 picks banner and 1 picks interstitial; any other value, negative ones included,
     * falls through to rewarded.
     */
    public final int branch;
    public final String adUnitId;
    public final int errorCode;
    public final String description;

    public AdCreationErrorMessage(String adUnitId, int errorCode, String description, int branch) {
        this.branch = branch;
        this.adUnitId = adUnitId;
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override
    public final Object invoke() {
        return switch (this.branch) {
            case 0 -> {
                String adUnitId = this.adUnitId;
                int errorCode = this.errorCode;
                String description = this.description;
                // The description is appended last, so it always ends the message.
                yield new StringBuilder("Failed to create banner: ").append(adUnitId).append(" - code: ").append(errorCode).append(" - description: ").append(description).toString();
            }
            // For example, ad unit "u1", code 3 and description "x" under branch 1 give "Failed to
            // create interstitial: u1 - code: 3 - description: x".
            case 1 -> {
                String adUnitId = this.adUnitId;
                int errorCode = this.errorCode;
                String description = this.description;
                yield new StringBuilder("Failed to create interstitial: ").append(adUnitId).append(" - code: ").append(errorCode).append(" - description: ").append(description).toString();
            }
            default -> {
                String adUnitId = this.adUnitId;
                int errorCode = this.errorCode;
                String description = this.description;
                yield new StringBuilder("Failed to create rewarded: ").append(adUnitId).append(" - code: ").append(errorCode).append(" - description: ").append(description).toString();
            }
        };
    }
}
