/*
 * Inflates the expandablelistpreference_group_layout layout and binds its single header label.
 * inflate always forwards the new root to bind. bind requires the lblListHeader view, throws a
 * NullPointerException naming it when it is absent, and casts the root to LinearLayout.
 */
package com.garlano.itunerlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garlano.itunerlib.R;

import androidx.viewbinding.ViewBindings;

public final class ExpandablelistpreferenceGroupLayoutBinding implements ViewBinding {
  @NonNull
  public final TextView lblListHeader;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public static ExpandablelistpreferenceGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is not attached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandablelistpreferenceGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expandablelistpreference_group_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandablelistpreferenceGroupLayoutBinding bind(@NonNull View rootView) {
    // id keeps the looked-up view id, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.lblListHeader;
      TextView lblListHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblListHeader == null) {
        // The early break skips the constructor and goes to the throw, with id still set to
        // R.id.lblListHeader.
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ExpandablelistpreferenceGroupLayoutBinding((LinearLayout) rootView, lblListHeader);
    }
    String idName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }

  /**
   * Only bind calls this, after the header lookup has succeeded.
   */
  private ExpandablelistpreferenceGroupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblListHeader) {
    this.rootView = rootView;
    this.lblListHeader = lblListHeader;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // Returns the same root view that was passed to bind, not a copy.
    return rootView;
  }
}
