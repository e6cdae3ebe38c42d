/*
 * Binds the views of the activity_not_gdpr_consent layout to typed fields, so callers reach the
 * consent buttons, progress bar, container layouts and text views without repeated lookups.
 * Callers either inflate the layout, which then passes its root to bind, or call bind on a root
 * inflated elsewhere. bind looks up each child by ID in a fixed order and builds an instance only
 * when all ten are found. The root must be a FrameLayout, because bind casts it to one.
 */
package com.garlano.coreprovider.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garlano.coreprovider.ads.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityNotGdprConsentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnConsentNo;

  @NonNull
  public final Button btnConsentYes;

  @NonNull
  public final LinearLayout crConsentButtonsContainer;

  @NonNull
  public final LinearLayout crConsentLayout;

  @NonNull
  public final ProgressBar pbConsentLoading;

  @NonNull
  public final TextView tvMessageFirst;

  @NonNull
  public final TextView tvMessageLink;

  @NonNull
  public final TextView tvMessageSecond;

  @NonNull
  public final TextView tvMessageThird;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, which passes it ten views it has
   * already checked for null.
   */
  private ActivityNotGdprConsentBinding(@NonNull FrameLayout rootView, @NonNull Button btnConsentNo,
      @NonNull Button btnConsentYes, @NonNull LinearLayout crConsentButtonsContainer,
      @NonNull LinearLayout crConsentLayout, @NonNull ProgressBar pbConsentLoading,
      @NonNull TextView tvMessageFirst, @NonNull TextView tvMessageLink,
      @NonNull TextView tvMessageSecond, @NonNull TextView tvMessageThird,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConsentNo = btnConsentNo;
    this.btnConsentYes = btnConsentYes;
    this.crConsentButtonsContainer = crConsentButtonsContainer;
    this.crConsentLayout = crConsentLayout;
    this.pbConsentLoading = pbConsentLoading;
    this.tvMessageFirst = tvMessageFirst;
    this.tvMessageLink = tvMessageLink;
    this.tvMessageSecond = tvMessageSecond;
    this.tvMessageThird = tvMessageThird;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotGdprConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotGdprConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but not attached here, so the inflater can use it to build the root's
    // layout parameters; attaching is a separate addView step. If attachToParent is true, parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_not_gdpr_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotGdprConsentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID just
    // searched. The code after the block can then name the first missing view; for example, a
    // layout without btn_consent_yes stops at the second lookup.
    missingId: {
      id = R.id.btn_consent_no;
      // The search covers the views below rootView. A null result means the view is absent, and it
      // ends the binding.
      Button btnConsentNo = ViewBindings.findChildViewById(rootView, id);
      if (btnConsentNo == null) {
        break missingId;
      }

      id = R.id.btn_consent_yes;
      Button btnConsentYes = ViewBindings.findChildViewById(rootView, id);
      if (btnConsentYes == null) {
        break missingId;
      }

      id = R.id.cr_consent_buttons_container;
      LinearLayout crConsentButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (crConsentButtonsContainer == null) {
        break missingId;
      }

      id = R.id.cr_consent_layout;
      LinearLayout crConsentLayout = ViewBindings.findChildViewById(rootView, id);
      if (crConsentLayout == null) {
        break missingId;
      }

      id = R.id.pb_consent_loading;
      ProgressBar pbConsentLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbConsentLoading == null) {
        break missingId;
      }

      id = R.id.tv_message_first;
      TextView tvMessageFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageFirst == null) {
        break missingId;
      }

      id = R.id.tv_message_link;
      TextView tvMessageLink = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLink == null) {
        break missingId;
      }

      id = R.id.tv_message_second;
      TextView tvMessageSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSecond == null) {
        break missingId;
      }

      id = R.id.tv_message_third;
      TextView tvMessageThird = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageThird == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. If the layout's root is not a FrameLayout, the
      // cast throws a ClassCastException.
      return new ActivityNotGdprConsentBinding((FrameLayout) rootView, btnConsentNo, btnConsentYes,
          crConsentButtonsContainer, crConsentLayout, pbConsentLoading, tvMessageFirst, tvMessageLink,
          tvMessageSecond, tvMessageThird, tvTitle);
    }
    // getResourceName turns the integer ID into its "package:id/name" form, so the message shows
    // the readable name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
