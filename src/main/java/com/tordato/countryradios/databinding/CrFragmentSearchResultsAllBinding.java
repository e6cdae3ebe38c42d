package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.sg.R;

/**
 * View binding of cr_fragment_search_results_all (SearchAllFragment): the stations section and the
 * podcasts section, each an included cr_fragment_search_results_short.
 */
public final class CrFragmentSearchResultsAllBinding implements ViewBinding {
    public final ScrollView root;
    public final CrFragmentSearchResultsShortBinding stationsResults;
    public final CrFragmentSearchResultsShortBinding podcastsResults;

    public CrFragmentSearchResultsAllBinding(ScrollView root, CrFragmentSearchResultsShortBinding stationsResults,
                                             CrFragmentSearchResultsShortBinding podcastsResults) {
        this.root = root;
        this.stationsResults = stationsResults;
        this.podcastsResults = podcastsResults;
    }

    public static CrFragmentSearchResultsAllBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_search_results_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrFragmentSearchResultsAllBinding bind(View root) {
        int id = R.id.stations_results;
        View stations = ViewBindings.findChildViewById(root, id);
        if (stations != null) {
            id = R.id.podcasts_results;
            View podcasts = ViewBindings.findChildViewById(root, id);
            if (podcasts != null) {
                return new CrFragmentSearchResultsAllBinding((ScrollView) root,
                        CrFragmentSearchResultsShortBinding.bind(stations), CrFragmentSearchResultsShortBinding.bind(podcasts));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
