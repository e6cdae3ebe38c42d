/*
 * Tells a grid how many columns each item of a ConcatAdapter spans. Each global position is mapped
 * to its child adapter and local position; category rows from WorldCategoryAdapter fill the whole
 * row, and every other row's span comes from the TabItemAdapter, given resources and the local
 * position.
 */
package com.tordato.countryradios.screens.world;

import android.content.Context;
import android.util.Pair;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.base.ui.WrapContentGridLayoutManager;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;

public final class WorldSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ConcatAdapter adapter;
    public final Context context;
    public final WrapContentGridLayoutManager layoutManager;
    public final TabItemAdapter sizeProvider;

    public WorldSpanSizeLookup(ConcatAdapter adapter, WrapContentGridLayoutManager layoutManager, TabItemAdapter sizeProvider, Context context) {
        super();
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.sizeProvider = sizeProvider;
        this.context = context;
    }

    @Override
    public final int getSpanSize(int position) {
        // If the first child adapter has 2 items, global position 3 maps to local position 1 in
        // the second child.
        Pair<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>, Integer> wrappedAdapterAndPosition = adapter.getWrappedAdapterAndPosition(position);
        RecyclerView.Adapter<?> adapter = wrappedAdapterAndPosition.first;
        int intValue = wrappedAdapterAndPosition.second;
        // Category rows take the full width of the grid
        if (adapter instanceof WorldCategoryAdapter) {
            return layoutManager.getSpanCount();
        }
        // The local position is passed, not the global one, so the size provider sees indices
        // within its own list.
        return sizeProvider.getSpanSize(context.getResources(), intValue);
    }
}
