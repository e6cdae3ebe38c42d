package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;
import com.tordato.radios.sg.R;

/**
 * View binding of cr_fragment_podcasts (written from the views its screen binds).
 */
public final class CrFragmentPodcastsBinding implements ViewBinding {
    public final LinearLayout root;
    public final MainActivityDynamicHeader dynamicHeader;
    public final RecyclerView rvPodcasts;
    public final ProgressBar pbLoading;
    public final TextView tvEmpty;

    public CrFragmentPodcastsBinding(LinearLayout root, MainActivityDynamicHeader dynamicHeader, RecyclerView rvPodcasts, ProgressBar pbLoading, TextView tvEmpty) {
        this.root = root;
        this.dynamicHeader = dynamicHeader;
        this.rvPodcasts = rvPodcasts;
        this.pbLoading = pbLoading;
        this.tvEmpty = tvEmpty;
    }

    public static CrFragmentPodcastsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrFragmentPodcastsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_podcasts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrFragmentPodcastsBinding bind(View root) {
        MainActivityDynamicHeader dynamicHeader = ViewBindings.findChildViewById(root, R.id.dynamic_header);
        if (dynamicHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.dynamic_header)));
        }
        RecyclerView rvPodcasts = ViewBindings.findChildViewById(root, R.id.rv_podcasts);
        if (rvPodcasts == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.rv_podcasts)));
        }
        ProgressBar pbLoading = ViewBindings.findChildViewById(root, R.id.pb_loading);
        if (pbLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.pb_loading)));
        }
        TextView tvEmpty = ViewBindings.findChildViewById(root, R.id.tv_empty);
        if (tvEmpty == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tv_empty)));
        }
        return new CrFragmentPodcastsBinding((LinearLayout) root, dynamicHeader, rvPodcasts, pbLoading, tvEmpty);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
