/*
 * Binds two child views of a known layout to one binding type. Each static factory looks up the
 * required children by ID in a fixed order. On the first missing child it throws a
 * NullPointerException naming that ID's resource. Otherwise it builds the binding with a type
 * code, and getRoot uses that code to cast the root. bindTextItem and bindPicker wrap an existing
 * view, while inflate and inflateWithParent inflate a layout first.
 */
package com.garlano.coreprovider.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.base.customviews.ListingTypeView;
import com.tordato.radios.sg.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ViewLayoutBinding implements ViewBinding {
   // Which layout this binding wraps; getRoot() casts the root accordingly.
   public final int type;
   public final ViewGroup root;
   public final View firstView;
   public final View secondView;

   /**
    * Accepts any type value. getRoot casts root according to it, so a type that does not match
    * root's class makes getRoot throw ClassCastException.
    */
   public ViewLayoutBinding(ViewGroup root, View firstView, View secondView, int type) {
      this.type = type;
      this.root = root;
      this.firstView = firstView;
      this.secondView = secondView;
   }

   public static ViewLayoutBinding bindTextItem(View view) {
      // id always holds the ID of the lookup being tried, so the error names the view that was
      // missing. If tv_text is absent the message names tv_text; if it is present but tv_timestamp
      // is absent, id has already moved to tv_timestamp.
      int id = R.id.tv_text;
      TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.tv_text);
      if (text != null) {
         id = R.id.tv_timestamp;
         TextView timestamp = (TextView) ViewBindings.findChildViewById(view, R.id.tv_timestamp);
         if (timestamp != null) {
            // Type 3 pairs with the LinearLayout cast in getRoot.
            return new ViewLayoutBinding((LinearLayout) view, text, timestamp, 3);
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ViewLayoutBinding bindPicker(View view) {
      // Same ID tracking as bindTextItem: the error names minutes_label or number, whichever
      // lookup failed first.
      int id = R.id.minutes_label;
      TextView label = (TextView) ViewBindings.findChildViewById(view, R.id.minutes_label);
      if (label != null) {
         id = R.id.number;
         NumberPicker picker = (NumberPicker) ViewBindings.findChildViewById(view, R.id.number);
         if (picker != null) {
            // Type 4 pairs with the ConstraintLayout cast in getRoot.
            return new ViewLayoutBinding((ConstraintLayout) view, label, picker, 4);
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ViewLayoutBinding inflate(LayoutInflater inflater) {
      // Inflated with no parent and not attached, so the caller must add getRoot() to a view
      // hierarchy.
      View view = inflater.inflate(R.layout.webview_consent_layout, null, false);
      int id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);
      if (progressBar != null) {
         id = R.id.webview;
         WebView webview = (WebView) ViewBindings.findChildViewById(view, R.id.webview);
         if (webview != null) {
            return new ViewLayoutBinding((RelativeLayout) view, progressBar, webview, 0);
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ViewLayoutBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent) {
      // parent supplies layout parameters only. With attachToRoot false the item is not added to
      // parent.
      View view = inflater.inflate(R.layout.v_best_grid_item, parent, false);
      int id = R.id.cl_container;
      // cl_container must be present but is not kept in the binding.
      if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_container) != null) {
         id = R.id.iv_icon;
         ShapeableImageView icon = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.iv_icon);
         if (icon != null) {
            id = R.id.tv_title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
            if (title != null) {
               // Type 5 falls to the default branch of getRoot, which casts to CardView.
               return new ViewLayoutBinding((CardView) view, icon, title, 5);
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      // Types 0 and 2 both cast to RelativeLayout. No factory in this class produces type 1 or 2;
      // those come only from callers of the public constructor.
      switch (type) {
         case 0:
            return (RelativeLayout) root;
         case 1:
            return (ListingTypeView) root;
         case 2:
            return (RelativeLayout) root;
         case 3:
            return (LinearLayout) root;
         case 4:
            return (ConstraintLayout) root;
         default:
            return (CardView) root;
      }
   }
}
