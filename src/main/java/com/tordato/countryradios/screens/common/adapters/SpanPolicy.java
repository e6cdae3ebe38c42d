package com.tordato.countryradios.screens.common.adapters;

import android.content.res.Resources;

import com.tordato.radios.sg.R;

/**
 * One instance per row kind: 0 item, 1 ad, 2 header; 3 item and 4 ad of the four-column grid
 * (tablets with USE_GRID_FOUR). Span counts come from integer resources, picked by the grid flag z;
 * in the four-column grid an item takes one column in grid mode and the whole row otherwise, and an
 * ad always takes the whole row.
 */
public final class SpanPolicy implements SpanCountSource, AdIntervalSource {

    public static final SpanPolicy ITEM = new SpanPolicy(0);
    public static final SpanPolicy AD = new SpanPolicy(1);
    public static final SpanPolicy HEADER = new SpanPolicy(2);
    public static final SpanPolicy GRID_FOUR_ITEM = new SpanPolicy(3);
    public static final SpanPolicy GRID_FOUR_AD = new SpanPolicy(4);

    public final int kind;

    public SpanPolicy(int i) {
        this.kind = i;
    }

    @Override
    public final int getSpanCount(Resources resources, boolean z) {
        // Only ads have their own spans; every other kind uses the item spans.
        switch (this.kind) {
            case 1:
                return resources.getInteger(z ? R.integer.v_best_span_ad_grid : R.integer.v_best_span_ad_list);
            case 3:
                return z ? 1 : 4;
            case 4:
                return 4;
            default:
                return resources.getInteger(z ? R.integer.v_best_span_item_grid : R.integer.v_best_span_item_list);
        }
    }

    @Override
    public final int getAdInterval(Resources resources) {
        // The ad interval does not depend on kind, so every instance returns the same resource
        // value.
        return resources.getInteger(R.integer.v_best_span_ad_interval);
    }
}
