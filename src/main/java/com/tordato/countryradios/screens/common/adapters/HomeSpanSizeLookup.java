/*
 * Lets a grid layout manager size each home-tab row by asking the TabItemAdapter. Resources are
 * read from the stored context on every call, so current configuration values are used rather than
 * cached ones.
 */
package com.tordato.countryradios.screens.common.adapters;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;

public final class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final Context context;
    public final TabItemAdapter adapter;

    public HomeSpanSizeLookup(TabItemAdapter adapter, Context context) {
        super();
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final int getSpanSize(int position) {
        Resources resources = context.getResources();
        return adapter.getSpanSize(resources, position);
    }
}
