package com.tordato.countryradios.screens.common.adapters;

import android.content.res.Resources;

import com.tordato.radios.sg.R;

/**
 * One instance per row kind: 0 item, 1 ad, 2 header. Span counts come from integer resources,
 * picked by the grid flag z.
 */
public final class SpanPolicy implements SpanCountSource, AdIntervalSource {

    public static final SpanPolicy ITEM = new SpanPolicy(0);
    public static final SpanPolicy AD = new SpanPolicy(1);
    public static final SpanPolicy HEADER = new SpanPolicy(2);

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
