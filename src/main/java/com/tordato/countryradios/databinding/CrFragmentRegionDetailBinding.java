package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.countryradios.base.customviews.ListingTypeView;
import com.tordato.radios.sg.R;

/**
 * View binding of cr_fragment_region_detail (written from the views its screen binds).
 */
public final class CrFragmentRegionDetailBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageButton ibBack;
    public final TextView listTitle;
    public final ImageButton ibSearch;
    public final ListingTypeView ibListFormat;
    public final RecyclerView rvRadiosList;
    public final ProgressBar progressView;
    public final TextView errorView;

    public CrFragmentRegionDetailBinding(LinearLayout root, ImageButton ibBack, TextView listTitle, ImageButton ibSearch, ListingTypeView ibListFormat, RecyclerView rvRadiosList, ProgressBar progressView, TextView errorView) {
        this.root = root;
        this.ibBack = ibBack;
        this.listTitle = listTitle;
        this.ibSearch = ibSearch;
        this.ibListFormat = ibListFormat;
        this.rvRadiosList = rvRadiosList;
        this.progressView = progressView;
        this.errorView = errorView;
    }

    public static CrFragmentRegionDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrFragmentRegionDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_region_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrFragmentRegionDetailBinding bind(View root) {
        ImageButton ibBack = ViewBindings.findChildViewById(root, R.id.ib_back);
        if (ibBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.ib_back)));
        }
        TextView listTitle = ViewBindings.findChildViewById(root, R.id.list_title);
        if (listTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.list_title)));
        }
        ImageButton ibSearch = ViewBindings.findChildViewById(root, R.id.ib_search);
        if (ibSearch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.ib_search)));
        }
        ListingTypeView ibListFormat = ViewBindings.findChildViewById(root, R.id.ib_list_format);
        if (ibListFormat == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.ib_list_format)));
        }
        RecyclerView rvRadiosList = ViewBindings.findChildViewById(root, R.id.rv_radios_list);
        if (rvRadiosList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.rv_radios_list)));
        }
        ProgressBar progressView = ViewBindings.findChildViewById(root, R.id.progress_view);
        if (progressView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.progress_view)));
        }
        TextView errorView = ViewBindings.findChildViewById(root, R.id.error_view);
        if (errorView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.error_view)));
        }
        return new CrFragmentRegionDetailBinding((LinearLayout) root, ibBack, listTitle, ibSearch, ibListFormat, rvRadiosList, progressView, errorView);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
