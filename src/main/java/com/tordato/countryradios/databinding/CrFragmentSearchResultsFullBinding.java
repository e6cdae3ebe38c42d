package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tordato.countryradios.base.customviews.ListingTypeView;
import com.tordato.radios.sg.R;

/** Binding of cr_fragment_search_results_full: back button, title, list/grid switch and the list. */
public final class CrFragmentSearchResultsFullBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton ibBack;
    public final TextView listTitle;
    public final ListingTypeView ibListFormat;
    public final RecyclerView resultsFullList;

    private CrFragmentSearchResultsFullBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ibBack = rootView.findViewById(R.id.ib_back);
        this.listTitle = rootView.findViewById(R.id.list_title);
        this.ibListFormat = rootView.findViewById(R.id.ib_list_format);
        this.resultsFullList = rootView.findViewById(R.id.results_full_list);
    }

    public static CrFragmentSearchResultsFullBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_search_results_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CrFragmentSearchResultsFullBinding((LinearLayout) root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
