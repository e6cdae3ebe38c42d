package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;
import com.tordato.radios.sg.R;

/**
 * View binding of cr_fragment_home (HomeFragment): the header, the tab strip over its background,
 * the pager, the progress bar and the error text.
 */
public final class CrFragmentHomeBinding implements ViewBinding {
    public final View root;
    public final MainActivityDynamicHeader dynamicHeader;
    public final FrameLayout flHomeTabsBackground;
    public final TabLayout crHomeTabs;
    public final ViewPager2 crHomeViewPager;
    public final ProgressBar crHomeProgress;
    public final TextView tvError;

    public CrFragmentHomeBinding(View root, MainActivityDynamicHeader dynamicHeader, FrameLayout flHomeTabsBackground,
                                 TabLayout crHomeTabs, ViewPager2 crHomeViewPager, ProgressBar crHomeProgress, TextView tvError) {
        this.root = root;
        this.dynamicHeader = dynamicHeader;
        this.flHomeTabsBackground = flHomeTabsBackground;
        this.crHomeTabs = crHomeTabs;
        this.crHomeViewPager = crHomeViewPager;
        this.crHomeProgress = crHomeProgress;
        this.tvError = tvError;
    }

    public static CrFragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrFragmentHomeBinding bind(View root) {
        int id = R.id.dynamic_header;
        MainActivityDynamicHeader dynamicHeader = ViewBindings.findChildViewById(root, id);
        if (dynamicHeader != null) {
            id = R.id.fl_home_tabs_background;
            FrameLayout background = ViewBindings.findChildViewById(root, id);
            if (background != null) {
                id = R.id.cr_home_tabs;
                TabLayout tabs = ViewBindings.findChildViewById(root, id);
                if (tabs != null) {
                    id = R.id.cr_home_view_pager;
                    ViewPager2 pager = ViewBindings.findChildViewById(root, id);
                    if (pager != null) {
                        id = R.id.cr_home_progress;
                        ProgressBar progress = ViewBindings.findChildViewById(root, id);
                        if (progress != null) {
                            id = R.id.tv_error;
                            TextView error = ViewBindings.findChildViewById(root, id);
                            if (error != null) {
                                return new CrFragmentHomeBinding(root, dynamicHeader, background, tabs, pager, progress, error);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
