package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.tordato.radios.sg.R;

/**
 * View binding of podcast_episode_detail (written from the views its screen binds).
 */
public final class PodcastEpisodeDetailBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appBarLayout;
    public final ImageButton btnClose;
    public final ImageView headerImage;
    public final TextView tvToolbarTitle;
    public final ImageView ivEpisodeArtwork;
    public final TextView tvEpisodeTitle;
    public final TextView tvEpisodeSubtitle;
    public final Button btnPlayEpisode;
    public final TabLayout tabLayout;
    public final LinearLayout transcriptionSearchBar;
    public final EditText etSearch;
    public final ImageButton btnClearSearch;
    public final NestedScrollView scrollView;
    public final TextView tvSynopsis;
    public final LinearLayout sectionChapters;
    public final LinearLayout chaptersList;
    public final LinearLayout chaptersContainer;
    public final LinearLayout sectionHighlights;
    public final LinearLayout highlightsContainer;
    public final RecyclerView rvTranscript;
    public final ProgressBar pbLoading;
    public final FloatingActionButton fabSyncTranscript;
    public final FloatingActionButton fabScrollToTop;
    public final TextView transcriptPlaceholder;

    public PodcastEpisodeDetailBinding(CoordinatorLayout root, AppBarLayout appBarLayout, ImageButton btnClose, ImageView headerImage, TextView tvToolbarTitle, ImageView ivEpisodeArtwork, TextView tvEpisodeTitle, TextView tvEpisodeSubtitle, Button btnPlayEpisode, TabLayout tabLayout, LinearLayout transcriptionSearchBar, EditText etSearch, ImageButton btnClearSearch, NestedScrollView scrollView, TextView tvSynopsis, LinearLayout sectionChapters, LinearLayout chaptersList, LinearLayout chaptersContainer, LinearLayout sectionHighlights, LinearLayout highlightsContainer, RecyclerView rvTranscript, ProgressBar pbLoading, FloatingActionButton fabSyncTranscript, FloatingActionButton fabScrollToTop, TextView transcriptPlaceholder) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.btnClose = btnClose;
        this.headerImage = headerImage;
        this.tvToolbarTitle = tvToolbarTitle;
        this.ivEpisodeArtwork = ivEpisodeArtwork;
        this.tvEpisodeTitle = tvEpisodeTitle;
        this.tvEpisodeSubtitle = tvEpisodeSubtitle;
        this.btnPlayEpisode = btnPlayEpisode;
        this.tabLayout = tabLayout;
        this.transcriptionSearchBar = transcriptionSearchBar;
        this.etSearch = etSearch;
        this.btnClearSearch = btnClearSearch;
        this.scrollView = scrollView;
        this.tvSynopsis = tvSynopsis;
        this.sectionChapters = sectionChapters;
        this.chaptersList = chaptersList;
        this.chaptersContainer = chaptersContainer;
        this.sectionHighlights = sectionHighlights;
        this.highlightsContainer = highlightsContainer;
        this.rvTranscript = rvTranscript;
        this.pbLoading = pbLoading;
        this.fabSyncTranscript = fabSyncTranscript;
        this.fabScrollToTop = fabScrollToTop;
        this.transcriptPlaceholder = transcriptPlaceholder;
    }

    public static PodcastEpisodeDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PodcastEpisodeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.podcast_episode_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PodcastEpisodeDetailBinding bind(View root) {
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(root, R.id.app_bar_layout);
        if (appBarLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.app_bar_layout)));
        }
        ImageButton btnClose = ViewBindings.findChildViewById(root, R.id.btn_close);
        if (btnClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.btn_close)));
        }
        ImageView headerImage = ViewBindings.findChildViewById(root, R.id.header_image);
        if (headerImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.header_image)));
        }
        TextView tvToolbarTitle = ViewBindings.findChildViewById(root, R.id.tv_toolbar_title);
        if (tvToolbarTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tv_toolbar_title)));
        }
        ImageView ivEpisodeArtwork = ViewBindings.findChildViewById(root, R.id.iv_episode_artwork);
        if (ivEpisodeArtwork == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.iv_episode_artwork)));
        }
        TextView tvEpisodeTitle = ViewBindings.findChildViewById(root, R.id.tv_episode_title);
        if (tvEpisodeTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tv_episode_title)));
        }
        TextView tvEpisodeSubtitle = ViewBindings.findChildViewById(root, R.id.tv_episode_subtitle);
        if (tvEpisodeSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tv_episode_subtitle)));
        }
        Button btnPlayEpisode = ViewBindings.findChildViewById(root, R.id.btn_play_episode);
        if (btnPlayEpisode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.btn_play_episode)));
        }
        TabLayout tabLayout = ViewBindings.findChildViewById(root, R.id.tab_layout);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tab_layout)));
        }
        LinearLayout transcriptionSearchBar = ViewBindings.findChildViewById(root, R.id.transcription_search_bar);
        if (transcriptionSearchBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.transcription_search_bar)));
        }
        EditText etSearch = ViewBindings.findChildViewById(root, R.id.et_search);
        if (etSearch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.et_search)));
        }
        ImageButton btnClearSearch = ViewBindings.findChildViewById(root, R.id.btn_clear_search);
        if (btnClearSearch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.btn_clear_search)));
        }
        NestedScrollView scrollView = ViewBindings.findChildViewById(root, R.id.scroll_view);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.scroll_view)));
        }
        TextView tvSynopsis = ViewBindings.findChildViewById(root, R.id.tv_synopsis);
        if (tvSynopsis == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tv_synopsis)));
        }
        LinearLayout sectionChapters = ViewBindings.findChildViewById(root, R.id.section_chapters);
        if (sectionChapters == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.section_chapters)));
        }
        LinearLayout chaptersList = ViewBindings.findChildViewById(root, R.id.chapters_list);
        if (chaptersList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.chapters_list)));
        }
        LinearLayout chaptersContainer = ViewBindings.findChildViewById(root, R.id.chapters_container);
        if (chaptersContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.chapters_container)));
        }
        LinearLayout sectionHighlights = ViewBindings.findChildViewById(root, R.id.section_highlights);
        if (sectionHighlights == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.section_highlights)));
        }
        LinearLayout highlightsContainer = ViewBindings.findChildViewById(root, R.id.highlights_container);
        if (highlightsContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.highlights_container)));
        }
        RecyclerView rvTranscript = ViewBindings.findChildViewById(root, R.id.rv_transcript);
        if (rvTranscript == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.rv_transcript)));
        }
        ProgressBar pbLoading = ViewBindings.findChildViewById(root, R.id.pb_loading);
        if (pbLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.pb_loading)));
        }
        FloatingActionButton fabSyncTranscript = ViewBindings.findChildViewById(root, R.id.fab_sync_transcript);
        if (fabSyncTranscript == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.fab_sync_transcript)));
        }
        FloatingActionButton fabScrollToTop = ViewBindings.findChildViewById(root, R.id.fab_scroll_to_top);
        if (fabScrollToTop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.fab_scroll_to_top)));
        }
        TextView transcriptPlaceholder = ViewBindings.findChildViewById(root, R.id.transcript_placeholder);
        if (transcriptPlaceholder == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.transcript_placeholder)));
        }
        return new PodcastEpisodeDetailBinding((CoordinatorLayout) root, appBarLayout, btnClose, headerImage, tvToolbarTitle, ivEpisodeArtwork, tvEpisodeTitle, tvEpisodeSubtitle, btnPlayEpisode, tabLayout, transcriptionSearchBar, etSearch, btnClearSearch, scrollView, tvSynopsis, sectionChapters, chaptersList, chaptersContainer, sectionHighlights, highlightsContainer, rvTranscript, pbLoading, fabSyncTranscript, fabScrollToTop, transcriptPlaceholder);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
