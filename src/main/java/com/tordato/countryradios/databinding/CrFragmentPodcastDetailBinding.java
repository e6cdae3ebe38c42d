package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tordato.radios.sg.R;

/**
 * View binding of cr_fragment_podcast_detail (written from the views its screen binds).
 */
public final class CrFragmentPodcastDetailBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final ImageButton btnClose;
    public final TextView tvToolbarTitle;
    public final ImageView toolbarImage;
    public final ImageButton btnToggleFavorite;
    public final LinearLayout headerLayout;
    public final ImageView ivPodcastIcon;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final TextView tvPodcastDescription;
    public final TextView showMoreButton;
    public final RecyclerView rvEpisodes;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final FloatingActionButton fabScrollToTop;

    public CrFragmentPodcastDetailBinding(CoordinatorLayout root, AppBarLayout appBarLayout, Toolbar toolbar, ImageButton btnClose, TextView tvToolbarTitle, ImageView toolbarImage, ImageButton btnToggleFavorite, LinearLayout headerLayout, ImageView ivPodcastIcon, TextView tvTitle, TextView tvSubtitle, TextView tvPodcastDescription, TextView showMoreButton, RecyclerView rvEpisodes, ProgressBar progressBar, TextView statusText, FloatingActionButton fabScrollToTop) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.btnClose = btnClose;
        this.tvToolbarTitle = tvToolbarTitle;
        this.toolbarImage = toolbarImage;
        this.btnToggleFavorite = btnToggleFavorite;
        this.headerLayout = headerLayout;
        this.ivPodcastIcon = ivPodcastIcon;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvPodcastDescription = tvPodcastDescription;
        this.showMoreButton = showMoreButton;
        this.rvEpisodes = rvEpisodes;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.fabScrollToTop = fabScrollToTop;
    }

    public static CrFragmentPodcastDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrFragmentPodcastDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_podcast_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrFragmentPodcastDetailBinding bind(View root) {
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(root, R.id.app_bar_layout);
        if (appBarLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.app_bar_layout)));
        }
        Toolbar toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.toolbar)));
        }
        ImageButton btnClose = ViewBindings.findChildViewById(root, R.id.btn_close);
        if (btnClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.btn_close)));
        }
        TextView tvToolbarTitle = ViewBindings.findChildViewById(root, R.id.tv_toolbar_title);
        if (tvToolbarTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tv_toolbar_title)));
        }
        ImageView toolbarImage = ViewBindings.findChildViewById(root, R.id.toolbar_image);
        if (toolbarImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.toolbar_image)));
        }
        ImageButton btnToggleFavorite = ViewBindings.findChildViewById(root, R.id.btn_toggle_favorite);
        if (btnToggleFavorite == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.btn_toggle_favorite)));
        }
        LinearLayout headerLayout = ViewBindings.findChildViewById(root, R.id.header_layout);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.header_layout)));
        }
        ImageView ivPodcastIcon = ViewBindings.findChildViewById(root, R.id.iv_podcast_icon);
        if (ivPodcastIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.iv_podcast_icon)));
        }
        TextView tvTitle = ViewBindings.findChildViewById(root, R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tv_title)));
        }
        TextView tvSubtitle = ViewBindings.findChildViewById(root, R.id.tv_subtitle);
        if (tvSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tv_subtitle)));
        }
        TextView tvPodcastDescription = ViewBindings.findChildViewById(root, R.id.tv_podcast_description);
        if (tvPodcastDescription == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tv_podcast_description)));
        }
        TextView showMoreButton = ViewBindings.findChildViewById(root, R.id.show_more_button);
        if (showMoreButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.show_more_button)));
        }
        RecyclerView rvEpisodes = ViewBindings.findChildViewById(root, R.id.rv_episodes);
        if (rvEpisodes == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.rv_episodes)));
        }
        ProgressBar progressBar = ViewBindings.findChildViewById(root, R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.progress_bar)));
        }
        TextView statusText = ViewBindings.findChildViewById(root, R.id.status_text);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.status_text)));
        }
        FloatingActionButton fabScrollToTop = ViewBindings.findChildViewById(root, R.id.fab_scroll_to_top);
        if (fabScrollToTop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.fab_scroll_to_top)));
        }
        return new CrFragmentPodcastDetailBinding((CoordinatorLayout) root, appBarLayout, toolbar, btnClose, tvToolbarTitle, toolbarImage, btnToggleFavorite, headerLayout, ivPodcastIcon, tvTitle, tvSubtitle, tvPodcastDescription, showMoreButton, rvEpisodes, progressBar, statusText, fabScrollToTop);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
