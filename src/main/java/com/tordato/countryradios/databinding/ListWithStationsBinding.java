/*
 * Binds a list screen with a dynamic header, back button, title, progress bar, recycler list and
 * empty text. inflate creates the layout without attaching it, then looks up each required child
 * in a fixed order. It throws at the first absent child, naming its resource. Once all seven
 * lookups succeed, the root is cast to RelativeLayout and the found views go to the constructor.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;
import com.tordato.radios.sg.R;

public final class ListWithStationsBinding implements ViewBinding {
    public final RelativeLayout root;
    public final MainActivityDynamicHeader header;
    public final ImageButton backButton;
    public final TextView titleText;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView emptyText;

    /**
     * Stores the views as given, with no checks; callers other than inflate must pass views from
     * the same inflated tree.
     */
    public ListWithStationsBinding(RelativeLayout root, MainActivityDynamicHeader header,
            ImageButton backButton, TextView titleText, ProgressBar progressBar,
            RecyclerView recyclerView, TextView emptyText) {
        this.root = root;
        this.header = header;
        this.backButton = backButton;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ListWithStationsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToParent is false, so parent only supplies layout params and adding root to a
        // container is left to the caller.
        View root = inflater.inflate(R.layout.cr_fragment_list_with_stations_count, parent, false);
        // id is reassigned before each lookup so that the error message can name the child that
        // failed.
        int id;
        MainActivityDynamicHeader header;
        ImageButton backButton;
        TextView titleText;
        ProgressBar progressBar;
        RecyclerView recyclerView;
        TextView emptyText;
        id = R.id.dynamic_header;
        header = ViewBindings.findChildViewById(root, id);
        if (header == null)
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.ib_back;
        backButton = ViewBindings.findChildViewById(root, id);
        if (backButton == null)
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.list_title;
        titleText = ViewBindings.findChildViewById(root, id);
        if (titleText == null)
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        // ll_header_container must exist, but it is neither kept in a local nor stored in the
        // binding.
        id = R.id.ll_header_container;
        if (ViewBindings.findChildViewById(root, id) == null)
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.pb_loading;
        progressBar = ViewBindings.findChildViewById(root, id);
        if (progressBar == null)
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.rv_items;
        recyclerView = ViewBindings.findChildViewById(root, id);
        if (recyclerView == null)
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.tv_empty;
        emptyText = ViewBindings.findChildViewById(root, id);
        if (emptyText == null)
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        // The cast needs a RelativeLayout top-level element; otherwise it throws
        // ClassCastException rather than the NullPointerException used for missing children.
        return new ListWithStationsBinding((RelativeLayout) root, header, backButton, titleText, progressBar, recyclerView, emptyText);
    }
}
