/*
 * Gives every RecyclerView item the same pixel margin on all four sides, read once from a
 * dimension resource. Neighbours therefore sit two margins apart: with 8px, items are 16px apart
 * and 8px from the list edge.
 */
package com.tordato.countryradios.screens.common.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tordato.radios.sg.R;

public final class MarginDecoration extends RecyclerView.ItemDecoration {

    public final int margin;

    public MarginDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.common_item_margin_decoration);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.set(margin, margin, margin, margin);
    }
}
