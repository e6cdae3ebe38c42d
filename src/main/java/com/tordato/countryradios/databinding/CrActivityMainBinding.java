/*
 * Holds four View references, for a root and three children, filled by three constructors that
 * each take differently typed views. inflate builds an instance from cr_fragment_home_tab_item,
 * storing the progress bar, list and empty-state text in bannerContainer, crMiniplayerContainer
 * and crBottombar. Because the fields are typed View, callers cast them back to whatever type the
 * chosen constructor stored.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tordato.radios.sg.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBindings;

public final class CrActivityMainBinding implements ViewBinding {
    public final View rootView;
    public final View bannerContainer;
    public final View crMiniplayerContainer;
    public final View crBottombar;

    public CrActivityMainBinding(RelativeLayout relativeLayout, ProgressBar progressBar, RecyclerView recyclerView, TextView textView) {
        this.rootView = relativeLayout;
        this.bannerContainer = progressBar;
        this.crMiniplayerContainer = recyclerView;
        this.crBottombar = textView;
    }

    public CrActivityMainBinding(CoordinatorLayout coordinatorLayout, FrameLayout frameLayout, BottomNavigationView bottomNavigationView, FrameLayout miniplayerFrame) {
        this.rootView = coordinatorLayout;
        this.bannerContainer = frameLayout;
        this.crBottombar = bottomNavigationView;
        this.crMiniplayerContainer = miniplayerFrame;
    }

    /**
     * The RelativeLayout argument is not stored; rootView takes the ImageButton, so getRoot
     * returns that button for instances made this way.
     */
    public CrActivityMainBinding(RelativeLayout relativeLayout, ImageButton imageButton, Button button, TextView firstText, TextView secondText) {
        this.rootView = imageButton;
        this.bannerContainer = button;
        this.crMiniplayerContainer = firstText;
        this.crBottombar = secondText;
    }

    /**
     * Inflates without attaching, so the caller adds getRoot to viewGroup. The ids are looked up
     * in the order pb_loading, rv_list, tv_empty, and i holds the one in progress, so the first
     * absent id is the one reported.
     */
    public static CrActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.cr_fragment_home_tab_item, viewGroup, false);
        int i = R.id.pb_loading;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.pb_loading);
        if (progressBar != null) {
            i = R.id.rv_list;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rv_list);
            if (recyclerView != null) {
                i = R.id.tv_empty;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_empty);
                if (textView != null) {
                    // The inflated root must be a RelativeLayout, otherwise this cast throws
                    // ClassCastException.
                    return new CrActivityMainBinding((RelativeLayout) inflate, progressBar, recyclerView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
