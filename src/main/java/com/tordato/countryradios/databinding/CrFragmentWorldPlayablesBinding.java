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
 * View binding of cr_fragment_world_playables (written from the views its screen binds).
 */
public final class CrFragmentWorldPlayablesBinding implements ViewBinding {
    public final LinearLayout root;
    public final MainActivityDynamicHeader dynamicHeader;
    public final RecyclerView rvList;
    public final ProgressBar progressBar;
    public final TextView emptyText;

    public CrFragmentWorldPlayablesBinding(LinearLayout root, MainActivityDynamicHeader dynamicHeader, RecyclerView rvList, ProgressBar progressBar, TextView emptyText) {
        this.root = root;
        this.dynamicHeader = dynamicHeader;
        this.rvList = rvList;
        this.progressBar = progressBar;
        this.emptyText = emptyText;
    }

    public static CrFragmentWorldPlayablesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrFragmentWorldPlayablesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_world_playables, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrFragmentWorldPlayablesBinding bind(View root) {
        MainActivityDynamicHeader dynamicHeader = ViewBindings.findChildViewById(root, R.id.dynamic_header);
        if (dynamicHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.dynamic_header)));
        }
        RecyclerView rvList = ViewBindings.findChildViewById(root, R.id.rv_list);
        if (rvList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.rv_list)));
        }
        ProgressBar progressBar = ViewBindings.findChildViewById(root, R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.progress_bar)));
        }
        TextView emptyText = ViewBindings.findChildViewById(root, R.id.empty_text);
        if (emptyText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.empty_text)));
        }
        return new CrFragmentWorldPlayablesBinding((LinearLayout) root, dynamicHeader, rvList, progressBar, emptyText);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
