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
 * View binding of cr_fragment_regions_list (written from the views its screen binds).
 */
public final class CrFragmentRegionsListBinding implements ViewBinding {
    public final LinearLayout root;
    public final MainActivityDynamicHeader dynamicHeader;
    public final RecyclerView regionsList;
    public final ProgressBar progressBar;
    public final TextView errorText;

    public CrFragmentRegionsListBinding(LinearLayout root, MainActivityDynamicHeader dynamicHeader, RecyclerView regionsList, ProgressBar progressBar, TextView errorText) {
        this.root = root;
        this.dynamicHeader = dynamicHeader;
        this.regionsList = regionsList;
        this.progressBar = progressBar;
        this.errorText = errorText;
    }

    public static CrFragmentRegionsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrFragmentRegionsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_regions_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrFragmentRegionsListBinding bind(View root) {
        MainActivityDynamicHeader dynamicHeader = ViewBindings.findChildViewById(root, R.id.dynamic_header);
        if (dynamicHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.dynamic_header)));
        }
        RecyclerView regionsList = ViewBindings.findChildViewById(root, R.id.regions_list);
        if (regionsList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.regions_list)));
        }
        ProgressBar progressBar = ViewBindings.findChildViewById(root, R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.progress_bar)));
        }
        TextView errorText = ViewBindings.findChildViewById(root, R.id.error_text);
        if (errorText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.error_text)));
        }
        return new CrFragmentRegionsListBinding((LinearLayout) root, dynamicHeader, regionsList, progressBar, errorText);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
