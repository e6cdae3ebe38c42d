/*
 * Inflates the customlistpreference_item layout and binds its icon and its checkable text row.
 * inflate always passes the new root to bind. bind requires both views; it throws a
 * NullPointerException naming the first missing id and casts the root to RelativeLayout.
 */
package com.garlano.itunerlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garlano.itunerlib.R;

import androidx.viewbinding.ViewBindings;

public final class CustomlistpreferenceItemBinding implements ViewBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final CheckedTextView text1;
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public static CustomlistpreferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row is neither attached nor given parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomlistpreferenceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.customlistpreference_item, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Only bind creates instances, so both child fields are always non-null.
     */
    private CustomlistpreferenceItemBinding(@NonNull RelativeLayout rootView,
                                            @NonNull ImageView ivIcon,
                                            @NonNull CheckedTextView text1) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.text1 = text1;
    }

    @NonNull
    public static CustomlistpreferenceItemBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id, so a missing view is reported by name.
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon != null) {
                // The text view uses the platform's android.R.id.text1 id, not an app resource id,
                // so the layout must declare that id for bind to succeed.
                id = android.R.id.text1;
                CheckedTextView text1 = ViewBindings.findChildViewById(rootView, id);
                if (text1 != null) {
                    // The root cast fails with ClassCastException if the layout's root is not a
                    // RelativeLayout.
                    return new CustomlistpreferenceItemBinding((RelativeLayout) rootView, ivIcon, text1);
                }
            }
        }
        // The failing id is resolved to its full resource name for the message, for example
        // package:id/iv_icon when the icon is absent.
        String idName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }
}
