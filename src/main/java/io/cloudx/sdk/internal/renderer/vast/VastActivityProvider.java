/*
 * Wraps a VastPresentation in a no-argument Function0 that runs the primary action (variant 0),
 * the secondary action (variant 1) or the default action (any other value) on VastAdActivity and
 * returns its result.
 */
package io.cloudx.sdk.internal.renderer.vast;

import kotlin.jvm.functions.Function0;

public final class VastActivityProvider implements Function0 {
    // Selects which lambda body invoke runs.
    public final int variant;
    public final VastPresentation presentation;

    public VastActivityProvider(VastPresentation vastPresentation, int variant) {
        this.variant = variant;
        this.presentation = vastPresentation;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return VastAdActivity.runPrimaryAction(this.presentation);
            case 1:
                return VastAdActivity.runSecondaryAction(this.presentation);
            default:
                return VastAdActivity.runDefaultAction(this.presentation);
        }
    }
}
