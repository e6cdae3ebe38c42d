/*
 * Inflates the expandablelistpreference_layout layout and exposes its ExpandableListView through
 * the lvExp field. inflate builds the tree and always passes the root to bind. bind looks up lvExp
 * by id and builds the binding only if it exists; otherwise it throws a NullPointerException
 * naming the missing id. The root must be a LinearLayout.
 */
package com.garlano.itunerlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garlano.itunerlib.R;

import androidx.viewbinding.ViewBindings;

public final class ExpandablelistpreferenceLayoutBinding implements ViewBinding {
    @NonNull
    public final ExpandableListView lvExp;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static ExpandablelistpreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the view is not attached and gets no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpandablelistpreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // Attaching is never done by the inflater; it happens only through the explicit addView
        // below.
        View root = inflater.inflate(R.layout.expandablelistpreference_layout, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so every instance holds a list view that bind has already found.
     */
    private ExpandablelistpreferenceLayoutBinding(@NonNull LinearLayout rootView,
                                                  @NonNull ExpandableListView lvExp) {
        this.rootView = rootView;
        this.lvExp = lvExp;
    }

    @NonNull
    public static ExpandablelistpreferenceLayoutBinding bind(@NonNull View rootView) {
        // id keeps the looked-up view id, so a missing view is reported by name.
        int id;
        missingId: {
            id = R.id.lvExp;
            ExpandableListView lvExp = ViewBindings.findChildViewById(rootView, id);
            if (lvExp == null) {
                // A missing list view skips the constructor and leaves id as R.id.lvExp for the
                // error message.
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ExpandablelistpreferenceLayoutBinding((LinearLayout) rootView, lvExp);
        }
        // The id is turned into its full resource name, for example package:id/lvExp.
        String idName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }
}
