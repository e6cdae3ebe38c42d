/*
 * Inflates the native_ad layout and binds its eight required views to public fields, so ad code
 * can fill in the icon, media, headline, call-to-action button, badge and loading overlay. inflate
 * builds the view tree and always hands the root to bind. bind looks up the views in a fixed order
 * and builds the binding only if every one is found. Otherwise it throws a NullPointerException
 * naming the first missing id. The root is cast to ConstraintLayout.
 */
package com.garlano.itunerlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garlano.itunerlib.R;

import androidx.viewbinding.ViewBindings;

/**
 * Keeps direct references into one inflated ad view; reuse it only with the view tree it was bound
 * from.
 */
public final class NativeAdBinding implements ViewBinding {
    @NonNull
    public final FrameLayout adIconContainer;
    @NonNull
    public final FrameLayout adMediaViewContainer;
    @NonNull
    public final ImageView appinstallAppIcon;
    @NonNull
    public final Button appinstallCallToAction;
    @NonNull
    public final TextView appinstallHeadline;
    @NonNull
    public final RelativeLayout imageContainer;
    @NonNull
    public final ImageView ivAdBadge;
    @NonNull
    public final FrameLayout loadingOverlay;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used here, so the root is not attached and gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; attaching is left to the explicit addView
        // below.
        View root = inflater.inflate(R.layout.native_ad, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so instances exist only after bind has found all eight views, which keeps every
     * public field non-null.
     */
    private NativeAdBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adIconContainer, @NonNull FrameLayout adMediaViewContainer, @NonNull ImageView appinstallAppIcon, @NonNull Button appinstallCallToAction, @NonNull TextView appinstallHeadline, @NonNull RelativeLayout imageContainer, @NonNull ImageView ivAdBadge, @NonNull FrameLayout loadingOverlay) {
        this.rootView = rootView;
        this.adIconContainer = adIconContainer;
        this.adMediaViewContainer = adMediaViewContainer;
        this.appinstallAppIcon = appinstallAppIcon;
        this.appinstallCallToAction = appinstallCallToAction;
        this.appinstallHeadline = appinstallHeadline;
        this.imageContainer = imageContainer;
        this.ivAdBadge = ivAdBadge;
        this.loadingOverlay = loadingOverlay;
    }

    @NonNull
    public static NativeAdBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id, so a missing view is reported by name.
        int id;
        // A null result at any step falls through to the throw with id set to that step, so only
        // the first missing view is reported even if several are absent.
        missingId: {
            id = R.id.ad_icon_container;
            FrameLayout adIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (adIconContainer != null) {
                id = R.id.ad_media_view_container;
                FrameLayout adMediaViewContainer = ViewBindings.findChildViewById(rootView, id);
                if (adMediaViewContainer != null) {
                    id = R.id.appinstall_app_icon;
                    ImageView appinstallAppIcon = ViewBindings.findChildViewById(rootView, id);
                    if (appinstallAppIcon != null) {
                        id = R.id.appinstall_call_to_action;
                        Button appinstallCallToAction = ViewBindings.findChildViewById(rootView, id);
                        if (appinstallCallToAction != null) {
                            id = R.id.appinstall_headline;
                            TextView appinstallHeadline = ViewBindings.findChildViewById(rootView, id);
                            if (appinstallHeadline != null) {
                                id = R.id.image_container;
                                RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
                                if (imageContainer != null) {
                                    id = R.id.iv_ad_badge;
                                    ImageView ivAdBadge = ViewBindings.findChildViewById(rootView, id);
                                    if (ivAdBadge != null) {
                                        id = R.id.loading_overlay;
                                        FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
                                        if (loadingOverlay != null) {
                                            // The cast throws ClassCastException if the layout's
                                            // root is not a ConstraintLayout.
                                            return new NativeAdBinding((ConstraintLayout) rootView, adIconContainer, adMediaViewContainer, appinstallAppIcon, appinstallCallToAction, appinstallHeadline, imageContainer, ivAdBadge, loadingOverlay);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if ad_media_view_container is absent, the message ends with its full
        // resource name in the form package:id/ad_media_view_container.
        String idName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }
}
