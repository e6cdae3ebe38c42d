package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.tordato.countryradios.base.customviews.SearchDynamicHeaderView;
import com.tordato.radios.sg.R;

/**
 * View binding of cr_fragment_search (written from the views its screen binds).
 */
public final class CrFragmentSearchBinding implements ViewBinding {
    public final RelativeLayout root;
    public final TabLayout crSearchTabs;
    public final ViewPager2 crSearchViewPager;
    public final SearchDynamicHeaderView dynamicHeader;
    public final FrameLayout flSearchTabsBackground;
    public final ProgressBar pbLoading;

    public CrFragmentSearchBinding(RelativeLayout root, TabLayout crSearchTabs, ViewPager2 crSearchViewPager, SearchDynamicHeaderView dynamicHeader, FrameLayout flSearchTabsBackground, ProgressBar pbLoading) {
        this.root = root;
        this.crSearchTabs = crSearchTabs;
        this.crSearchViewPager = crSearchViewPager;
        this.dynamicHeader = dynamicHeader;
        this.flSearchTabsBackground = flSearchTabsBackground;
        this.pbLoading = pbLoading;
    }

    public static CrFragmentSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrFragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrFragmentSearchBinding bind(View root) {
        TabLayout crSearchTabs = ViewBindings.findChildViewById(root, R.id.cr_search_tabs);
        if (crSearchTabs == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.cr_search_tabs)));
        }
        ViewPager2 crSearchViewPager = ViewBindings.findChildViewById(root, R.id.cr_search_view_pager);
        if (crSearchViewPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.cr_search_view_pager)));
        }
        SearchDynamicHeaderView dynamicHeader = ViewBindings.findChildViewById(root, R.id.dynamic_header);
        if (dynamicHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.dynamic_header)));
        }
        FrameLayout flSearchTabsBackground = ViewBindings.findChildViewById(root, R.id.fl_search_tabs_background);
        if (flSearchTabsBackground == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.fl_search_tabs_background)));
        }
        ProgressBar pbLoading = ViewBindings.findChildViewById(root, R.id.pbLoading);
        if (pbLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.pbLoading)));
        }
        return new CrFragmentSearchBinding((RelativeLayout) root, crSearchTabs, crSearchViewPager, dynamicHeader, flSearchTabsBackground, pbLoading);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
