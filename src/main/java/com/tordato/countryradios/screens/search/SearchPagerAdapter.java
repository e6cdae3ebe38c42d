/*
 * Supplies the search screen's pages from the SearchTab entries: the page count, each page's title
 * resource, and a new fragment per position. Ordinal 0 gets a SearchAllFragment, and ordinals 1
 * and 2 get a SearchShortFragment with ARG_CONTENT_TYPE 1 or 2. Any further entry makes
 * createFragment throw NoWhenBranchMatchedException.
 */
package com.tordato.countryradios.screens.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.NoWhenBranchMatchedException;

public final class SearchPagerAdapter extends FragmentStateAdapter {
    @Override
    public final Fragment createFragment(int position) {
        // The entry at position is looked up, and its ordinal decides the page. For example, an
        // entry with ordinal 2 yields a SearchShortFragment with content type 2, which
        // ResultsUiUpdater shows as podcasts.
        int ordinal = SearchTab.getEntries().get(position).ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                Fragment fragment = new SearchShortFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("ARG_CONTENT_TYPE", 2);
                fragment.setArguments(bundle);
                return fragment;
            }
            Fragment fragment = new SearchShortFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("ARG_CONTENT_TYPE", 1);
            fragment.setArguments(bundle);
            return fragment;
        }
        return new SearchAllFragment();
    }

    @Override
    public final int getItemCount() {
        return SearchTab.getEntries().size();
    }

    /**
     * The title of the page at position, as a string resource.
     */
    public final int getPageTitle(int position) {
        return SearchTab.getEntries().get(position).getTitleRes();
    }

    public SearchPagerAdapter(FragmentManager manager, Lifecycle lifecycle) {
        super(manager, lifecycle);
    }
}
