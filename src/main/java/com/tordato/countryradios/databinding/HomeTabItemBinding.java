/*
 * Gives typed access to a home tab page's list, empty-state text and progress bar. inflate creates
 * the page from its layout and checks three child IDs in turn. It then calls the five-argument
 * constructor with layoutKind 0, so getRoot returns a RelativeLayout; the four-argument
 * constructor sets layoutKind 1 and a ConstraintLayout root. On the first missing child, the
 * exception reports that child's resource name.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.sg.R;

public final class HomeTabItemBinding implements ViewBinding {
    public final int layoutKind;
    public final ViewGroup root;
    /**
     * Typed as View because each constructor stores a different widget type in these three fields.
     */
    public final View listView;
    public final View emptyText;
    public final View progressBar;

    public HomeTabItemBinding(ConstraintLayout constraintLayout,
                              ImageButton ibNavMenu,
                              ProgressBar pbLoading,
                              WebView webView) {
        this.layoutKind = 1;
        this.root = constraintLayout;
        this.listView = ibNavMenu;
        this.emptyText = pbLoading;
        this.progressBar = webView;
    }

    /**
     * The second argument is stored in emptyText and the fourth in progressBar. inflate passes
     * tv_empty second and pb_loading fourth, so each field ends up with the view of its matching
     * ID.
     */
    public HomeTabItemBinding(ViewGroup relativeLayout,
                              View progressBar,
                              View recyclerView,
                              View tvEmpty,
                              int blockAll) {
        this.layoutKind = blockAll;
        this.root = relativeLayout;
        this.emptyText = progressBar;
        this.listView = recyclerView;
        this.progressBar = tvEmpty;
    }

    public static HomeTabItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to parent; the caller adds the returned root itself.
        View root = inflater.inflate(R.layout.cr_fragment_home_tab_item, parent, false);
        int id = R.id.pb_loading;
        ProgressBar pbLoading = ViewBindings.findChildViewById(root, id);
        if (pbLoading != null) {
            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(root, id);
            if (rvList != null) {
                id = R.id.tv_empty;
                TextView tvEmpty = ViewBindings.findChildViewById(root, id);
                if (tvEmpty != null) {
                    // The cast requires the layout's top-level element to be a RelativeLayout.
                    return new HomeTabItemBinding(
                            (RelativeLayout) root,
                            tvEmpty,
                            rvList,
                            pbLoading,
                            0);
                }
            }
        }
        // For example, if rv_list is missing, id still equals R.id.rv_list when this runs.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        switch (this.layoutKind) {
            case 0:
                return (RelativeLayout) this.root;
            case 1:
                return (ConstraintLayout) this.root;
        }
        // Any layoutKind other than 0 ends up cast to ConstraintLayout.
        return (ConstraintLayout) this.root;
    }
}
