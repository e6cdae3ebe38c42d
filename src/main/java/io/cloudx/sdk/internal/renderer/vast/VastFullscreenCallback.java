/*
 * Defers an end-card step as a Function0 that holds a VastFullscreenAd and an EndCard. Variant 0
 * calls VastFullscreenAd.handleEndCard, and any other variant passes the same pair to the
 * container listener's onContainerEndCard and returns that call's result.
 */
package io.cloudx.sdk.internal.renderer.vast;

import io.cloudx.sdk.internal.renderer.vast.endcard.VastEndCardController;

import kotlin.jvm.functions.Function0;

public final class VastFullscreenCallback implements Function0 {
    // Selects which lambda body invoke runs.
    public final int variant;
    public final VastFullscreenAd ad;
    public final VastEndCardController.EndCard endCard;

    public VastFullscreenCallback(VastFullscreenAd vastFullscreenAd, VastEndCardController.EndCard endCard, int variant) {
        this.variant = variant;
        this.ad = vastFullscreenAd;
        this.endCard = endCard;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return VastFullscreenAd.handleEndCard(this.ad, this.endCard);
            default:
                return VastFullscreenAd$createContainerListener$1.onContainerEndCard(this.ad, this.endCard);
        }
    }
}
