/*
 * Produces sort-key functions for matching end-card companions or media files to a target size.
 * Variant 0 maps a VastCompanion through companionSortKey, and any other variant maps a
 * VastMediaFile through VastMediaFileSelector.resolutionSortKey.
 */
package io.cloudx.sdk.internal.renderer.vast.endcard;

import io.cloudx.sdk.internal.renderer.vast.VastCompanion;
import io.cloudx.sdk.internal.renderer.vast.VastMediaFile;
import io.cloudx.sdk.internal.renderer.vast.media.VastMediaFileSelector;

import kotlin.jvm.functions.Function1;

public final class VastEndCardSelector implements Function1 {
    // Selects which lambda body invoke runs.
    public final int variant;
    /**
     * The target width and height go unchanged to whichever key function runs, so callers compare
     * candidates against the same size.
     */
    public final int width;
    public final int height;

    public VastEndCardSelector(int width, int height, int variant) {
        this.variant = variant;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                VastCompanion vastCompanion = (VastCompanion) obj;
                return ((VastEndCardController.Companion) null).companionSortKey(this.width, this.height, vastCompanion);
            default:
                VastMediaFile vastMediaFile = (VastMediaFile) obj;
                return VastMediaFileSelector.resolutionSortKey(this.width, this.height, vastMediaFile);
        }
    }
}
