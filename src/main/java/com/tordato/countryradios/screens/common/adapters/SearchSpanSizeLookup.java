/*
 * Lets a grid layout manager size each search-result row by asking the SearchResultsAdapter,
 * passing resources freshly taken from the stored context along with the position.
 */
package com.tordato.countryradios.screens.common.adapters;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tordato.countryradios.screens.search.SearchResultsAdapter;

public final class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final Context context;
    public final SearchResultsAdapter adapter;

    public SearchSpanSizeLookup(SearchResultsAdapter adapter, Context context) {
        super();
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final int getSpanSize(int position) {
        Resources resources = context.getResources();
        // GridLayoutManager rejects a span size above its span count, so the adapter's value must
        // stay within the count the binder set.
        return adapter.getSpanSize(resources, position);
    }
}
