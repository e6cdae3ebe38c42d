package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.radios.sg.R;

/**
 * View binding of cr_fragment_near_me (written from the views its screen binds).
 */
public final class CrFragmentNearMeBinding implements ViewBinding {
    public final FrameLayout root;
    public final RecyclerView rvList;
    public final ProgressBar pbLoading;
    public final LinearLayout groupErrorMessage;
    public final TextView tvMessage;
    public final Button btnFirstTime;

    public CrFragmentNearMeBinding(FrameLayout root, RecyclerView rvList, ProgressBar pbLoading, LinearLayout groupErrorMessage, TextView tvMessage, Button btnFirstTime) {
        this.root = root;
        this.rvList = rvList;
        this.pbLoading = pbLoading;
        this.groupErrorMessage = groupErrorMessage;
        this.tvMessage = tvMessage;
        this.btnFirstTime = btnFirstTime;
    }

    public static CrFragmentNearMeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrFragmentNearMeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_near_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrFragmentNearMeBinding bind(View root) {
        RecyclerView rvList = ViewBindings.findChildViewById(root, R.id.rv_list);
        if (rvList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.rv_list)));
        }
        ProgressBar pbLoading = ViewBindings.findChildViewById(root, R.id.pb_loading);
        if (pbLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.pb_loading)));
        }
        LinearLayout groupErrorMessage = ViewBindings.findChildViewById(root, R.id.group_error_message);
        if (groupErrorMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.group_error_message)));
        }
        TextView tvMessage = ViewBindings.findChildViewById(root, R.id.tv_message);
        if (tvMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tv_message)));
        }
        Button btnFirstTime = ViewBindings.findChildViewById(root, R.id.btn_first_time);
        if (btnFirstTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.btn_first_time)));
        }
        return new CrFragmentNearMeBinding((FrameLayout) root, rvList, pbLoading, groupErrorMessage, tvMessage, btnFirstTime);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
