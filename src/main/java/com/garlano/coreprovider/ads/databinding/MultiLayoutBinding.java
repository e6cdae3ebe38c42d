/*
 * Holds the views of one of three different layouts behind a single ViewBinding type. Each
 * constructor copies its widgets into the same generic fields and fixes type: 2 for the
 * RelativeLayout form with a switch and toggle buttons, 0 for the FrameLayout form with buttons, a
 * progress bar and texts, and 1 for the LinearLayout form with Lottie views and image buttons.
 * Because the fields are typed as View, the same field can hold a different widget class depending
 * on which constructor ran. getRoot reads type to decide which stored container is the root.
 */
package com.garlano.coreprovider.ads.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding shared by three layouts; {@code type} tells which constructor built it
 * and therefore which view is the root.
 */
public final class MultiLayoutBinding implements ViewBinding {
   /**
    * Set only by the constructors, to 0, 1 or 2. getRoot returns linearLayout for 1 and group for
    * every other value.
    */
   public final int type;
   /**
    * Root container for types 0 and 2. For type 1 it is a FrameLayout inside the root.
    */
   public final ViewGroup group;
   public final View firstView;
   public final View secondView;
   /**
    * Root for type 1. For types 0 and 2 it is a container inside the root.
    */
   public final LinearLayout linearLayout;
   public final View thirdView;
   public final View fourthView;
   /**
    * In the type 2 constructor this and secondText receive ToggleButtons, which are TextViews, so
    * text calls still work.
    */
   public final TextView firstText;
   public final TextView secondText;
   public final View fifthView;
   public final View sixthView;
   public final View seventhView;

   /**
    * Type 2 form. The parameters run secondView before firstView, so callers must follow the
    * parameter order, not the field order.
    */
   public MultiLayoutBinding(RelativeLayout group, SwitchCompat secondView, Button firstView, ToggleButton thirdView,
         ToggleButton fourthView, ToggleButton firstText, ToggleButton secondText, ToggleButton fifthView,
         ToggleButton sixthView, ToggleButton seventhView, LinearLayout linearLayout) {
      this.type = 2;
      this.group = group;
      this.secondView = secondView;
      this.firstView = firstView;
      this.thirdView = thirdView;
      this.fourthView = fourthView;
      this.firstText = firstText;
      this.secondText = secondText;
      this.fifthView = fifthView;
      this.sixthView = sixthView;
      this.seventhView = seventhView;
      this.linearLayout = linearLayout;
   }

   @Override
   public final View getRoot() {
      // The casts cannot fail for instances built here, since each constructor sets type together
      // with a group or linearLayout of the matching class.
      switch (type) {
         case 0:
            return (FrameLayout) group;
         case 1:
            return linearLayout;
         default:
            return (RelativeLayout) group;
      }
   }

   /**
    * Type 0 form, with the FrameLayout as root and five TextViews in the text and trailing view
    * fields.
    */
   public MultiLayoutBinding(FrameLayout group, Button firstView, Button secondView, LinearLayout linearLayout,
         ImageView thirdView, ProgressBar fourthView, TextView firstText, TextView secondText, TextView fifthView,
         TextView sixthView, TextView seventhView) {
      this.type = 0;
      this.group = group;
      this.firstView = firstView;
      this.secondView = secondView;
      this.linearLayout = linearLayout;
      this.thirdView = thirdView;
      this.fourthView = fourthView;
      this.firstText = firstText;
      this.secondText = secondText;
      this.fifthView = fifthView;
      this.sixthView = sixthView;
      this.seventhView = seventhView;
   }

   /**
    * Type 1 form, with the LinearLayout as root and the FrameLayout held in group as a child.
    */
   public MultiLayoutBinding(LinearLayout linearLayout, LottieAnimationView firstView, LottieAnimationView secondView,
         FrameLayout group, ImageButton thirdView, ImageButton fourthView, ImageButton fifthView,
         ImageButton sixthView, ImageButton button, ShapeableImageView seventhView, TextView firstText,
         TextView secondText) {
      this.type = 1;
      this.linearLayout = linearLayout;
      this.firstView = firstView;
      this.secondView = secondView;
      this.group = group;
      this.thirdView = thirdView;
      this.fourthView = fourthView;
      this.fifthView = fifthView;
      this.sixthView = sixthView;
      this.seventhView = seventhView;
      this.firstText = firstText;
      this.secondText = secondText;
   }
}
