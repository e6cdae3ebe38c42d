/*
 * Holds a tabbed screen's root, progress bar, TabLayout, ViewPager2, dynamic header, a content
 * frame and a text view. The constructor stores views supplied by the caller, and nothing is
 * looked up here. getRoot returns the RelativeLayout root.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ProgressBar progressBar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final MainActivityDynamicHeader header;
    public final FrameLayout contentFrame;
    public final TextView emptyText;

    /**
     * Parameter names differ from the fields they fill: the FrameLayout named emptyTv becomes
     * contentFrame, and the TextView named title becomes emptyText. Pass arguments by position,
     * not by name.
     */
    public TabPagerBinding(RelativeLayout root,
            ProgressBar progressBar,
            TabLayout tabLayout,
            ViewPager2 viewPager,
            MainActivityDynamicHeader mainActivityDynamicHeader,
            FrameLayout emptyTv,
            TextView title) {
        this.root = root;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.header = mainActivityDynamicHeader;
        this.contentFrame = emptyTv;
        this.emptyText = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
