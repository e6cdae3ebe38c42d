/*
 * Inflates the activity_alarm layout and binds its eight required child views to public fields, so
 * callers reach the alarm screen's buttons, images and texts without repeated lookups. inflate
 * builds the view tree and then always passes its root to bind. bind looks up each view by id in a
 * fixed order and builds the binding only when all of them are found. If any view is missing, bind
 * throws a NullPointerException that names the first missing id. The layout root must be a
 * FrameLayout, because bind casts it to one.
 */
package com.garlano.itunerlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garlano.ituner.ui.view.RoundedCornersRelative;
import com.garlano.itunerlib.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds direct references into one inflated view tree; an instance is only as valid as the views
 * it was bound from.
 */
public final class ActivityAlarmBinding implements ViewBinding {
    @NonNull
    public final Button btnDismissAlarm;
    @NonNull
    public final Button btnKeepPlaying;
    @NonNull
    public final Button btnSnoozeAlarm;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final RoundedCornersRelative ivIconWrapper;
    @NonNull
    public final ImageView ivSpBlurredBg;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent is passed so the root's layout parameters come from it, but attaching is
        // always deferred to the explicit addView below.
        View root = inflater.inflate(R.layout.activity_alarm, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, otherwise addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so instances come only from bind, after every lookup has succeeded; that is why all
     * fields can be marked NonNull.
     */
    private ActivityAlarmBinding(@NonNull FrameLayout rootView,
                                 @NonNull Button btnDismissAlarm,
                                 @NonNull Button btnKeepPlaying,
                                 @NonNull Button btnSnoozeAlarm,
                                 @NonNull ImageView ivIcon,
                                 @NonNull RoundedCornersRelative ivIconWrapper,
                                 @NonNull ImageView ivSpBlurredBg,
                                 @NonNull TextView tvSubtitle,
                                 @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnDismissAlarm = btnDismissAlarm;
        this.btnKeepPlaying = btnKeepPlaying;
        this.btnSnoozeAlarm = btnSnoozeAlarm;
        this.ivIcon = ivIcon;
        this.ivIconWrapper = ivIconWrapper;
        this.ivSpBlurredBg = ivSpBlurredBg;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityAlarmBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id, so a missing view is reported by name.
        int id;
        // Every lookup that returns null falls through the nested ifs to the throw below, with id
        // still set to the view that failed.
        missingId: {
            id = R.id.btn_dismiss_alarm;
            Button btnDismissAlarm = ViewBindings.findChildViewById(rootView, id);
            if (btnDismissAlarm != null) {
                id = R.id.btn_keep_playing;
                Button btnKeepPlaying = ViewBindings.findChildViewById(rootView, id);
                if (btnKeepPlaying != null) {
                    id = R.id.btn_snooze_alarm;
                    Button btnSnoozeAlarm = ViewBindings.findChildViewById(rootView, id);
                    if (btnSnoozeAlarm != null) {
                        id = R.id.iv_icon;
                        ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
                        if (ivIcon != null) {
                            id = R.id.iv_icon_wrapper;
                            RoundedCornersRelative ivIconWrapper = ViewBindings.findChildViewById(rootView, id);
                            if (ivIconWrapper != null) {
                                id = R.id.iv_sp_blurred_bg;
                                ImageView ivSpBlurredBg = ViewBindings.findChildViewById(rootView, id);
                                if (ivSpBlurredBg != null) {
                                    id = R.id.tv_subtitle;
                                    TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
                                    if (tvSubtitle != null) {
                                        id = R.id.tv_title;
                                        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (tvTitle != null) {
                                            // The cast throws ClassCastException if the layout's
                                            // root is not a FrameLayout.
                                            return new ActivityAlarmBinding((FrameLayout) rootView, btnDismissAlarm,
                                                    btnKeepPlaying, btnSnoozeAlarm, ivIcon, ivIconWrapper,
                                                    ivSpBlurredBg, tvSubtitle, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if btn_keep_playing is absent, id still holds R.id.btn_keep_playing, and
        // the message ends with its full resource name in the form package:id/btn_keep_playing.
        String idName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }
}
