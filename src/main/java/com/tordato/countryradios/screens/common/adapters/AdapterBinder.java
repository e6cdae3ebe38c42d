/*
 * Wires a RecyclerView for either the home tab or the search results. Each method reads the span
 * count and sub-adapters from the application's remote config and builds the matching adapter with
 * the station placeholder drawable. It gives a grid layout manager a span lookup that asks that
 * adapter how wide each row is. It then sets the adapter, the layout manager and a margin
 * decoration, and returns the adapter so the caller can feed it data.
 */
package com.tordato.countryradios.screens.common.adapters;

import android.content.Context;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.base.ui.WrapContentGridLayoutManager;
import com.tordato.countryradios.remoteconfig.RemoteConfigManager;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;
import com.tordato.countryradios.screens.search.SearchResultsAdapter;
import com.tordato.radios.sg.R;

public abstract class AdapterBinder {

    public static TabItemAdapter bindHomeAdapter(Context context, RecyclerView recyclerView) {
        TabItemAdapter adapter;
        GridLayoutManager layoutManager;
        CountryRadiosApplication.Companion.getClass();
        RemoteConfigManager config = (CountryRadiosApplication.instance == null ? null : CountryRadiosApplication.instance).remoteConfigManager;
        // The adapter and the grid below both take the same getSpanCount value, so the widths the
        // adapter reports for each position are measured against the grid's real column count.
        adapter = new TabItemAdapter(AppCompatResources.getDrawable(context, R.drawable.mytuner_vec_placeholder_stations), config.getSpanCount(), config.getHeaderAdapter(), config.getFooterAdapter(), config.getListAdapter());
        layoutManager = new WrapContentGridLayoutManager(context, config.getSpanCount());
        layoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(adapter, context));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Decorations add up, so binding the same RecyclerView twice adds a second margin and
        // doubles every item's offsets.
        recyclerView.addItemDecoration(new MarginDecoration(recyclerView.getContext()));
        return adapter;
    }

    public static SearchResultsAdapter bindSearchAdapter(Context context, RecyclerView recyclerView) {
        SearchResultsAdapter adapter;
        GridLayoutManager layoutManager;
        CountryRadiosApplication.Companion.getClass();
        RemoteConfigManager config = (CountryRadiosApplication.instance == null ? null : CountryRadiosApplication.instance).remoteConfigManager;
        adapter = new SearchResultsAdapter(AppCompatResources.getDrawable(context, R.drawable.mytuner_vec_placeholder_stations), config.getSpanCount(), config.getHeaderAdapter(), config.getFooterAdapter(), config.getListAdapter());
        layoutManager = new WrapContentGridLayoutManager(context, config.getSpanCount());
        // Same wiring as the home binder; only the adapter and lookup types differ.
        layoutManager.setSpanSizeLookup(new SearchSpanSizeLookup(adapter, context));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MarginDecoration(recyclerView.getContext()));
        return adapter;
    }
}
